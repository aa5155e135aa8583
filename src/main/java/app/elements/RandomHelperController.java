package app.elements;

import app.game.level.BaseElement;

/**
 * Draws the random helper as the image of its type (element/<name>).
 */
public class RandomHelperController extends ElementDrawer {
    public RandomHelperController(BaseElement owner) {
        super(owner);
    }
}
