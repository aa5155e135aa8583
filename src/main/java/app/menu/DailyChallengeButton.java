/*
 * Daily challenge button with unlock level 10, whose active state comes from two saved daily
 * challenge counters.
 */
package app.menu;

import app.tutorial.DailyRewardManager;

import app.util.PrefsUtil;

public final class DailyChallengeButton extends UnlockableButton {
    public DailyChallengeButton() {
        super("new_dailyChallenge", 10, "btnDailyChallenge");
    }

    @Override
    public boolean isUnlocked() {
        DailyRewardManager manager = DailyRewardManager.getInstance();
        int finishedCount = PrefsUtil.getInt(manager.prefs, "dailyChallengeFinishedCount");
        int dailyChallengeTimes = PrefsUtil.getInt(manager.prefs, "dailyChallengeTimes");
        // Active only while dailyChallengeTimes is 0 and finishedCount is 0 to 4; for example, 0
        // times with 5 finished returns false.
        if (dailyChallengeTimes == 0 && finishedCount >= 0 && finishedCount < 5) {
            return true;
        }
        return false;
    }
}
