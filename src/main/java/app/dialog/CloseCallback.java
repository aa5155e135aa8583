package app.dialog;

/**
 * Runs when the reward reveal after a beginner-pack purchase closes: the beginner-pack dialog,
 * still locked by its purchasing flag, is closed with its own onClose.
 */
public final class CloseCallback implements Runnable {
    public final BeginnerPackDialog dialog;

    public CloseCallback(BeginnerPackDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.hide(dialog.onClose);
    }
}
