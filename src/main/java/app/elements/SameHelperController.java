package app.elements;

import app.game.level.BaseElement;

/**
 * Draws the same-colour helper as the skeleton named after its type; spine plays its animations ("explode" when it goes).
 */
public class SameHelperController extends AnimationController {
    public final SpineAnimator spine;

    public SameHelperController(BaseElement owner) {
        super(owner);
        spine = animation;
    }
}
