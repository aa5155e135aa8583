package app.elements;

import app.game.level.BaseElement;

/**
 * Draws the three-eye element (skeleton game/eleThreeEye). Its idle shows the countdown:
 * idle (3), idle2 (2), idle3 (1).
 */
public class ThreeEyeView extends AnimationController {
    public final SpineAnimator animator;

    public ThreeEyeView(BaseElement owner) {
        super(owner);
        animator = animation;
    }
}
