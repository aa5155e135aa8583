/*
 * Shows the localized msg_oper_failed toast on the redeem code dialog's stage; unlike the other
 * redeem tasks, it leaves tipLabel unchanged.
 */
package app.dialog;

import app.toast.Toast;

import com.lorrolix.common.LorroLix;

public final
class OperationFailedTask implements Runnable {

    public final RedeemCodeDialog dialog;

    public OperationFailedTask(RedeemCodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        Toast.text(LorroLix.localization.get("vstring/msg_oper_failed")).display(dialog.getStage());
    }
}
