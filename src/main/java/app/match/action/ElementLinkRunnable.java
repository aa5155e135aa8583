package app.match.action;

import app.game.level.BaseElement;
import app.game.level.ElementFrame;
import app.game.level.LevelState2;

/**
 * Gives the element a new ElementFrame as its sparkles, sharing the element's context. A null
 * element is ignored.
 */
public final class ElementLinkRunnable implements Runnable {
    public final BaseElement element;

    public ElementLinkRunnable(BaseElement element) {
        this.element = element;
    }

    @Override
    public void run() {
        BaseElement element = this.element;
        if (element != null) {
            ElementFrame frame = new ElementFrame();
            frame.element = element;
            frame.context = element.context;
            LevelState2 board = frame.context.board;
            element.sparkles = frame;
        }
    }
}
