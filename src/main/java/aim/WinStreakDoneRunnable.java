/*
 * Adapts a win-streak callback to Runnable, so that it can run as a scheduled step such as an
 * action.
 */
package aim;

import level.WinStreakStart;

/** Ends the win-streak opening by running its callback. */
public final class WinStreakDoneRunnable implements Runnable {
    public final WinStreakStart.Callback callback;

    public WinStreakDoneRunnable(WinStreakStart.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // A null callback is allowed; run then does nothing.
        if (callback != null) {
            callback.run();
        }
    }
}
