package app.match.action;

import app.game.level.BaseElement;
import app.game.level.ElementCover;

/**
 * Gives the element a new ElementCover as its smoke, sharing the element's context. A null element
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
            cover.owner = element;
            cover.actor = element.context;
            element.smoke = cover;
        }
    }
}
