package app.anim;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Shows one particle effect at the actor's position. When the effect has finished (an effect
 * that does not repeat) the actor removes itself; a continuous effect runs until the actor is
 * removed.
 */
public class ParticleActor extends Actor {

    public final AnimationSet.AnimationKey key;
    public final ParticleEffectPool.PooledEffect effect;

    public ParticleActor(AnimationSet.AnimationKey key) {
        this.key = key;
        this.effect = AnimationSet.obtain(key);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        effect.setPosition(getX(), getY());
        effect.update(delta);
        if (effect.isComplete()) {
            remove();
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        effect.draw(batch);
    }

    @Override
    public boolean remove() {
        boolean removed = super.remove();
        if (removed) {
            effect.free();
        }
        return removed;
    }
}
