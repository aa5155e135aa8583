package app.dialog;

/**
 * Runs when the coin shop opened over the lives dialog closes: the lives dialog's top bar is shown
 * again.
 */
public final class PurchaseCallback2 implements Runnable {
    public final BuyHeartDialog2 dialog;

    public PurchaseCallback2(BuyHeartDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.updateState();
    }
}
