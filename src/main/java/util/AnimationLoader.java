package util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

import java.util.HashMap;
import java.util.Map;

/**
 * Frame animations. The animation "animation_element/wingFly" has its frames in the images
 * animation_element/wingFly_0, _1, _2 ... (images/animation_element/wingFly_0.png ...), shown
 * 0.1 s each and looping; an animation without numbered frames is its one image
 * animation_element/wingFly.
 */
public final class AnimationLoader {

    public static final float FRAME_DURATION = 0.1f;
    private static final Map<String, Animation<TextureRegion>> animations = new HashMap<String, Animation<TextureRegion>>();

    private AnimationLoader() {
    }

    public static synchronized Animation<TextureRegion> load(String name) {
        Animation<TextureRegion> animation = animations.get(name);
        if (animation == null) {
            Array<TextureRegion> frames = new Array<TextureRegion>();
            for (int i = 0; Gdx.files.internal(ActorFactory.imagePath(name + "_" + i)).exists(); i++) {
                frames.add(ActorFactory.getRegion(name + "_" + i));
            }
            if (frames.size == 0) {
                frames.add(ActorFactory.getRegion(name));
            }
            animation = new Animation<TextureRegion>(FRAME_DURATION, frames, Animation.PlayMode.LOOP);
            animations.put(name, animation);
        }
        return animation;
    }
}
