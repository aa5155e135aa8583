package app.elements;

import app.game.level.BaseElement;

/**
 * Draws a plain colour bubble as the image of its type (element/<name>).
 */
public class PartnerAnimator extends ElementDrawer {
    public PartnerAnimator(BaseElement owner) {
        super(owner);
    }
}
