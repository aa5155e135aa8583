/*
 * Resets the daily challenge dialog to its waiting layout: the top group, right image and all
 * level markers are hidden. The right group is shown only while today's challenge count is below
 * the session limit. The dialog is then marked ready.
 */
package app.dialog;

import app.menu.LevelMarker;
import app.ui.RewardPopupView;
import app.util.PrefsUtil;
import app.tutorial.DailyRewardManager;
import app.tutorial.LoadingIndicator;

public final class DailyChallengeRefreshTask implements Runnable {
	public final DailyChallengeDialog dialog;

	public DailyChallengeRefreshTask(DailyChallengeDialog context) {
		this.dialog = context;
	}

	public void run(){
		DailyChallengeDialog dialog = this.dialog;
		dialog.getUi().topGroup.setVisible(false);
		RewardPopupView popupView = dialog.getUi();
		popupView.rightImage.setVisible(false);
		for (LevelMarker marker : dialog.getLevelActors()) marker.setVisible(false);
		LoadingIndicator.show();
		int todayCount = PrefsUtil.getInt(DailyRewardManager.getInstance().prefs, "dailyChallengeTimes");
		// Under the limit the right group replaces the center group; at or over the limit only the
		// right group is hidden, and the center group keeps its current visibility.
		if(todayCount<DailyRewardManager.sessionLimit){
			popupView.rightGroup.setVisible(true);	
			popupView.centerGroup.setVisible(false);
		}else{
			popupView.rightGroup.setVisible(false);	
		}
		dialog.setDialogReady(true);
	}
}
