package effects;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import util.AnimationLoader;

/**
 * A frame animation played once where a bubble bursts. setAnimation returns the actor itself, whose
 * listener runs when the animation has played to its end.
 */
public class ExplosionActor extends Actor {
    public final Animation<TextureRegion> explodeAnimation = AnimationLoader.load("animation_element/explode");
    public Animation<TextureRegion> animation;
    public boolean loop;
    public float stateTime;
    public Runnable listener;

    public ExplosionActor() {
        setSize(100f, 100f);
    }

    public ExplosionActor setAnimation(Animation<TextureRegion> animation, boolean loop) {
        this.animation = animation;
        this.loop = loop;
        this.stateTime = 0f;
        this.listener = null;
        return this;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (animation == null) {
            return;
        }
        stateTime += delta;
        if (!loop && animation.isAnimationFinished(stateTime)) {
            Runnable done = listener;
            animation = null;
            listener = null;
            if (done != null) {
                done.run();
            }
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (animation == null) {
            return;
        }
        TextureRegion frame = animation.getKeyFrame(stateTime, loop);
        if (frame != null) {
            batch.setColor(getColor().r, getColor().g, getColor().b, getColor().a * parentAlpha);
            // Drawn centred on the actor position, which the caller sets to the bubble centre.
            batch.draw(frame, getX() - getWidth() / 2f, getY() - getHeight() / 2f, getWidth(), getHeight());
        }
    }
}
