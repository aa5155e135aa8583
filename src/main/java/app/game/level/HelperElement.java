/*
 * Plain data for a helper attached to a bubble: its own idle animation, a frame counter starting
 * at 1, the owning element, and slots for move, attack and hurt animations.
 */
package app.game.level;

import aim.BoardGroup;
import com.badlogic.gdx.graphics.g2d.Animation;
import util.AnimationLoader;

public final class HelperElement {
    public final Animation idleAnimation = AnimationLoader.load("animation_element/helperIdle1");
    public int frame = 1;
    public BaseElement owner;
    public BoardGroup actor;
    public Animation moveAnimation;
    public Animation attackAnimation;
    public Animation hurtAnimation;
}
