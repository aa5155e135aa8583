package level;

import app.game.level.FailRunnable;
import app.game.level.GameLevelController;

/** Closing the "need more bubbles" dialog gives up: the fail dialog follows. */
public final class CloseAction implements Runnable {
    public final GameLevelController controller;

    public CloseAction(GameLevelController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        new FailRunnable(controller).run();
    }
}
