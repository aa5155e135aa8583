package board;

import app.game.level.GameLevelController;

/** Starts the level opening one second after the screen is shown. */
public final class LevelEntryRunnable implements Runnable {
    public final GameLevelController controller;
    public final LevelEntry entry;

    public LevelEntryRunnable(GameLevelController controller, LevelEntry entry) {
        this.controller = controller;
        this.entry = entry;
    }

    @Override
    public void run() {
        entry.run();
    }
}
