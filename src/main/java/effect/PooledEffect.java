package effect;

import com.badlogic.gdx.utils.Pool;
import effects.ExplosionActor;

/** A pooled one-shot frame effect; the level screen empties its pool when a level starts. */
public class PooledEffect extends ExplosionActor implements Pool.Poolable {
    @Override
    public void reset() {
        clearActions();
        animation = null;
        listener = null;
        stateTime = 0f;
        getColor().a = 1f;
        remove();
    }
}
