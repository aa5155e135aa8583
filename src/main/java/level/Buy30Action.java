package level;

import app.game.level.GameLevelController;

/** "Need more bubbles" offer paid with 30 coins: adds 5 bubbles and opens a new turn. */
public final class Buy30Action implements Runnable {
    public final GameLevelController controller;

    public Buy30Action(GameLevelController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.passActor.buyBubbles(5);
    }
}
