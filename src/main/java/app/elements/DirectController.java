package app.elements;

import app.game.level.BaseElement;

/**
 * Draws a direction element as the skeleton game/eleDirect. The idle animation shows the direction:
 * idle (left), idle2 (left-top), idle3 (right-top), idle4 (right).
 */
public class DirectController extends AnimationController {
    public final BaseElement element;
    public final SpineAnimator spine;

    public DirectController(BaseElement owner) {
        super(owner);
        element = owner;
        spine = animation;
        switch (owner.elementType) {
            case directLT:
                spine.setAnimation("idle2", true);
                break;
            case directRT:
                spine.setAnimation("idle3", true);
                break;
            case directR:
                spine.setAnimation("idle4", true);
                break;
            default:
                break;
        }
    }

    @Override
    public String skeletonName() {
        return "game/eleDirect";
    }
}
