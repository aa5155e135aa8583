package anim;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.esotericsoftware.spine.SkeletonRenderer;

import app.ui.widgets.SpineActor;

/**
 * A Spine actor drawn with a shared renderer, whose animation can run slower or faster
 * ({@code animation.speed}, 1 = normal).
 */
public class SkeletonActor extends SpineActor {

    /** Playback settings of the actor's animation. */
    public static final class Playback {
        public float speed = 1f;
    }

    public final Playback animation = new Playback();

    public SkeletonActor(String jsonFile, SkeletonRenderer renderer) {
        super(jsonFile, 1.0f, renderer);
    }

    /** Plays the named animation now, looping or once. */
    public void setAnimLooping(String name, boolean loop) {
        playAnimation(name, loop);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        animationState.setTimeScale(animation.speed);
        super.draw(batch, parentAlpha);
    }
}
