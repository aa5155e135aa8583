/*
 * Dialog for entering and submitting a redeem code. Tapping the input area opens the platform text
 * input, and RedeemCodeInputListener writes the cleaned text into titleLabel. Submit parses that
 * label: a positive code hides the submit button and sends a server lookup with
 * RedeemCodeCallback; anything else posts RedeemCodeErrorTask. showRedeemResult shows the button
 * again and posts OperationFailedTask.
 */
package app.dialog;

import app.server.ServerApi;
import app.ui.CardViews;
import app.ui.widgets.LabelButton;
import util.FloatParser;
import app.util.SoundPlayer;
import app.util.UiLoader;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.LorroLix;

import java.text.SimpleDateFormat;

public final class RedeemCodeDialog extends BaseDialog {
	public final CardViews view = new CardViews(2);
	/**
	 * Date pattern for year, month, day and 24-hour time to the second.
	 */
	public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	public static final int DEFAULT_INDEX = 0;
	
	public RedeemCodeDialog() {
		super(true);
	}

	/**
	 * Shows the submit button again so the player can retry, then posts OperationFailedTask to the
	 * render thread.
	 */
	public static void showRedeemResult(RedeemCodeDialog c) {
		LabelButton btn = ((LabelButton) c.view.confirmButton);
		btn.setVisible(true);
		Gdx.app.postRunnable(new OperationFailedTask(c));
	}

	@Override
	public final void bindUI() {
		UiLoader.load(this, "ui/dialog/redeem_code_dialog.xml");
		view.bindViews(this);
	}

	@Override
	public final void addListeners() {
		CardViews view = this.view;
		//启动文本输入对话框
		((Group)view.ringImage).addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y) {
				RedeemCodeInputListener listener = new RedeemCodeInputListener(RedeemCodeDialog.this);
				String title = LorroLix.localization.getString("vstring/title_redeem_code");
				// The current label text fills the input box, so an earlier entry can be edited.
				String text = RedeemCodeDialog.this.view.titleLabel.getText().toString();
				String hint = "";
				Gdx.input.getTextInput(listener, title ,text ,hint );
				super.clicked(event, x, y);
			}
		});
		
		//提交按钮
		((LabelButton) view.confirmButton).addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {      
				SoundPlayer.play("common/sound.button.click");
				RedeemCodeDialog c = RedeemCodeDialog.this;
				String text = c.view.titleLabel.getText().toString();
				int code = 0;

				boolean hasText = false;
				// Null or empty text skips parsing and leaves code at 0, which leads to the error
				// task.
				if (text != null && text.length() != 0) {
					hasText = true;
				}

				int parsed;
				if (hasText) {
					String trimmed = text.trim();
					// The trimmed text goes to FloatParser.parseCode, and only a result above 0 is
					// sent to the server.
					parsed = FloatParser.parseCode(trimmed);
					code = Integer.valueOf(parsed);
				} else {
					parsed = 0;
					code = parsed;
				}

				if (code >0 ) {
					int redeemCode = code;
					((LabelButton) c.view.confirmButton).setVisible(false);
					ServerApi.instance.findRedeemCode(redeemCode, new RedeemCodeCallback(c,redeemCode));
				} else {
					Gdx.app.postRunnable(new RedeemCodeErrorTask(c));
				}

				super.clicked(event, x, y);
			}
		});
	}

	@Override
	public final void initUI() {
		this.initContent(false,false);
		this.updateState();
	}
}
