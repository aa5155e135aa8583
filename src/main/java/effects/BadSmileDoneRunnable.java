package effects;

/** End of a bad smile's flight: it stops flying and the given effect runs. */
public final class BadSmileDoneRunnable implements Runnable {
    public final BadSmileActor actor;
    public final Runnable effect;

    public BadSmileDoneRunnable(BadSmileActor actor, Runnable effect) {
        this.actor = actor;
        this.effect = effect;
    }

    @Override
    public void run() {
        actor.flying = false;
        actor.trail.clear();
        if (effect != null) {
            effect.run();
        }
    }
}
