package app.elements;

import app.game.level.BaseElement;

/**
 * Draws the helper (helper3) as the skeleton named after its type; spine plays its animations ("explode" when it goes).
 */
public class FanController extends AnimationController {
    public final SpineAnimator spine;

    public FanController(BaseElement owner) {
        super(owner);
        spine = animation;
    }
}
