package app.elements;

import app.game.level.BaseElement;

/**
 * Draws the helper bottle (skeleton game/eleHelperBottle), which plays "explode" when used.
 */
public class ExplodeView extends AnimationController {
    public ExplodeView(BaseElement owner) {
        super(owner);
    }
}
