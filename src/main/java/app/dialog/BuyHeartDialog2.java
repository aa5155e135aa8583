/*
 * Dialog for buying hearts (lives) with coins at 20 coins per heart. The minus and plus buttons
 * change heartCount and keep the count label and the price on the buy button in step. The buy
 * button either spends the coins and raises the stored lives, or opens a coin purchase dialog when
 * the player cannot afford the price. heartCount starts at 1, and initUI shows the matching price
 * of 20.
 */
package app.dialog;

import app.toast.Toast;
import app.tutorial.GameData;
import app.tutorial.LoadingIndicator;
import app.util.PrefsUtil;
import app.util.SoundPlayer;
import app.util.UiLoader;
import app.ui.CounterPanel;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.LorroLix;

/**
 * 购买体力
 *
 */
public final class BuyHeartDialog2 extends BaseDialog {
	/**
	 * Number of hearts chosen; the decrement handler keeps it at 1 or more.
	 */
	public int heartCount;
	public final CounterPanel view = new CounterPanel();
	public Runnable onConfirm;
	
	public BuyHeartDialog2(boolean withMask) {
		super(withMask);
		heartCount = 1;
	}

	@Override
	public final void bindUI() {
		UiLoader.load(this, "ui/dialog/buy_heart_dialog.xml");
	}

	@Override
	public final void addListeners() {
		final CounterPanel view = this.view;
		//减少
		view.decrButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.play("common/sound.button.click");
				// Stops at 1, so the price never drops below 20.
				if (heartCount > 1) {
					heartCount--;
					view.countLabel.setText(heartCount+"");
					view.buyButton.setText(heartCount*20+"");
				}
				super.clicked(event, x, y);
			}
		});
		//增加
		view.incrButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.play("common/sound.button.click");
				int lives = GameData.getInstance().lives();
				// The stored lives plus the chosen count must stay under 8. For example, with 5
				// lives and a count of 2, 7 < 8 raises the count to 3; the next tap gives 8, so a
				// toast shows the 8-life limit instead.
				if(lives+heartCount<8){
					heartCount++;
					view.countLabel.setText(heartCount+"");
					view.buyButton.setText(heartCount*20+"");
				}else{
					String message = LorroLix.localization.format("vstring/msg_full_lives",8);
					//飞出提示信息
					Toast toast = Toast.makeText(message);
					toast.show(getStage());
				}
				super.clicked(event, x, y);
			}
		});
		//购买
		view.buyButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				int coins = GameData.getInstance().coins();
				// Price is 20 coins per heart, e.g. 3 hearts cost 60.
				int charge = heartCount*20;
				boolean canAfford = coins>=charge;
				if(canAfford){
					SoundPlayer.play("common/sound.buy.success");
					// Removing the buy listeners keeps a second tap from charging again while the
					// dialog closes.
					view.buyButton.clearListeners();
					GameData instance = GameData.getInstance();
					instance.spend(charge);
					GameData gameData = GameData.getInstance();
					int currentLives = gameData.lives();
					// Adds the bought hearts to the current lives and writes the total to the
					// "lives" preference.
					int newLives = currentLives+heartCount;
					//最多8个体力
					if(newLives>8){
						newLives=8;
					}
					PrefsUtil.putInt(gameData.prefs, "lives", newLives, true);
					hideLoading();
					LoadingIndicator.show();
					String message = LorroLix.localization.getString("vstring/msg_buy_succeed");

					Toast toast = Toast.makeText(message);
					toast.show(getStage());

					Runnable runnable = new Runnable(){
						public void run() {
							hide(onConfirm);
						}
					};

					// The 0.2 s delay leaves the success toast on screen before hide(onConfirm)
					// closes the dialog.
					Action delayed = Actions.delay(0.2F, Actions.run(runnable));
					addAction(delayed);
				}else{
					// Without enough coins, this dialog's content is hidden and a coin purchase
					// dialog opens; PurchaseCallback2 is set as that dialog's onClose.
					hideContent();
					BuyCoinDialog dialog =new BuyCoinDialog(false);
					dialog.purchase(BuyHeartDialog2.this);
					dialog.onClose = new PurchaseCallback2(BuyHeartDialog2.this);
				}
				
			}
		});
	}

	@Override
	public final void initUI() {
		CounterPanel view = this.view;
		view.bindViews(this);
		view.countLabel.setText(""+heartCount);
		view.buyButton.setText("20");
		initContent(true, false);
		updateState();
	}

}
