package app.anim;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;

import java.util.HashMap;
import java.util.Map;

/**
 * The game's particle effects, pooled by name. The effect "stoneExplode" is the file
 * particles/stoneExplode.p, whose images are in particles/.
 */
public final class AnimationSet {

    private static final Map<String, ParticleEffectPool> pools = new HashMap<String, ParticleEffectPool>();

    private AnimationSet() {
    }

    /** The name of one particle effect. */
    public static class AnimationKey {
        public final String name;

        public AnimationKey(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /** A fresh (pooled) instance of the effect, started. */
    public static synchronized ParticleEffectPool.PooledEffect obtain(AnimationKey key) {
        ParticleEffectPool pool = pools.get(key.name);
        if (pool == null) {
            ParticleEffect template = new ParticleEffect();
            template.load(Gdx.files.internal("particles/" + key.name + ".p"), Gdx.files.internal("particles"));
            pool = new ParticleEffectPool(template, 2, 20);
            pools.put(key.name, pool);
        }
        ParticleEffectPool.PooledEffect effect = pool.obtain();
        effect.reset();
        effect.start();
        return effect;
    }
}
