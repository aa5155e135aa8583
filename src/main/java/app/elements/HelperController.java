package app.elements;

import app.game.level.BaseElement;

/**
 * Draws the jar as the skeleton named after its type; spine plays its animations ("explode" when it goes).
 */
public class HelperController extends AnimationController {
    public final SpineAnimator spine;

    public HelperController(BaseElement owner) {
        super(owner);
        spine = animation;
    }
}
