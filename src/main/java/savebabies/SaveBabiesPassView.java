package savebabies;

import aim.BoardGroup;
import app.game.level.GameLevelController;
import app.ui.ActionController;

/**
 * Board of a "save the babies" level: every baby that leaves the board counts towards the target
 * (BabyElement counts 1); the scatter step puts flying babies back on free cells.
 */
public class SaveBabiesPassView extends BoardGroup {
    public SaveBabiesPassView(GameLevelController context) {
        super(context);
    }

    @Override
    public void initSimulation() {
        simulation = new ActionController(this);
    }
}
