/*
 * Opens levels by tapping map markers and follows each path. The current marker shows its goal
 * dialog, and Play there spends a life, stamps the loss time and switches to GameScreen. The
 * win-streak level shows WinStreakDialog on the first tap only. With no lives, Play shows the
 * heart shop. A locked marker opens nothing. A level past the data files opens under its own
 * number.
 */
package cn.lorrolix.screens;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import app.dialog.BaseDialog;
import app.dialog.BuyHeartDialog2;
import app.dialog.PassConditionDialog;
import app.dialog.WinStreakDialog;
import app.tutorial.GameData;
import support.LevelMap;

/** Opening a level from its map marker: the goal dialog (or the win-streak one), then Play. */
class LevelScreenOpenLevelTest {

    @Test
    void aTapOnTheCurrentMarkerOpensItsGoalDialogAndPlaySpendsALifeAndStartsTheLevel() {
        LevelMap map = LevelMap.open(3);
        map.tap(map.actor("level4"));
        map.run(0.5f);
        PassConditionDialog dialog = map.top(PassConditionDialog.class);
        assertEquals(4, dialog.getLevelData().level);

        // Taken before Play so the saved loss time can be checked to fall at or after this moment.
        long before = System.currentTimeMillis();
        map.tap(dialog.getUi().playButton);
        map.run(0.5f);
        // Play leaves 7 lives, one spent, and the loss time is written at that moment.
        assertEquals(7, GameData.getInstance().getLives());
        assertTrue(GameData.getInstance().prefs.getLong("lastLostLifeTime", 0) >= before);
        GameScreen game = assertInstanceOf(GameScreen.class, map.screen());
        assertEquals(4, game.getView().state.levelNumber);
    }

    @Test
    void theWinStreakLevelOpensTheWinStreakDialogOnlyTheFirstTime() {
        // Passing 15 makes 16, the win-streak level, the current marker.
        LevelMap map = LevelMap.open(15);
        map.tap(map.actor("level16"));
        map.run(0.5f);
        WinStreakDialog streak = map.top(WinStreakDialog.class);
        assertEquals(16, streak.getLevelData().level);
        assertNull(map.top(PassConditionDialog.class));
        map.close(streak);

        // The second tap on the same marker gives the goal dialog, whose level data still carries
        // the win-streak flag.
        map.tap(map.actor("level16"));
        map.run(0.5f);
        PassConditionDialog dialog = map.top(PassConditionDialog.class);
        assertEquals(16, dialog.getLevelData().level);
        assertTrue(dialog.getLevelData().isWinStreak());
        // a passed marker opens its own level
        map.close(dialog);
        map.tap(map.actor("level15"));
        map.run(0.5f);
        assertEquals(15, map.top(PassConditionDialog.class).getLevelData().level);
    }

    @Test
    void withoutLivesPlayOpensTheHeartShopLockedMarkersOpenNothingAndLevelsPastTheFilesOpen() {
        LevelMap map = LevelMap.toMenu(3).quiet();
        // Zero lives, lost just now, so no life comes back while the test runs.
        GameData.getInstance().prefs.putBoolean("initLives", true).putInteger("lives", 0)
                .putLong("lastLostLifeTime", System.currentTimeMillis()).flush();
        map.enter();
        map.tap(map.actor("level4"));
        map.run(0.5f);
        PassConditionDialog dialog = map.top(PassConditionDialog.class);
        map.tap(dialog.getUi().playButton);
        map.run(0.5f);
        assertNotNull(map.top(BuyHeartDialog2.class));
        assertInstanceOf(LevelScreen.class, map.screen());
        assertEquals(0, GameData.getInstance().getLives());

        map = LevelMap.open(3);
        // After passing 3, level 5 is locked; no dialog of any BaseDialog kind appears.
        map.tap(map.actor("level5"));
        map.run(0.5f);
        assertNull(map.top(BaseDialog.class));

        // level 101 has no data file of its own: it opens (the win streak's first time) with the
        // data of level 1, under its number
        map = LevelMap.open(100);
        // Passing 100 makes 101 the current marker, at the start of the next section of the map.
        map.tap(map.actor("level101"));
        map.run(0.5f);
        assertEquals(101, map.top(WinStreakDialog.class).getLevelData().level);
    }
}
