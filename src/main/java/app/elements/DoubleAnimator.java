package app.elements;

import app.game.level.BaseElement;

/**
 * Draws a two-colour bubble as the image of its type (element/<name>).
 */
public class DoubleAnimator extends ElementDrawer {
    public DoubleAnimator(BaseElement owner) {
        super(owner);
    }
}
