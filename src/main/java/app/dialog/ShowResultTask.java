/*
 * Shows the daily challenge reward after the challenge is won. It marks the dialog ready, fills
 * the left group with the primary reward's items and places the top banner above the left image.
 * It then flies coins for each item and runs ClickCallback two seconds later.
 */
package app.dialog;

import app.hud.RewardRowGroup;
import app.tutorial.DailyRewardManager;
import app.reward.DayRewardInfo;
import app.reward.RewardItem;
import app.ui.RewardPopupView;
import util.ActorFactory;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

public final class ShowResultTask implements Runnable {
	
	public final DailyChallengeDialog dialog;

	public ShowResultTask(DailyChallengeDialog context) {
		this.dialog = context;
	}

	public void run() {
		DailyChallengeDialog c = this.dialog;
		c.setDialogReady(true);

		RewardPopupView popupView = c.getUi();
		// Clearing first keeps rows from an earlier run from piling up.
		popupView.leftGroup.clearChildren();

		DailyRewardManager instance = DailyRewardManager.getInstance();
		DayRewardInfo info = instance.primaryReward;
		RewardRowGroup rewardFlyGroup = new RewardRowGroup(info.items);
		Group leftGroup = popupView.leftGroup;
		leftGroup.addActor(rewardFlyGroup);
		ActorFactory.layoutActor(rewardFlyGroup);

		Actor topGroup = popupView.topGroup;
		topGroup.setVisible(true);
		topGroup.toFront();

		Actor leftImage = popupView.leftImage;
		float imageWidth = leftImage.getWidth();
		// The point at the middle of the left image's top edge is converted into dialog
		// coordinates, so the banner can be placed relative to the dialog.
		Vector2 vector2 = leftImage.localToAscendantCoordinates(c,new Vector2(imageWidth/2,leftImage.getHeight()));

		float topWidth = topGroup.getWidth();
		// The banner's x is shifted by half its width so it is centred over that point.
		topGroup.setPosition(vector2.x-topWidth/2, vector2.y);

		for (RewardItem item : info.items) {
			Group leftGroups = popupView.leftGroup;
			// Each item flies from the child of the reward row whose name is the item's type code.
			c.flyRewardCoins(item, leftGroups.findActor(item.type.code));
		}

	    ClickCallback clickCallback = new ClickCallback(c);
		// The two-second delay lets the coin flights play before ClickCallback runs.
		SequenceAction sequenceAction = Actions.sequence(Actions.delay(2f), Actions.run(clickCallback));
		c.addAction(sequenceAction);
	}
}
