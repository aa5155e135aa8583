package app.elements;

import app.game.level.BaseElement;

/**
 * Draws the fan as the skeleton named after its type; spine plays its animations ("explode" when it goes).
 */
public class StoneController extends AnimationController {
    public final SpineAnimator spine;

    public StoneController(BaseElement owner) {
        super(owner);
        spine = animation;
    }
}
