package beatboss;

import aim.LevelTopPanel;
import app.game.level.GameLevelController;

/**
 * Top bar of a beat-boss level: score, stars and the hits on the boss out of the target.
 */
public class BeatBossInfoView extends LevelTopPanel {
    public BeatBossInfoView(GameLevelController context) {
        super(context);
    }
}
