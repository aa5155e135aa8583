package app.elements;

import app.game.level.BaseElement;

/**
 * Draws the key door (skeleton game/eleKey); it plays "explode" when it opens.
 */
public class DoorAnimation extends AnimationController {
    public final SpineAnimator spine;

    public DoorAnimation(BaseElement owner) {
        super(owner);
        spine = animation;
    }
}
