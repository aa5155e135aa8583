package findpath;

import aim.LevelTopPanel;
import app.game.level.GameLevelController;

/**
 * Top bar of a find-path level: score, stars and whether the chick has reached the top.
 */
public class FindPathInfoView extends LevelTopPanel {
    public FindPathInfoView(GameLevelController context) {
        super(context);
    }
}
