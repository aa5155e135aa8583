/*
 * Runs the wrapped action if one was given; with a null action, run does nothing, as
 * LotteryRewardDialog.hide relies on.
 */
package app.dialog;

public final
class OptionalRunnable implements Runnable {

    public final Runnable action;

    public OptionalRunnable(Runnable action) {
        this.action = action;
    }

    @Override
    public final void run() {
        Runnable action = this.action;
        if (action != null) {
            action.run();
        }
    }
}
