/*
 * When run, clears the helperAnim slot on the element that owns the helper.
 */
package app.game.level;

public final class ClearPendingRunnable implements Runnable {
    public final HelperElement helper;

    public ClearPendingRunnable(HelperElement helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        HelperElement helper1 = helper;
        helper1.owner.helperAnim = null;
    }
}
