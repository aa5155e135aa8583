package app.game.level;

/** Steps of a level run. */
public final class LevelFlow {
    private LevelFlow() {
    }

    /** A step to run next. */
    public interface Callback extends Runnable {
    }
}
