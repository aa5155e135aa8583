package wheel;

import aim.BoardGroup;
import app.chain.ActionQueue;
import app.game.level.GameLevelController;
import app.match.action.StepHandler320;
import app.ui.ActionController;

/**
 * Board of a wheel level: the rotating bosses count towards the target as they are knocked off.
 * Its step chain adds the wheel step (320) to the common steps.
 */
public class WheelPassView extends BoardGroup {
    public WheelPassView(GameLevelController context) {
        super(context);
    }

    @Override
    public void initSimulation() {
        simulation = new ActionController(this) {
            @Override
            public void addActions() {
                super.addActions();
                ((ActionQueue) owner).add(new StepHandler320(WheelPassView.this));
            }
        };
    }
}
