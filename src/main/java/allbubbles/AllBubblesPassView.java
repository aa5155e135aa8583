package allbubbles;

import aim.BoardGroup;
import app.game.level.GameLevelController;
import app.ui.ActionController;

/**
 * Board of an "all bubbles" level: the goal counts the bubbles cleared (each element counts itself
 * when it goes) and the level ends, as in every mode, through BoardGroup.handleLevelEnd.
 */
public class AllBubblesPassView extends BoardGroup {
    public AllBubblesPassView(GameLevelController context) {
        super(context);
    }

    @Override
    public void initSimulation() {
        simulation = new ActionController(this);
    }
}
