package allbubbles;

import aim.LevelTopPanel;
import app.game.level.GameLevelController;

/**
 * Top bar of an "all bubbles" level: score, stars and the bubbles cleared out of the target.
 */
public class AllBubblesInfoView extends LevelTopPanel {
    public AllBubblesInfoView(GameLevelController context) {
        super(context);
    }
}
