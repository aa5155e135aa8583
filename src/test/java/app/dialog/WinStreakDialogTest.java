/*
 * Opens the reward map at level 20 with win-streak prefs written by streak(). It then taps the
 * WinStreakButton and inspects the WinStreakDialog. One test checks a running streak's timer,
 * reward marks and the level it starts. The other checks that a streak past 24 hours is over.
 */
package app.dialog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.menu.WinStreakButton;
import support.LevelMap;
import support.RewardMap;

/** The win streak: the button opens the streak level with its level, timer and reward mark. */
class WinStreakDialogTest {

    @AfterEach
    void reset() {
        // Clears the prefs written by streak() so they do not reach the next test.
        RewardMap.reset();
    }

    /**
     * lastWinAgo is in milliseconds before now: 3600_000 puts the last win one hour ago.
     */
    static LevelMap streak(int wins, long lastWinAgo) {
        return RewardMap.open(20, p -> p.putInteger("winStreakWins", wins)
                .putLong("winStreakLastWinTime", System.currentTimeMillis() - lastWinAgo)
                .putBoolean("firstTimeOpenWinStreak", false));
    }

    @Test
    void aRunningStreakShowsItsRewardAndTimerAndPlaysTheNextLevelWithIt() {
        LevelMap map = streak(2, 3600_000L);
        map.tap(map.find(WinStreakButton.class));
        map.run(1f);
        WinStreakDialog dialog = map.find(WinStreakDialog.class);

        assertTrue(dialog.getUi().subGroup.isVisible());
        // One hour after the last win leaves about 23 hours on the clock. Time passes between
        // writing the prefs and drawing the label, so either "22:59:" or "23:00:" is accepted.
        assertTrue(dialog.getUi().mainLabel.getText().toString().startsWith("22:59:") || dialog.getUi().mainLabel.getText().toString().startsWith("23:00:"));
        Actor reward2 = (Actor) dialog.getUi().fourthExtra;
        // The two reward marks must share a vertical centre within 0.01.
        assertEquals(reward2.getY(Align.center), dialog.getUi().thirdExtra.getY(Align.center), 0.01f);

        map.tap((Actor) dialog.getUi().fifthExtra);
        map.run(1f);
        PassConditionDialog goal = map.find(PassConditionDialog.class);
        // The streak level is level 21, one past the map's 20, flagged as win streak and carrying
        // the 2 stored wins.
        assertEquals(21, goal.getLevelData().level);
        assertTrue(goal.getLevelData().isWinStreak());
        assertEquals(2, goal.getLevelData().getWinStreakLevels());
    }

    @Test
    void aStreakEnds24HoursAfterItsLastWin() {
        // This is 24 hours plus one second, just past the window. The stored 3 wins count for
        // nothing, and the dialog shows its content group instead of the timer group.
        LevelMap map = streak(3, 24 * 3600_000L + 1000);
        map.tap(map.find(WinStreakButton.class));
        map.run(1f);
        WinStreakDialog dialog = map.find(WinStreakDialog.class);

        assertFalse(dialog.getUi().subGroup.isVisible());
        assertTrue(dialog.getUi().contentGroup.isVisible());
        assertEquals(0, dialog.getLevelData().getWinStreakLevels());
    }
}
