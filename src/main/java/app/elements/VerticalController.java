package app.elements;

import app.game.level.BaseElement;

/**
 * Draws the vertical booster as the image of its type (element/<name>).
 */
public class VerticalController extends ElementDrawer {
    public VerticalController(BaseElement owner) {
        super(owner);
    }
}
