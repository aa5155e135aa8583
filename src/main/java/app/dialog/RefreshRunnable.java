/*
 * Runnable that calls refreshHead on the ProfileDialog it was built with, each time it runs.
 */
package app.dialog;

public final class RefreshRunnable implements Runnable {
    public final ProfileDialog screen;

    public RefreshRunnable(ProfileDialog screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        this.screen.refreshHead();
    }
}
