/*
 * Checks the buttons around the map. Buttons with an unlock level show a tip before it and their
 * dialog from it on. The other buttons open a dialog or a screen. Free coins need a ready video,
 * and bought offers drop off the side. The button helper maps a short name to a LevelScreen field.
 * The tap helper presses it and runs half a second. Static flags are put back after each test.
 */
package cn.lorrolix.screens;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import app.dialog.LotteryDialog;
import app.tutorial.DailyRewardManager;
import app.tutorial.GameData;
import app.user.GameUser;
import cn.lorrolix.entities.BuyCoinType;
import kotlin.jvm.internal.f_2;
import match.reward.FloatingTip;
import support.LevelMap;

/** The buttons around the map: what each opens, and the unlock level of those that have one. */
class LevelScreenSideButtonsTest {

    /**
     * These static values outlive a test, so they are restored: no rewarded ad ready, a saving jar
     * of 3500 coins and a session limit of 2.
     */
    @AfterEach
    void noAdAndNoVip() {
        f_2.rewardedAdReady = false;
        // a VIP's manager enlarges the saving jar and the daily challenges
        BuyCoinType.savingCoin.count = 3500;
        DailyRewardManager.sessionLimit = 2;
    }

    /**
     * Names with a LevelScreen field return that field; any other name is looked up as a named
     * actor on the map.
     */
    private static Actor button(LevelMap map, String name) {
        LevelScreen screen = map.level();
        switch (name) {
            case "winStreak": return screen.btnWinStreak;
            case "merge": return screen.btnMerge;
            case "freeCoins": return screen.btnFreeCoins;
            case "noAds": return screen.btnNoAds;
            case "beginnerPack": return screen.btnBeginnerPack;
            case "vip": return screen.btnVip;
            case "moreGames": return screen.btnMoreGames;
            default: return map.actor(name);
        }
    }

    private static Actor tap(LevelMap map, String name, Class<?> opens) {
        map.tap(button(map, name));
        map.run(0.5f);
        // Returns null when the game now shows a screen of the expected class. Otherwise it
        // returns the top actor of that class, so null also means nothing of that kind opened.
        return opens.isInstance(map.screen()) ? (Actor) null : map.top(opens.asSubclass(Actor.class));
    }

    @ParameterizedTest
    @CsvSource({
        "dailyChallenge, 10, app.dialog.DailyChallengeDialog",
        "savingCoins, 15, app.dialog.CoinPurchaseDialog",
        "winStreak, 16, app.dialog.WinStreakDialog",
        "dailyCheckIn, 20, app.dialog.DailyCheckinDialog",
    })
    void aButtonTellsItsUnlockLevelBeforeAndOpensItsDialogFromThatLevelOn(String name, int unlockLevel, Class<?> opens) {
        // Example for dailyChallenge, unlocking at 10: opened at 8, the next level is 9, so the
        // tap gives a tip. Opened at 9, the next level is 10 and the dialog opens.
        LevelMap map = LevelMap.open(unlockLevel - 2);
        assertNull(tap(map, name, opens));
        // The tip text is built from the same unlock level as the CSV row.
        assertEquals("Unlocks at level " + unlockLevel, map.top(FloatingTip.class).label.getText().toString());

        map = LevelMap.open(unlockLevel - 1);
        assertNotNull(tap(map, name, opens));
    }

    @ParameterizedTest
    @CsvSource({
        "setting, dialog.SettingDialog",
        "btnLocation, dialog.MapLocationDialog",
        "merge, merge.BossBubbleCallback",
        "beginnerPack, app.dialog.BeginnerPackDialog",
        "noAds, dialog.NoAdsDialog",
        "vip, app.dialog.BuyVipDialog",
        "moreGames, dialog.MoreGamesDialog",
        "_leaderboard, cn.lorrolix.screens.LeaderboardScreen",
        "room, cn.lorrolix.screens.RoomAScreen",
    })
    void eachOtherButtonOpensItsDialogOrScreen(String name, Class<?> opens) {
        // No level passed, so these buttons can have no unlock level in the way.
        LevelMap map = LevelMap.open(0);
        Actor dialog = tap(map, name, opens);
        // Passes when either a dialog of the class is on top or the game switched to that screen
        // class.
        assertTrue(dialog != null || opens.isInstance(map.screen()));
    }

    @Test
    void freeCoinsNeedAReadyVideoAndBoughtOffersLeaveTheSide() {
        LevelMap map = LevelMap.open(5);
        // With no ready video, the tap opens no LotteryDialog and shows a tip instead.
        assertNull(tap(map, "freeCoins", LotteryDialog.class));
        assertEquals("No video available right now", map.top(FloatingTip.class).label.getText().toString());
        f_2.rewardedAdReady = true;
        // The map is opened again after the flag is set, and the button now opens the lottery.
        map = LevelMap.open(5);
        Actor spine = ((Group) button(map, "freeCoins")).findActor("spine");
        assertEquals(0f, spine.getX() + spine.getY()); // drawn in its own slot, as the other side buttons
        assertNotNull(tap(map, "freeCoins", LotteryDialog.class));

        // The quiet menu leaves time to change the user and prefs before enter builds the side
        // buttons.
        map = LevelMap.toMenu(5).quiet();
        GameUser user = GameData.getInstance().getUser();
        user.user.setBeginnerPack(1);
        user.user.setRemoveAd(1);
        // The edited user is set back on GameData so the screen reads the bought beginner pack and
        // ad removal.
        GameData.getInstance().setUser(user);
        GameData.getInstance().prefs.putInteger("vip", 1).flush();
        map.enter();
        assertFalse(map.level().btnBeginnerPack.isVisible());
        assertFalse(map.level().btnVip.isVisible());
        assertFalse(map.level().btnNoAds.isVisible());
        // More games stays shown whatever has been bought.
        assertTrue(map.level().btnMoreGames.isVisible());
    }
}
