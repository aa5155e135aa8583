/*
 * Drives event (fb) levels end to end through the support helpers. FbMap builds the event map as
 * it looks after a given level is won, with chosen preferences, and LevelMap taps actors or points
 * and advances frames by seconds or until a condition holds. Each test follows a level from its
 * start dialog into GameScreen and back to FBLevelScreen. Lives, the stored pass level
 * passLevel_FB_003 and the open dialogs are read from GameData and the stage. That state lives in
 * singletons and preferences, so FbMap.reset clears it after each test.
 */
package cn.lorrolix.screens;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.dialog.BuyHeartDialog;
import app.dialog.LotteryRewardDialog;
import app.dialog.PassConditionFbDialog;
import app.dialog.PauseDialog;
import app.dialog.QuitLevelDialog;
import app.tutorial.FbPromoManager;
import app.tutorial.GameData;
import app.util.SoundPlayer;
import support.FbMap;
import support.LevelMap;
import kotlin.jvm.internal.f_2;
import util.ActorFactory;

/**
 * An event level played from its node on the event map (test level fb/20: one shot wins it): the
 * start dialog spends an event life, the level has the event look, a win is stored and the event
 * map comes back.
 */
class FBLevelPlayTest {

    @AfterEach
    void reset() {
        FbMap.reset();
    }

    @Test
    void aNodeStartsItsLevelWithAnEventLifeAndAWinIsStoredAndLeadsBackToTheEventMap() {
        // After winning 19 the head walks to level 20 and opens its start dialog; closing it lets
        // the tap on the node reopen it by hand.
        LevelMap map = FbMap.afterWin(19, p -> p.putBoolean("initFBLives", true).putInteger("fbLives", 5));
        map.close(map.top(PassConditionFbDialog.class));
        map.tap(map.actor("level20"));
        map.run(0.5f);
        PassConditionFbDialog dialog = map.top(PassConditionFbDialog.class);
        assertEquals(20, dialog.getLevel());

        // Taken before the tap, so the stored life-loss stamp can be shown to come from this
        // start.
        long before = System.currentTimeMillis();
        map.tap(dialog.getUi().playButton);
        map.run(0.5f);
        GameScreen game = assertInstanceOf(GameScreen.class, map.screen());
        GameData data = GameData.getInstance();
        // Starting the level spends one of the five lives: 5 - 1 = 4.
        assertEquals(4, data.getFbLives());
        assertTrue(data.prefs.getLong("lastLostFBLifeTime", 0) >= before);
        // assertSame: the background must use the event region cached by ActorFactory, not just an
        // equal one.
        assertSame(ActorFactory.getRegion("game/gameBgFB"), ((TextureRegionDrawable) game.getUi().gameBg.getDrawable()).getRegion());
        assertEquals("music.game.fb", SoundPlayer.currentMusic);

        // Input opens only once the launcher is ready to shoot; up to 10 seconds of frames are
        // run.
        assertTrue(map.runUntil(() -> game.getView().state.inputEnabled, 10f), "the launcher never took a shot");
        // A screen point inside the board; one shot there wins fb/20.
        map.tap(300, 700);
        assertTrue(map.runUntil(() -> map.screen() instanceof FBLevelScreen, 30f), "no way back to the event map");
        assertEquals(20, data.prefs.getInteger("passLevel_FB_003"));
        // Back on the map the count reads 5 again, one more than the 4 seen while playing.
        assertEquals(5, data.getFbLives());
        // the walk after the win: level 20 is a milestone, its chest opens first
        map.run(2.5f);
        LotteryRewardDialog reward = map.top(LotteryRewardDialog.class);
        assertNotNull(reward);
        // Level 20 is the first milestone, so the chest hands out the tier-1 list.
        assertEquals(FbPromoManager.getInstance().tier1Rewards, reward.rewardList);
    }

    @Test
    void withoutLivesPlayOpensTheHeartShopAndAWatchedAdStartsWithFourMoreMoves() {
        // No lives and a loss stamp of now, so none has refilled when the map opens.
        LevelMap map = FbMap.toMenu(19, p -> p.putBoolean("initFBLives", true).putInteger("fbLives", 0)
                .putLong("lastLostFBLifeTime", System.currentTimeMillis()));
        f_2.rewardedAdReady = true;
        FbMap.afterWin(map, 19);
        PassConditionFbDialog dialog = map.top(PassConditionFbDialog.class);
        assertFalse(((Actor) dialog.getUi().thirdExtra).isVisible()); // no lives: no ad offer
        map.tap(dialog.getUi().playButton);
        map.run(0.5f);
        // With zero lives Play offers hearts instead of starting the level, and the screen stays
        // on the event map.
        assertNotNull(map.top(BuyHeartDialog.class));
        assertInstanceOf(FBLevelScreen.class, map.screen());

        // Second case on a fresh map: two lives, so the ad button on the start dialog is offered.
        map = FbMap.toMenu(19, p -> p.putBoolean("initFBLives", true).putInteger("fbLives", 2)
                .putLong("lastLostFBLifeTime", System.currentTimeMillis()));
        f_2.rewardedAdReady = true;
        FbMap.afterWin(map, 19);
        // thirdExtra is the ad offer; tapping it starts the level and still spends a life, 2 - 1 =
        // 1.
        map.tap((Actor) map.top(PassConditionFbDialog.class).getUi().thirdExtra);
        map.run(0.5f);
        GameScreen game = assertInstanceOf(GameScreen.class, map.screen());
        assertEquals(1, GameData.getInstance().getFbLives());
        assertTrue(map.runUntil(() -> game.getView().state.inputEnabled, 10f));
        // The level's 3 moves plus 4 for the watched ad make 7.
        assertEquals(3 + 4, game.getView().state.levelStats.getMovesLeft());
    }

    /** GameScreen marks a level at or below the pass level as a replay (hintShown): its win leads back without the walk. */
    @Test
    void aReplayedEventLevelWonLeadsBackWithoutTheWalk() {
        // Pass level already 20, so playing level 20 again is a replay.
        LevelMap map = FbMap.toMenu(20, p -> p.putBoolean("initFBLives", true).putInteger("fbLives", 5));
        Map<String, Object> params = new HashMap<>();
        params.put(FBLevelScreen.key_positionLevel, 20);
        // Opened through the context map at level 20; the node is then tapped to reach its start
        // dialog.
        map.game.goScreen(FBLevelScreen.class, params);
        map.run(2.5f);
        map.tap(map.actor("level20"));
        map.run(0.5f);
        map.tap(map.top(PassConditionFbDialog.class).getUi().playButton);
        map.run(0.5f);
        GameScreen game = (GameScreen) map.screen();
        assertTrue(map.runUntil(() -> game.getView().state.inputEnabled, 10f));
        assertTrue(game.getView().state.hintShown);
        map.tap(300, 700);
        assertTrue(map.runUntil(() -> map.screen() instanceof FBLevelScreen, 30f));
        map.run(2.5f);
        // Neither the chest nor a next start dialog follows a replayed win.
        assertNull(map.top(LotteryRewardDialog.class));
        assertNull(map.top(PassConditionFbDialog.class));
        // The pass level stays at 20; a replay does not raise it.
        assertEquals(20, GameData.getInstance().prefs.getInteger("passLevel_FB_003"));
    }

    /** aim/LevelScreenLauncher: a quit event level leads back to the event map, placed on it, no walk. */
    @Test
    void quittingAnEventLevelLeadsBackToTheEventMapWithoutTheWalk() {
        // Pass level 19, so the start dialog opened by the walk is for level 20.
        LevelMap map = FbMap.afterWin(19, p -> p.putBoolean("initFBLives", true).putInteger("fbLives", 5));
        map.tap(map.top(PassConditionFbDialog.class).getUi().playButton);
        map.run(0.5f);
        GameScreen game = (GameScreen) map.screen();
        assertTrue(map.runUntil(() -> game.getView().state.inputEnabled, 10f));
        // The top bar's settings actor opens the pause dialog; its quit asks again in
        // QuitLevelDialog, whose quit leaves the level.
        map.tap(game.getView().topBar.settingActor);
        map.run(0.5f);
        map.tap(map.top(PauseDialog.class).findActor("quit"));
        map.run(0.5f);
        map.tap(map.top(QuitLevelDialog.class).findActor("quit"));
        assertTrue(map.runUntil(() -> map.screen() instanceof FBLevelScreen, 3f));
        map.run(2f);
        assertNull(map.top(PassConditionFbDialog.class));
        assertTrue(FbMap.screen(map).isCanTouch());
        // Quitting stores no pass and does not return the life spent at the start: 5 - 1 = 4.
        assertEquals(19, GameData.getInstance().prefs.getInteger("passLevel_FB_003"));
        assertEquals(4, GameData.getInstance().getFbLives());
        // the map scrolled to the level played: its node takes a tap
        map.tap(map.actor("level20"));
        map.run(0.5f);
        assertEquals(20, map.top(PassConditionFbDialog.class).getLevel());
    }
}
