package app.match.action;

import app.game.level.BaseElement;
import app.game.level.ElementCover;
import app.game.level.LevelState2;

/**
 * Gives the element a new ElementCover as its cover, sharing the element's context. A null element
 * is ignored.
 */
public final class ElementFlagRunnable implements Runnable {
    public final BaseElement element;

    public ElementFlagRunnable(BaseElement element) {
        this.element = element;
    }

    @Override
    public void run() {
        BaseElement element = this.element;
        if (element != null) {
            ElementCover cover = new ElementCover();
            cover.element = element;
            cover.context = element.context;
            LevelState2 board = cover.context.board;
            element.cover = cover;
        }
    }
}
