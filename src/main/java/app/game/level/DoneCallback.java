package app.game.level;

/** Runs when a guide has been finished. */
public interface DoneCallback extends Runnable {
}
