package app.elements;

import app.game.level.BaseElement;

/**
 * Draws the cryolite as the skeleton named after its type; spine plays its animations ("explode" when it goes).
 */
public class FrozenController extends AnimationController {
    public final SpineAnimator spine;

    public FrozenController(BaseElement owner) {
        super(owner);
        spine = animation;
    }
}
