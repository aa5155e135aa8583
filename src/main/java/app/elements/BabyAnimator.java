package app.elements;

import app.game.level.BaseElement;
import cn.lorrolix.match3.core.enums.ElementType;

/**
 * Draws a baby as the skeleton game/eleBaby in the skin of its colour (eleA..eleE code).
 */
public class BabyAnimator extends AnimationController {
    public final SpineAnimator animationState;

    public BabyAnimator(BaseElement owner) {
        super(owner);
        animationState = animation;
        refresh();
    }

    @Override
    public String skeletonName() {
        return "game/eleBaby";
    }

    /** Shows the baby's current colour. */
    public void refresh() {
        ElementType colour = owner.getElementType();
        if (colour != null) {
            animationState.setSkin(colour.code);
        }
    }
}
