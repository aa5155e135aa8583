/*
 * Checks the chain of dialogs LevelScreen opens on entry, and what the map does once they close.
 * It covers the first-login reward and then the play-button guide, the VIP daily reward, and the
 * beginner pack and VIP offer with their gap after the last offer. It also covers the lucky pack
 * and the context keys that open the challenge dialog or walk the head to the next level.
 * Preferences and GameData flags are set between toMenu and enter, so the map reads them on entry.
 * The static values the tests change are set back after each test.
 */
package cn.lorrolix.screens;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.dialog.BeginnerPackDialog;
import app.dialog.BuyVipDialog;
import app.dialog.DailyChallengeDialog;
import app.dialog.LotteryRewardDialog;
import app.dialog.LuckyPackDialog;
import app.dialog.PassConditionDialog;
import app.menu.AvatarHead;
import app.tutorial.DailyRewardManager;
import app.tutorial.GameData;
import app.tutorial.GuideManager;
import app.user.GameUser;
import cn.lorrolix.entities.BuyCoinType;
import kotlin.jvm.internal.f_2;
import support.Fresh;
import support.LevelMap;

/** The dialogs that follow one another when the map opens, and what the map does at their end. */
class LevelScreenEntryDialogsTest {

    @AfterEach
    void noAdAndNoVip() {
        f_2.rewardedAdReady = false;
        BuyCoinType.savingCoin.count = 3500;
        DailyRewardManager.sessionLimit = 2;
        Fresh.reset(GuideManager.class, "guideManager"); // a played guide loses its steps
    }

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd").format(new Date());
    }

    /** Waits for the rewards to fly in, then taps the reward dialog's button. */
    private static void claim(LevelMap map, LotteryRewardDialog dialog) {
        // Gives the claim button up to 5 seconds to appear, then 2 more before the tap, and 1.5
        // after it for the dialog to leave.
        map.runUntil(() -> ((Actor) dialog.animator.closeButton).isVisible(), 5f);
        map.run(2f);
        map.tap((Actor) dialog.animator.closeButton);
        map.run(1.5f);
    }

    @Test
    void theFirstLoginRewardComesFirstAndTheLevelGuideLast() {
        // Pass level 0 makes this a first visit.
        LevelMap map = LevelMap.toMenu(0);
        GameData.getInstance().setFlag("first_login_reward", true);
        map.enter();
        LotteryRewardDialog reward = map.top(LotteryRewardDialog.class);
        assertEquals("First Login Reward", ((Label) reward.titleHolder.value).getText().toString());
        assertTrue(reward.titleHolder.extra.isVisible());
        claim(map, reward);
        // A stage of null shows the dialog was removed.
        assertNull(reward.getStage());
        assertEquals(100, GameData.getInstance().getCoins());
        // The first-login reward also grants unlimited lives that expire in the future.
        assertTrue(GameData.getInstance().getUnlimitedLifeExpireTime() > System.currentTimeMillis());
        // Read with default true, so false proves the flag was cleared.
        assertFalse(GameData.getInstance().getBoolean("first_login_reward", true));

        // the guide of a first visit points at the play button
        assertNotNull(GuideManager.getInstance().getOverlay());
        // Read with default true, so false shows the first start was recorded.
        assertFalse(map.game.getBooleanValue("newStart", true));
        map.tap(map.<Actor>actor("btnLevel"));
        map.run(0.5f);
        assertNull(GuideManager.getInstance().getOverlay());
        // Tapping play ends the guide and stores its step as guideSeq 1.
        assertEquals(1, GameData.getInstance().prefs.getInteger("guideSeq", 0));
    }

    @Test
    void aVipGetsTheDailyRewardOnceADay() {
        LevelMap map = LevelMap.toMenu(3).quiet();
        Preferences prefs = GameData.getInstance().prefs;
        // vip 1 and no stored reward date, so today's reward is due.
        prefs.putInteger("vip", 1).remove("vipRewardDate");
        prefs.flush();
        map.enter();
        LotteryRewardDialog reward = map.top(LotteryRewardDialog.class);
        assertEquals("VIP Daily Reward", ((Label) reward.titleHolder.value).getText().toString());
        claim(map, reward);
        // The stamp is today's yyyyMMdd; the second entry below sees it and shows no reward.
        assertEquals(today(), prefs.getString("vipRewardDate", ""));
        assertEquals(50, GameData.getInstance().getCoins());

        map = LevelMap.toMenu(3).quiet();
        GameData.getInstance().prefs.putInteger("vip", 1).flush();
        map.enter();
        assertNull(map.top(LotteryRewardDialog.class));
    }

    @Test
    void theBeginnerPackAndTheVipOfferWaitTwentyMinutesAfterTheLastOffer() {
        LevelMap map = LevelMap.toMenu(25).quiet();
        Preferences prefs = GameData.getInstance().prefs;
        // No last-offer time, so the first offer may show at once.
        prefs.remove("lastShowBuyDialogTime");
        prefs.flush();
        map.enter();
        BeginnerPackDialog pack = map.top(BeginnerPackDialog.class);
        map.close(pack);
        // closing the pack stamps the time, so the VIP offer waits
        assertNull(map.top(BuyVipDialog.class));
        // A stamp from within the last minute shows that closing the pack wrote it.
        assertTrue(prefs.getLong("lastShowBuyDialogTime", 0) > System.currentTimeMillis() - 60_000);

        map = LevelMap.toMenu(25).quiet();
        GameUser user = GameData.getInstance().getUser();
        // With beginnerPack 1 the pack is not offered, and a stamp 21 minutes old is past the
        // 20-minute wait, so the VIP offer shows.
        user.user.setBeginnerPack(1);
        GameData.getInstance().setUser(user);
        GameData.getInstance().prefs.putLong("lastShowBuyDialogTime", System.currentTimeMillis() - 21 * 60_000).flush();
        map.enter();
        assertNull(map.top(BeginnerPackDialog.class));
        assertNotNull(map.top(BuyVipDialog.class));
    }

    @Test
    void theContextOpensTheChallengeDialogOrMovesTheHeadToTheNextLevel() {
        LevelMap map = LevelMap.open(12);
        Map<String, Object> params = new HashMap<>();
        params.put(LevelScreen.key_autoOpenChallengeDialog, true);
        // The key asks the map to open the challenge dialog by itself.
        map.game.goScreen(LevelScreen.class, params);
        map.run(1.5f);
        assertNotNull(map.top(DailyChallengeDialog.class));

        // a level just won: the head stands on it, then walks to the next and opens it
        map = LevelMap.open(3);
        params = new HashMap<>();
        params.put(LevelScreen.key_positionLevel, 3);
        params.put(LevelScreen.key_autoMoveToNextLevel, true);
        map.game.goScreen(LevelScreen.class, params);
        map.run(0.5f);
        AvatarHead head = map.find(AvatarHead.class);
        // After 0.5 s the head stands on level 3; 2 s later it stands on level 4.
        assertEquals(map.<Actor>actor("level3").getX(), head.getX(), 0.01f);
        map.run(2f);
        assertEquals(map.<Actor>actor("level4").getX(), head.getX(), 0.01f);
        assertEquals(4, map.top(PassConditionDialog.class).getLevel());

        // the last level of a section won: the map opens at the next section
        map = LevelMap.open(100);
        params = new HashMap<>();
        params.put(LevelScreen.key_positionLevel, 100);
        params.put(LevelScreen.key_autoMoveToNextLevel, true);
        map.game.goScreen(LevelScreen.class, params);
        map.run(2f);
        // Level 101 is present and level 100 is gone, so the map shows the next section.
        assertNotNull(map.actor("level101"));
        assertNull(map.actor("level100"));
    }

    @Test
    void withoutANewGuideTheLuckyPackFliesInWhenAVideoIsReady() {
        // Set before toMenu so the video counts as ready when the map opens.
        f_2.rewardedAdReady = true;
        LevelMap map = LevelMap.toMenu(5).quiet();
        // No last show time, so the pack may fly in now.
        GameData.getInstance().prefs.remove("lastShowLuckyPackTime");
        map.enter();
        Actor pack = map.actor("luckyPack");
        assertTrue(pack.isVisible());
        map.run(2f);
        Vector2 at = pack.localToStageCoordinates(new Vector2());
        // After 2 s of flight its x lies between 0 and 720.
        assertTrue(at.x >= 0 && at.x < 720, "flown in: " + at);
        map.tap(pack);
        map.run(0.5f);
        assertNotNull(map.top(LuckyPackDialog.class));

        // four minutes must pass before it flies in again
        map = LevelMap.toMenu(5).quiet();
        // Shown a minute ago, inside the four-minute wait, so it stays hidden.
        GameData.getInstance().prefs.putLong("lastShowLuckyPackTime", System.currentTimeMillis() - 60_000).flush();
        map.enter();
        assertFalse(map.<Actor>actor("luckyPack").isVisible());
    }
}
