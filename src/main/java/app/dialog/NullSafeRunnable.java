/*
 * Wraps a runnable that may be null; run calls it only when it is there and does nothing
 * otherwise.
 */
package app.dialog;

public final
class NullSafeRunnable implements Runnable {

    public final Runnable action;

    public NullSafeRunnable(Runnable runnable) {
        action = runnable;
    }

    @Override
    public final void run() {
        Runnable action = this.action;
        if (action != null) {
            action.run();
        }
    }
}
