package app.elements;

import app.game.level.BaseElement;

/**
 * Draws the horizontal booster as the image of its type (element/<name>).
 */
public class HorizontalExplodeView extends ElementDrawer {
    public HorizontalExplodeView(BaseElement owner) {
        super(owner);
    }
}
