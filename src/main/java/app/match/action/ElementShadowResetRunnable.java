/*
 * Deferred reset of an element's spinAnim exploded flag; an element without a spinAnim is left
 * unchanged.
 */
package app.match.action;

import app.game.level.BaseElement;

public final class ElementShadowResetRunnable implements Runnable {

    public final BaseElement element;

    public ElementShadowResetRunnable(BaseElement element) {
        this.element = element;
    }

    @Override
    public final void run() {
        if (element.spinAnim != null) {
            element.spinAnim.exploded = false;
        }
    }
}
