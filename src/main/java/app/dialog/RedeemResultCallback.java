/*
 * Applies a callback result to NeedMoreBubbleDialog on the libGDX render thread through
 * postRunnable, clearing the dialog's purchasing flag first for either result.
 */
package app.dialog;

import app.toast.Toast;

import com.badlogic.gdx.Gdx;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.LorroLixCallback;

public final
class RedeemResultCallback implements LorroLixCallback {

    public final NeedMoreBubbleDialog dialog;

    public RedeemResultCallback(NeedMoreBubbleDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void callback(final LorroLixCallback.CallbackData callbackData) {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public final void run() {
                dialog.setPurchasing(false);
                if (callbackData.result) {
                    // Success uses up one of the level's free adds, then hides the dialog with
                    // onBuyExtra as the callback.
                    dialog.getLevelState().state.levelStats.freeUsed += 1;
                    dialog.hide(dialog.getOnBuyExtra());
                } else {
                    // On failure, the returned msg is used as a localization key for the toast,
                    // and the dialog stays open.
                    Toast.text(LorroLix.localization.get(callbackData.msg)).display(dialog.getStage());
                }
            }
        });
    }
}
