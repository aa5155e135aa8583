package effects;

import com.badlogic.gdx.utils.Pools;

/** Takes a finished explosion off the stage and hands it back to its pool. */
public final class ExplosionRecycler implements Runnable {
    public final ExplosionActor explosion;

    public ExplosionRecycler(ExplosionActor explosion) {
        this.explosion = explosion;
    }

    @Override
    public void run() {
        explosion.remove();
        Pools.free(explosion);
    }
}
