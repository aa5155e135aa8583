/*
 * Re-enables closing on the row's BuyBoosterDialog, then hides it with the dialog's own onClose as
 * the callback.
 */
package app.dialog;

public final
class ReenableAndDismissTask implements Runnable {

    public final BuyBoosterDialog.BoosterPriceRow data;

    public ReenableAndDismissTask(BuyBoosterDialog.BoosterPriceRow data) {
        this.data = data;
    }

    @Override
    public final void run() {
        BuyBoosterDialog dialog = data.getDialog();
        dialog.closeEnabled = true;
        dialog.hide(dialog.onClose);
    }
}
