package level;

import app.game.level.GameLevelController;

/** "Need more bubbles" offer paid with a free offer or an ad: adds 3 bubbles and opens a new turn. */
public final class BuyExtraAction implements Runnable {
    public final GameLevelController controller;

    public BuyExtraAction(GameLevelController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.passActor.buyBubbles(3);
    }
}
