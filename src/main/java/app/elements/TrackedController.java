package app.elements;

import app.game.level.BaseElement;

/**
 * Draws the tint bubble as the image of its type (element/<name>).
 */
public class TrackedController extends ElementDrawer {
    public TrackedController(BaseElement owner) {
        super(owner);
    }
}
