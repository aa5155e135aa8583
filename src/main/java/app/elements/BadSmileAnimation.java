package app.elements;

import app.game.level.BaseElement;

/**
 * Draws the bad smile (skeleton game/eleBadSmile).
 */
public class BadSmileAnimation extends AnimationController {
    public final SpineAnimator spine;

    public BadSmileAnimation(BaseElement owner) {
        super(owner);
        spine = animation;
    }
}
