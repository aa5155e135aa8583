/*
 * Runnable that restarts a TripleWingsButton's animation sequence by calling refreshWings on the
 * button it holds.
 */
package app.menu;

public final class TripleWingsRefresher implements Runnable {
    public final TripleWingsButton button;

    public TripleWingsRefresher(TripleWingsButton button) {
        this.button = button;
    }

    @Override
    public void run() {
        button.refreshWings();
    }
}
