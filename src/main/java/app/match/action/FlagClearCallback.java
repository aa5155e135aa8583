package app.match.action;

/**
 * Clears the screen's boardScrolling flag before the optional callback runs, so the callback sees the
 * screen idle.
 */
public final class FlagClearCallback implements Runnable {
    public final TravelStep owner;
    public final Runnable callback;

    public FlagClearCallback(TravelStep owner, TravelStep.TravelDoneRunnable callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        TravelStep step = this.owner;

        step.screen.boardScrolling = false;

        if (callback != null) {
            callback.run();
        }
    }
}
