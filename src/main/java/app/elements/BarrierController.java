package app.elements;

import app.game.level.BaseElement;

/**
 * Draws the barrier as the image of its type (element/<name>).
 */
public class BarrierController extends ElementDrawer {
    public BarrierController(BaseElement owner) {
        super(owner);
    }
}
