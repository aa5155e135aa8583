/*
 * Readies a pooled burst explosion for reuse: no actions, animation or listener, full opacity, and
 * off the stage.
 */
package effect;

import com.badlogic.gdx.utils.Pool;
import effects.ExplosionActor;

/** The pooled burst explosion of a bubble. */
public class PooledExplosion extends ExplosionActor implements Pool.Poolable {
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
