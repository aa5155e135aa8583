/*
 * Runnable that scrolls its ScrollPane so that a pane-sized rectangle at x 0 and the stored
 * scrollY comes into view.
 */
package app.dialog;

import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;

public final class ScrollToRunnable implements Runnable {
    public final ScrollPane pane;
    public final float scrollY;

    public ScrollToRunnable(ScrollPane pane, float scrollY) {
        this.pane = pane;
        this.scrollY = scrollY;
    }

    @Override
    public final void run() {
        ScrollPane pane = this.pane;
        pane.scrollTo(0.0F, this.scrollY, pane.getWidth(), pane.getHeight());
    }
}
