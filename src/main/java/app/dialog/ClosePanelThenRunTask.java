package app.dialog;

public final
class ClosePanelThenRunTask implements Runnable {

    public final SuccessDialog panel;
    public final Runnable callback;

    public ClosePanelThenRunTask(SuccessDialog p, SuccessNextTask cb) {
        panel = p;
        callback = cb;
    }

    /**
     * Refreshes the footer section first, then runs the callback; a null callback is skipped.
     */
    @Override
    public final void run() {
        panel.getFooterSection().refresh();
        if (callback != null) {
            callback.run();
        }
    }
}
