package app.elements;

import app.game.level.BaseElement;

/**
 * Draws the rotating boss (skeleton game/eleRotateboss); it plays "die" when it is cleared.
 */
public class RotateBossAnimator extends AnimationController {
    public final SpineAnimator animationState;

    public RotateBossAnimator(BaseElement owner) {
        super(owner);
        animationState = animation;
    }
}
