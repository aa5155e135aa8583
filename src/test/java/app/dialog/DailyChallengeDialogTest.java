/*
 * Tests the daily challenge through RewardMap, which opens map 25 with a callback that seeds the
 * preferences. The today helper seeds the stored date, the five-level list, the finished count and
 * the replay count. The afterWin helper sets the finished count and re-enters the level screen
 * with the flags a won level passes, then returns the dialog that opens. The tests check the
 * dialog's state number, coins and stored preferences after two and five wins, the paid replay and
 * the reset when the stored date is yesterday.
 */
package app.dialog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.menu.DailyChallengeButton;
import app.menu.LevelMarker;
import app.tutorial.GameData;
import cn.lorrolix.screens.GameScreen;
import cn.lorrolix.screens.LevelScreen;
import support.LevelMap;
import support.RewardMap;

/** The daily challenge: five levels a day, rewards after two and five, "once more", the day's end. */
class DailyChallengeDialogTest {

    @AfterEach
    void reset() {
        RewardMap.reset();
    }

    static Preferences prefs() {
        return GameData.getInstance().preferences;
    }

    /** Today's list of levels from the challenge's ranges, with the given levels finished and "once more" used so often. */
    static void today(Preferences p, int finished, int times) {
        // The list holds five level numbers, one per challenge slot. The finished count says how
        // many are done, and times says how often the replay was bought.
        p.putString("dailyChallengeDate", RewardMap.day(0)).putString("dailyChallengeList", "142,271,433,615,4321")
                .putInteger("dailyChallengeFinishedCount", finished).putInteger("dailyChallengeTimes", times);
    }

    /** Back on the map after a won challenge level, as the board sends the player there. */
    static DailyChallengeDialog afterWin(LevelMap map, int finished) {
        // The count is flushed before the screen switch so the new screen reads it.
        prefs().putInteger("dailyChallengeFinishedCount", finished).flush();
        Map<String, Object> params = new HashMap<>();
        params.put("autoMoveToNextChallenge", true);
        params.put("autoOpenChallengeDialog", true);
        map.game.goScreen(LevelScreen.class, params);
        // Five seconds cover the move to the next challenge and the dialog's opening.
        map.run(5f);
        return map.find(DailyChallengeDialog.class);
    }

    @Test
    void aChallengeLevelIsPlayedThroughTheGoalDialogAndTwoWinsPayTheFirstReward() {
        LevelMap map = RewardMap.open(25, p -> today(p, 0, 0));
        map.tap(map.find(DailyChallengeButton.class));
        map.run(2f);
        DailyChallengeDialog dialog = map.find(DailyChallengeDialog.class);
        // With nothing finished, the first button opens the goal dialog for the first listed
        // level, 142.
        map.tap(dialog.getUi().firstButton);
        map.run(1f);
        PassConditionDialog goal = map.find(PassConditionDialog.class);
        assertTrue(goal.getLevelData().isDailyChallenge());
        assertEquals(142, goal.getLevelData().level);
        map.tap((Actor) goal.findActor("play"));
        map.run(1f);
        GameScreen screen = assertInstanceOf(GameScreen.class, map.game.getScreen());
        assertTrue(screen.getView().state.levelData.isDailyChallenge());
        assertEquals(8, GameData.getInstance().getLives(), "a challenge level costs no life");

        // Two wins give state 2 and the first reward, 10 coins.
        DailyChallengeDialog back = afterWin(map, 2);
        assertEquals(2, back.getState());
        assertEquals(10, GameData.getInstance().getCoins());
        LevelMarker passed = back.findActor("level1");
        assertTrue(passed.widgets.starImage.isVisible(), "a passed level shows its stars");
        assertFalse(passed.widgets.pulseImage.isVisible());
    }

    @Test
    void fiveWinsPayTheSecondRewardOnceMoreCosts68AndIsAllowedOnce() {
        LevelMap map = RewardMap.open(25, p -> today(p, 0, 0));
        // Going straight to five wins gives state 4 and 118 coins in total.
        DailyChallengeDialog dialog = afterWin(map, 5);
        assertEquals(4, dialog.getState());
        assertEquals(118, GameData.getInstance().getCoins());
        map.run(2f);
        assertTrue(dialog.getUi().rightGroup.isVisible(), "once more is offered");

        // The replay costs 68 coins (118 − 68 = 50). It raises times to 1, resets the finished
        // count, draws a new list and sets the state back to 0.
        map.tap(dialog.getUi().secondButton);
        map.run(2f);
        assertEquals(50, GameData.getInstance().getCoins());
        assertEquals(1, prefs().getInteger("dailyChallengeTimes"));
        assertEquals(0, prefs().getInteger("dailyChallengeFinishedCount"));
        assertNotEquals("142,271,433,615,4321", prefs().getString("dailyChallengeList"));
        assertEquals(0, dialog.getState());

        // A second five-win round gives state 7, and 118 more coins are credited: 50 + 118 = 168.
        DailyChallengeDialog second = afterWin(map, 5);
        assertEquals(7, second.getState(), "the second round is the last of the day");
        assertEquals(50 + 118, GameData.getInstance().getCoins());
    }

    @Test
    void atMidnightTheDayStartsOverAndTheCountdownRunsToTheDaysEnd() {
        // All five levels are done and the replay is used, then the stored date is moved back one
        // day.
        LevelMap map = RewardMap.open(25, p -> today(p, 5, 1));
        prefs().putString("dailyChallengeDate", RewardMap.day(-1)).flush();
        map.tap(map.find(DailyChallengeButton.class));
        map.run(2f);
        DailyChallengeDialog dialog = map.find(DailyChallengeDialog.class);

        // Opening the dialog on the new day resets the state, the date, both counters and the
        // level list.
        assertEquals(0, dialog.getState());
        assertEquals(RewardMap.day(0), prefs().getString("dailyChallengeDate"));
        assertEquals(0, prefs().getInteger("dailyChallengeFinishedCount"));
        assertEquals(0, prefs().getInteger("dailyChallengeTimes"));
        String[] picked = prefs().getString("dailyChallengeList").split(",");
        assertEquals(5, picked.length);

        // The countdown target is 23:59:59 today. The label is read as h:m:s and may differ by up
        // to 2 seconds from the time computed here.
        Calendar end = Calendar.getInstance();
        end.set(Calendar.HOUR_OF_DAY, 23);
        end.set(Calendar.MINUTE, 59);
        end.set(Calendar.SECOND, 59);
        long left = (end.getTimeInMillis() - System.currentTimeMillis()) / 1000;
        String[] shown = dialog.getUi().tertiaryLabel.getText().toString().split(":");
        long shownLeft = Long.parseLong(shown[0]) * 3600 + Long.parseLong(shown[1]) * 60 + Long.parseLong(shown[2]);
        assertTrue(Math.abs(shownLeft - left) <= 2, shownLeft + " vs " + left);

        // The first button opens the first level of the newly drawn list.
        map.tap(dialog.getUi().firstButton);
        map.run(1f);
        assertEquals(Integer.parseInt(picked[0]), map.find(PassConditionDialog.class).getLevelData().level,
                "the first level picked today opens");
    }
}
