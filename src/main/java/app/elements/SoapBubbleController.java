package app.elements;

import app.game.level.BaseElement;

/**
 * Draws the clone as the image of its type (element/<name>).
 */
public class SoapBubbleController extends ElementDrawer {
    public SoapBubbleController(BaseElement owner) {
        super(owner);
    }
}
