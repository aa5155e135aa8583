/*
 * Reports an invalid redeem code: makes the dialog's tipLabel visible, then shows the localized
 * msg_redeem_code_error toast; tipLabel must be a LabelButton for the cast to work.
 */
package app.dialog;

import app.toast.Toast;
import app.ui.widgets.LabelButton;

import com.lorrolix.common.LorroLix;

public final
class RedeemCodeErrorTask implements Runnable {

    public final RedeemCodeDialog dialog;

    public RedeemCodeErrorTask(RedeemCodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        ((LabelButton) dialog.findActor("tipLabel")).setVisible(true);
        Toast.text(LorroLix.localization.get("vstring/msg_redeem_code_error")).display(dialog.getStage());
    }
}
