package app.dialog;

import app.tutorial.LoadingIndicator;
import app.ui.CardViews;
import app.ui.widgets.LabelButton;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.lorrolix.common.LorroLix;

/**
 * After 0.5s, switches the dialog to its success state: the confirm button is hidden and the
 * message group shows the redeemed coin count.
 */
public final class RedeemSuccessTask implements Runnable {
	public final RedeemCodeDialog dialog;
	public final int coins;

	public RedeemSuccessTask(RedeemCodeDialog dialog, int value) {
		this.dialog = dialog;
		coins = value;
	}

	public void run() {
		SequenceAction action = Actions.sequence(Actions.delay(0.5f), Actions.run(new Runnable() {
            public void run() {
    			dialog.hideLoading();
    			LoadingIndicator.show();
    			
    			CardViews view = dialog.view;
    			view.contentGroup.setVisible(true);
    			((LabelButton)view.confirmButton).setVisible(false);
    			((Label)view.coverWidget).setText(LorroLix.localization.format("vstring/msg_redeem_success",coins+""));
            }
		}));
		dialog.addAction(action);
	}
}
