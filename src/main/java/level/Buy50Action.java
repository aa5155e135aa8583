package level;

import app.game.level.GameLevelController;

/** "Need more bubbles" offer paid with 50 coins: adds 10 bubbles and opens a new turn. */
public final class Buy50Action implements Runnable {
    public final GameLevelController controller;

    public Buy50Action(GameLevelController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.passActor.buyBubbles(10);
    }
}
