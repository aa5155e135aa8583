/*
 * Takes the beginner pack purchase result and applies it through postRunnable, so all changes to
 * the dialog happen on the libGDX render thread. On success it hides the buy button and the price
 * group, activates the pack, and opens a LotteryRewardDialog that shows the dialog's rewards. On
 * failure it restores the buy button and shows a failure toast.
 */
package app.dialog;

import app.toast.Toast;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.LorroLixCallback;

public final
class BeginnerPackPurchaseCallback implements LorroLixCallback {

    public final BeginnerPackDialog dialog;

    public BeginnerPackPurchaseCallback(BeginnerPackDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void callback(final LorroLixCallback.CallbackData callbackData) {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public final void run() {
                int i = BeginnerPackDialog.defaultIndex;
                if (callbackData.result) {
                    dialog.views.confirmButton.setVisible(false);
                    dialog.views.panelGroup.setVisible(false);
                    BeginnerPackDialog.activateBeginnerPack();
                    LotteryRewardDialog ad = new LotteryRewardDialog();
                    ad.showOn(dialog.getStage());
                    // layoutSlots runs after showOn and keeps only the coin, booster and
                    // unlimited-life rewards.
                    ad.layoutSlots(dialog.rewards);
                    ad.onClose = new CloseCallback(dialog);
                    Toast.text(LorroLix.localization.get("vstring/msg_buy_succeed")).show(dialog.getStage());
                } else {
                    dialog.views.confirmButton.image.setColor(Color.WHITE);
                    dialog.views.confirmButton.setTouchable(Touchable.enabled);
                    Toast.text(LorroLix.localization.get("vstring/msg_buy_failed")).display(dialog.getStage());
                }
                // Only a failure unlocks the dialog. After a success, purchasing stays true and
                // closeEnabled stays false, so the dialog's own close button keeps ignoring
                // clicks.
                if (!callbackData.result) {
                    dialog.views.portraitImage.setVisible(false);
                    dialog.purchasing = false;
                    dialog.closeEnabled = true;
                }
            }
        });
    }
}
