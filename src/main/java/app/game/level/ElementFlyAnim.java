/*
 * Holds a bubble's wings: an idle animation, a flying animation, a flying flag and the elapsed
 * time. Both clear() and explode() detach the wings from the owning bubble, with no sound or
 * effect.
 */
package app.game.level;

import aim.BoardGroup;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import util.AnimationLoader;

/** Wings ("flyings" f): a cleared bubble with wings flies away instead of falling. */
public class ElementFlyAnim {
    public BaseElement owner;
    public BoardGroup actor;
    public boolean flying;
    public float stateTime;
    public final Animation<TextureRegion> idleAnimation = AnimationLoader.load("animation_element/flyIdle");
    public final Animation<TextureRegion> flyAnimation = AnimationLoader.load("animation_element/flyFly");

    public void clear() {
        owner.flyAnim = null;
    }

    public void explode() {
        clear();
    }
}
