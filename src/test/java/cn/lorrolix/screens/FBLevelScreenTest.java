/*
 * Checks the event map screen, FBLevelScreen, as reached after winning an event level. It covers
 * the 100 level nodes, the head that walks to the next level and opens its start dialog, the lives
 * and coin items, the milestone chests and the event countdown. FbMap and LevelMap build the map
 * and advance frames. The countdown test starts a local server with remote_config rows, so the
 * event window comes from fetched settings. After each test, reset clears the singletons, the
 * remote config service and the fixed frame time.
 */
package cn.lorrolix.screens;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import app.dialog.BuyHeartDialog;
import app.dialog.LotteryRewardDialog;
import app.dialog.PassConditionFbDialog;
import app.hud.CoinItem;
import app.hud.FbLifeItem;
import app.hud.RewardDialog;
import app.menu.LevelNode;
import app.remote.RemoteConfigImpl;
import app.tutorial.FbPromoManager;
import app.tutorial.GameData;
import cn.lorrolix.entities.BoosterType;
import com.lorrolix.common.LorroLix;
import support.FbMap;
import support.Fresh;
import support.FrameTime;
import support.LevelMap;
import support.LocalServer;

/** The Facebook-event map as the code reaches it: after an event level is won (aim/BoardGroup). */
class FBLevelScreenTest {

    @AfterEach
    void reset() {
        FbMap.reset();
        // Cleared so a service built in the countdown test does not carry into later tests.
        LorroLix.remoteConfigService = null;
        // Undoes the fixed frame step that the chest test sets.
        FrameTime.set(0f);
    }

    @Test
    void afterAWinTheMapShowsItsHundredLevelsWalksToTheNextOneAndClosesToTheLevelMap() {
        // Three lives and a loss stamp of now, so the refill timer starts near a full wait.
        LevelMap map = FbMap.afterWin(2, p -> p.putBoolean("initFBLives", true).putInteger("fbLives", 3)
                .putLong("lastLostFBLifeTime", System.currentTimeMillis()));
        FBLevelScreen screen = FbMap.screen(map);
        for (int i = 1; i <= 100; i++) {
            assertInstanceOf(LevelNode.class, map.actor("level" + i), "level" + i);
        }
        // passed and current nodes open their level, locked ones nothing
        assertEquals(1, map.<Actor>actor("level2").getListeners().size);
        assertEquals(0, map.<Actor>actor("level4").getListeners().size);
        // The light marks the current node.
        assertTrue(map.<LevelNode>actor("level3").<Actor>findActor("light").isVisible());

        // the head walked to level 3 and its start dialog opened
        assertStandsOn(map.actor("level3"), screen.getHeadGroup());
        PassConditionFbDialog dialog = map.top(PassConditionFbDialog.class);
        assertEquals(3, dialog.getLevel());
        map.close(dialog);

        FbLifeItem lives = map.find(FbLifeItem.class);
        assertEquals("3", lives.countLabel.getText().toString());
        // The timer reads 15:xx or 14:xx, depending on how much time has passed since the stamp.
        assertTrue(lives.timeLabel.getText().toString().matches("1[45]:\\d\\d"), lives.timeLabel.getText().toString());
        assertNotNull(map.find(CoinItem.class));
        // The lives item opens the heart shop; it is closed before the map's own close button is
        // tried.
        map.tap(lives);
        map.run(0.5f);
        map.close(map.top(BuyHeartDialog.class));

        map.tap(screen.getUi().closeButton);
        map.run(0.5f);
        assertInstanceOf(LevelScreen.class, map.screen());
    }

    @Test
    void aChestPreviewsItsRewardsAndAMilestoneWinHandsThemOutBeforeTheWalkOn() {
        // Pass level 19: the first chest lies ahead and only previews its rewards.
        LevelMap map = FbMap.afterWin(19, p -> { });
        map.close(map.top(PassConditionFbDialog.class));
        assertTrue(map.<Actor>actor("rewardGroup1").isVisible());
        map.tap(map.<Actor>actor("rewardGroup1"));
        map.run(0.1f);
        RewardDialog preview = map.find(RewardDialog.class);
        assertEquals(FbPromoManager.getInstance().tier1Rewards, preview.rewards);

        map = FbMap.afterWin(20, p -> { });
        // A fixed frame step is set before the reward dialog's animation is run.
        FrameTime.set(LevelMap.FRAME);
        FBLevelScreen screen = FbMap.screen(map);
        // Winning level 20 reached the first chest, so its group hides and the second one shows.
        assertFalse(map.<Actor>actor("rewardGroup1").isVisible());
        assertTrue(map.<Actor>actor("rewardGroup2").isVisible());
        LotteryRewardDialog reward = map.top(LotteryRewardDialog.class);
        Actor claim = (Actor) reward.animator.closeButton;
        assertTrue(map.runUntil(claim::isVisible, 10f));
        map.tap(claim);
        map.run(2.5f);
        // The claimed tier-1 rewards show up as coins and a bomb booster, and only then does the
        // head walk on to level 21.
        assertEquals(88, GameData.getInstance().getCoins());
        assertEquals(1, GameData.getInstance().getBooster(BoosterType.boosterBomb));
        assertStandsOn(map.actor("level21"), screen.getHeadGroup());
        assertTrue(screen.isCanTouch());
    }

    /**
     * The countdown counts to the event's end from the server's settings (fb_003_start_time /
     * fb_003_end_time, fetched at the start); nothing reads the start; an ended event shows zero.
     */
    @ParameterizedTest(name = "{0}")
    @CsvSource({
            "before its start, 14400, 57600, 39 days",
            "running, -1440, 300, 04:59:\\d\\d",
            "ended, -57600, -60, 00:00:00" })
    void theCountdownShowsTheTimeLeftOfTheEventWindow(String window, int startMinutes, int endMinutes, String shown) {
        // Clears any state left by earlier runs before the server starts; each CSV row is a
        // separate run.
        reset();
        try (LocalServer server = LocalServer.start()) {
            // Times are written as yyyyMMddHHmmss offsets from now; the running row puts the end
            // 300 minutes ahead, which shows as 04:59:xx.
            String end = at(endMinutes);
            server.insert("remote_config", Map.of("name", "fb_003_start_time", "value", at(startMinutes)));
            server.insert("remote_config", Map.of("name", "fb_003_end_time", "value", end));
            LevelMap map = FbMap.toMenu(2, p -> { });
            // Waits until the fetched config holds this end time, so the map is not built from
            // defaults.
            assertTrue(LocalServer.await(() -> end.equals(
                    ((RemoteConfigImpl) LorroLix.remoteConfigService).getString("fb_003_end_time", ""))));
            // Drops the cached FbPromoManager so a new one reads the fetched window.
            Fresh.reset(FbPromoManager.class, "instance");
            FbMap.afterWin(map, 2);
            String label = FbMap.screen(map).getUi().timeLabel.getText().toString();
            // Before the start the label still counts to the end: 57600 minutes is 40 days, shown
            // as 39 days once a few seconds have passed. An ended window shows 00:00:00.
            assertTrue(label.matches(shown), window + ": " + label);
        }
    }

    private static String at(int minutesFromNow) {
        // The multiply runs in long: 57600 * 60000 is about 3.5 billion, more than an int can
        // hold.
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis() + minutesFromNow * 60_000L));
    }

    /** The head's bottom centre lies on the node's (it bobs 12 up and down). */
    private static void assertStandsOn(Actor node, Actor head) {
        Vector2 n = node.localToStageCoordinates(new Vector2(node.getWidth() / 2, 0));
        Vector2 h = head.localToStageCoordinates(new Vector2(head.getWidth() / 2, 0));
        // A limit of 13 covers the 12-unit bob plus one unit of slack.
        assertTrue(n.dst(h) <= 13f, "head at " + h + ", node at " + n);
    }
}
