/*
 * Runnable that calls refresh on the given BuyBoosterDialog, for use as a deferred action.
 */
package app.dialog;

public final
class RefreshTask implements Runnable {

    public final BuyBoosterDialog dialog;

    public RefreshTask(BuyBoosterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        dialog.refresh();
    }
}
