/*
 * Tests the seven-day check-in from the map's check-in button on map 25. The open helper taps the
 * button and returns the dialog. The claim helper taps a claim button, runs posted callbacks,
 * waits for the reward dialog and taps its callback target to dismiss it. The stored
 * "dailyCheckIn" history is a comma-separated list of day strings. The tests seed it and read it
 * back after each claim.
 */
package app.dialog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.Actor;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.menu.DailyCheckInButton;
import app.tutorial.GameData;
import cn.lorrolix.entities.BoosterType;
import kotlin.jvm.internal.f_2;
import support.Billing;
import support.LevelMap;
import support.RewardMap;

/** The seven-day check-in: the button, the claim, the doubled claim and the date rules. */
class DailyCheckinDialogTest {

    @AfterEach
    void reset() {
        RewardMap.reset();
    }

    /** Taps the button of the dialog, lets the reward fly to the counters and taps "back". */
    static void claim(LevelMap map, DailyCheckinDialog dialog, Actor button) {
        map.tap(button);
        // Posted callbacks must run before the reward can proceed, as on the ad path.
        Billing.runPosted();
        // Five seconds let the reward fly to the counters before the values are read.
        map.run(5f);
        DailyCheckinDialog2 reward = map.find(DailyCheckinDialog2.class);
        map.tap((Actor) reward.getViewHolder().callbackTarget);
        map.run(1f);
        assertNull(map.find(DailyCheckinDialog2.class));
    }

    static DailyCheckinDialog open(LevelMap map) {
        map.tap(map.find(DailyCheckInButton.class));
        map.run(1f);
        return map.find(DailyCheckinDialog.class);
    }

    static Preferences prefs() {
        return GameData.getInstance().preferences;
    }

    @Test
    void theDueButtonOpensTheCheckInAndTodaysRewardFliesToTheCounters() {
        // The setup callback seeds nothing, so there is no history and day 0 is due.
        LevelMap map = RewardMap.open(25, p -> { });
        DailyCheckInButton button = map.find(DailyCheckInButton.class);
        assertTrue(button.remindBadge.isVisible(), "a check-in is due");

        DailyCheckinDialog dialog = open(map);
        claim(map, dialog, dialog.getUi().rewardButton);

        // The day-0 reward is 10 coins and one bomb booster, and today is recorded as the history.
        assertEquals(10, GameData.getInstance().getCoins());
        assertEquals(1, GameData.getInstance().getBooster(BoosterType.boosterBomb));
        assertEquals(RewardMap.day(0), prefs().getString("dailyCheckIn"));
        assertFalse(dialog.getUi().primaryGroup.isVisible(), "no second claim today");
        assertTrue(dialog.getUi().hasCheckInGroup.isVisible());
        map.tap(dialog.getUi().confirmButton);
        map.run(1f);
        assertNull(map.find(DailyCheckinDialog.class));
        assertFalse(button.remindBadge.isVisible(), "no check-in due after today's");
    }

    @Test
    void aWatchedAdDoublesTheClaimAndWithoutAnAdTheDoubleButtonIsHidden() {
        LevelMap map = RewardMap.open(25, p -> { });
        // Before the flag below is set, the dialog hides the double button.
        assertFalse(open(map).getUi().doubleRewardOrTitle.isVisible());
        map.tap(map.find(DailyCheckinDialog.class).closeButton);
        map.run(1f);

        f_2.rewardedAdReady = true;
        DailyCheckinDialog dialog = open(map);
        assertTrue(dialog.getUi().doubleRewardOrTitle.isVisible());
        claim(map, dialog, dialog.getUi().doubleRewardOrTitle);

        // The doubled claim gives twice the day-0 reward: 20 coins and 2 bombs.
        assertEquals(20, GameData.getInstance().getCoins());
        assertEquals(2, GameData.getInstance().getBooster(BoosterType.boosterBomb));
        assertEquals(RewardMap.day(0), prefs().getString("dailyCheckIn"));
    }

    /** The streak of days: kept from yesterday, lost after a missed day, started anew after day 7. */
    @Test
    void aMissedDayOrTheSeventhDayStartsTheWeekAgain() {
        // Case 1: a streak ending yesterday shows 2 days claimed, pays 30 and appends today. Case
        // 2: a gap before yesterday restarts at day 0, pays 10 and leaves only today. Case 3:
        // seven entries ending yesterday also restart at day 0.
        String[][] cases = {
                // history, days shown claimed, coins of the claimed day, history after the claim
                { RewardMap.day(-2) + "," + RewardMap.day(-1), "2", "30", RewardMap.day(-2) + "," + RewardMap.day(-1) + "," + RewardMap.day(0) },
                { RewardMap.day(-4) + "," + RewardMap.day(-3), "0", "10", RewardMap.day(0) },
                { "20260101,20260102,20260103,20260104,20260105,20260106," + RewardMap.day(-1), "0", "10", RewardMap.day(0) },
        };
        LevelMap map = RewardMap.open(25, p -> { });
        for (String[] c : cases) {
            // Coins are zeroed for each case, so the wallet afterwards equals that day's reward.
            prefs().putString("dailyCheckIn", c[0]).putInteger("coins", 0).flush();
            DailyCheckinDialog dialog = open(map);
            assertEquals(Integer.parseInt(c[1]), dialog.getCheckInDay(), c[0]);
            claim(map, dialog, dialog.getUi().rewardButton);
            assertEquals(Integer.parseInt(c[2]), GameData.getInstance().getCoins(), c[0]);
            assertEquals(c[3], prefs().getString("dailyCheckIn"), c[0]);
            // Confirm closes the dialog before the next case opens it again.
            map.tap(dialog.getUi().confirmButton);
            map.run(1f);
        }
    }
}
