package app.game.level;

/** Runs when the goal dialog has been dismissed. */
public interface GoalCallback extends Runnable {
}
