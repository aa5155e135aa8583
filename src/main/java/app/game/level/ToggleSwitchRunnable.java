/*
 * Ends a switch transition by flipping open and stopping the animation, so draw then shows the
 * static image of the new state.
 */
package app.game.level;

public final class ToggleSwitchRunnable implements Runnable {
    public final SwitchElement target;

    public ToggleSwitchRunnable(SwitchElement target) {
        this.target = target;
    }

    @Override
    public void run() {
        target.open = !target.open;
        target.animating = false;
    }
}
