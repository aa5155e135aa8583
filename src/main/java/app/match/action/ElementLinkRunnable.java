/*
 * Gives a non-null element a new ElementFrame as its sparkles, owned by the element and using its
 * context as actor; a null element is ignored.
 */
package app.match.action;

import app.game.level.BaseElement;
import app.game.level.ElementFrame;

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
            frame.owner = element;
            frame.actor = element.context;
            element.sparkles = frame;
        }
    }
}
