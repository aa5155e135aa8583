/*
 * When run, plays the supply_add10Free guide on the parent group of the owner dialog, and when it
 * is done saves the owner's level under the showAdd10Free preference. If the dialog has no parent,
 * or no guide has that name, the level is saved at once with no guide shown. The guide's onDone is
 * replaced by the saving step, so a guide with an empty step list also saves at once.
 */
package app.dialog;

import app.tutorial.GameData;
import app.tutorial.GuideFinishTask;
import app.tutorial.GuideManager;
import app.tutorial.GuideStepTask;
import app.util.PrefsUtil;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.util.ArrayList;

public final
class AddTenFreeSupplyTask implements Runnable {

    public final NeedMoreBubbleDialog owner;

    public AddTenFreeSupplyTask(NeedMoreBubbleDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        GuideManager guideManager = GuideManager.getInstance();
        Group parentGroup = owner.getParent();
        // Remembers the level at which the "add 10 free" guide was shown
        Runnable markShown = new Runnable() {
            @Override
            public final void run() {
                GameData gameData = GameData.getInstance();
                int level = owner.getLevelInfo().level;
                PrefsUtil.saveValue(gameData.prefs, "showAdd10Free", level, true);
            }
        };
        if (parentGroup == null) {
            markShown.run();
        } else {
            // The first step's delayed action is added to this group, so the group must be set
            // before that step is scheduled.
            guideManager.group = parentGroup;
            GuideManager.Guide guide = guideManager.findGuide("supply_add10Free");
            if (guide != null) {
                guide.onDone = markShown;
                ArrayList guideSteps = guide.steps;
                if (guideSteps != null) {
                    if (guideSteps.size() > 0) {
                        // Only step 0 is scheduled here, after its own delay, and GuideStepTask
                        // receives a GuideFinishTask for the same guide.
                        GuideManager.GuideStep step = (GuideManager.GuideStep) guide.steps.get(0);
                        GuideStepTask full = new GuideStepTask(guideManager, guide, step, new GuideFinishTask(guide));
                        guideManager.group.addAction(Actions.delay(step.delay, Actions.run(full)));
                    } else {
                        Runnable runnable = guide.onDone;
                        if (runnable != null) {
                            runnable.run();
                        }
                    }
                }
            } else {
                markShown.run();
            }
        }
    }
}
