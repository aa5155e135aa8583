package app.dialog;

import app.hud.RewardRowGroup;
import app.reward.DayRewardInfo;
import app.reward.RewardItem;
import app.tutorial.DailyRewardManager;
import app.ui.RewardPopupView;
import util.ActorFactory;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * Runs when the pointer reaches the final reward after all five challenge levels: the second
 * reward is shown above its image and flies into the coin counter; 2 s later the dialog switches
 * to its finished layout (DailyChallengeRefreshTask).
 */
public final class ResetPointerTask implements Runnable {
    public final DailyChallengeDialog dialog;

    public ResetPointerTask(DailyChallengeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        DailyChallengeDialog c = this.dialog;
        RewardPopupView popupView = c.getUi();
        popupView.bottomGroup.clearChildren();
        DayRewardInfo info = DailyRewardManager.getInstance().secondaryReward;
        RewardRowGroup row = new RewardRowGroup(info.items);
        popupView.bottomGroup.addActor(row);
        ActorFactory.layoutGroup(row);

        Group topGroup = popupView.topGroup;
        topGroup.clearActions();
        topGroup.getColor().a = 1f;
        topGroup.setVisible(true);
        topGroup.toFront();
        Actor rightImage = popupView.rightImage;
        Vector2 pos = rightImage.localToAscendantCoordinates(c,
                new Vector2(rightImage.getWidth() / 2f, rightImage.getHeight()));
        topGroup.setPosition(pos.x - topGroup.getWidth() / 2f, pos.y);

        for (RewardItem item : info.items) {
            // Each reward flies from the child of the row named after its type code.
            c.flyRewardCoins(item, row.findActor(item.type.code));
        }
        c.addAction(Actions.sequence(Actions.delay(2f), Actions.run(new DailyChallengeRefreshTask(c))));
    }
}
