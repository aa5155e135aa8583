package app.elements;

import aim.BoardGroup;
import app.game.level.BaseElement;
import app.ui.widgets.SpineActor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;

/**
 * Draws an element as a Spine skeleton that loops "idle". The skeleton is named after the element
 * type ("game/eleVortexBomb" for vortexBomb), unless a subclass names another in skeletonName or
 * loads its own in loadSkeleton. animation plays the skeleton's animations.
 */
public class AnimationController extends ElementDrawer {
    public SpineActor skeleton;
    public SpineAnimator animation;

    public AnimationController(BaseElement owner) {
        super(owner);
        loadSkeleton();
        animation = new SpineAnimator(skeleton);
    }

    /** The board's own controller; it belongs to no element and draws nothing. */
    public AnimationController(BoardGroup board) {
        super(null);
    }

    public String skeletonName() {
        return "game/" + imageName(owner.elementType);
    }

    public void loadSkeleton() {
        skeleton = new SpineActor(skeletonName());
        skeleton.setAnimation("idle", true);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        SpineActor actor = skeleton;
        if (actor == null) {
            return;
        }
        // The skeleton stands at the bottom centre of the element's 65x65 cell.
        actor.setBounds(getX(), getY(), 65, 65);
        actor.setScale(getScaleX(), getScaleY());
        actor.setRotation(getRotation());
        Color color = owner.getColor();
        actor.setColor(color);
        actor.draw(batch, parentAlpha);
    }
}
