/*
 * Reports an expired redeem code: makes the dialog's tipLabel visible, then shows the localized
 * msg_redeem_code_expired toast; tipLabel must be a LabelButton for the cast to work.
 */
package app.dialog;

import app.toast.Toast;
import app.ui.widgets.LabelButton;

import com.lorrolix.common.LorroLix;

public final
class RedeemCodeExpiredTask implements Runnable {

    public final RedeemCodeDialog dialog;

    public RedeemCodeExpiredTask(RedeemCodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        ((LabelButton) dialog.findActor("tipLabel")).setVisible(true);
        Toast.text(LorroLix.localization.get("vstring/msg_redeem_code_expired")).display(dialog.getStage());
    }
}
