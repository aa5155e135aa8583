/*
 * Runnable that refreshes the buy-coin dialog's items, for use as a deferred callback.
 */
package app.dialog;

/** 刷新购买金币对话框的条目 */
public final class DialogUpdateTask implements Runnable {

    public final BuyCoinDialog dialog;

    public DialogUpdateTask(BuyCoinDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        dialog.refreshItems();
    }
}
