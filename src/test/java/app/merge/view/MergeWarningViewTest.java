/*
 * Tests the warn-line countdown of a merge round, with a static rewarded-video flag on f_2
 * deciding what the expiry offers. The helper holds a dropped element until the level's lookup map
 * records it, checks that the hint and warn frame show, and then moves every recorded start time
 * back by 11000 ms so that the countdown expires without real waiting. The test plays three
 * expiries in order: with no video, the round goes straight to the reward dialog; with a video,
 * the fail dialog's revive clears the hanging element; and the fail dialog's submit ends the
 * round.
 */
package app.merge.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import cn.lorrolix.screens.MergeScreen;
import dialogs.MergeRewardDialog;
import kotlin.jvm.internal.f_2;
import merge.session.MergeLevel;
import merge.session.TrailBall;
import mergedialog.MergeFailDialog;
import support.GameRun;
import support.LevelMap;
import support.MergeRound;

/**
 * The warn line: an element held below it starts an 11 s countdown; at its end the round fails,
 * with a revive offered when a rewarded video is ready.
 */
class MergeWarningViewTest {

    /**
     * The flag is static, so it is set back to false after each test and its value cannot carry
     * over into other tests.
     */
    @AfterEach
    void noAd() {
        f_2.rewardedAdReady = false;
    }

    /** Holds the waiting element below the line until the board counts it, then lets 11 s pass. */
    private static TrailBall hangFor11Seconds(LevelMap map, MergeScreen screen) {
        MergeLevel level = screen.level;
        TrailBall element = MergeRound.dropAndHold(map, screen, 360);
        // The countdown only starts once the lookup holds the element with its start time, and the
        // assert fails if that never happens.
        assertTrue(GameRun.runUntil(map.game, () -> level.lookup.containsKey(element)));
        map.run(0.1f);
        assertTrue(screen.controller.hintActor.isVisible());
        assertTrue(screen.controller.context.getWarnFrame().isVisible());
        assertEquals("00:10", ((Label) screen.controller.hintActor.content.label).getText().toString());
        // Each start time moves 11000 ms earlier, so the next clock read sees the full 11 s as
        // elapsed; replaceAll changes the values only and keeps the same keys.
        level.lookup.replaceAll((e, since) -> since - 11000); // the countdown reads the clock
        // The return value is not checked here; callers assert what follows the dirty round.
        GameRun.runUntil(map.game, () -> level.dirty);
        return element;
    }

    @Test
    void withoutAVideoTheRoundEndsWithAVideoTheFailDialogRevivesOrGivesUp() {
        // With no video ready, the expiry must skip the fail dialog entirely.
        f_2.rewardedAdReady = false;
        LevelMap map = LevelMap.open(0);
        MergeScreen screen = MergeRound.open(map);
        hangFor11Seconds(map, screen);
        assertNull(map.top(MergeFailDialog.class));
        assertFalse(screen.controller.hintActor.isVisible());
        assertTrue(map.runUntil(() -> map.top(MergeRewardDialog.class) != null, 3f));

        // From here on a video counts as ready, so the next expiry shows the fail dialog.
        f_2.rewardedAdReady = true;
        map.tap(map.top(MergeRewardDialog.class).findActor("again"));
        map.run(1f);
        // "again" starts a new round on a new screen, so screen and level are read again.
        screen = (MergeScreen) map.screen();
        MergeLevel level = screen.level;
        TrailBall hanging = hangFor11Seconds(map, screen);
        MergeFailDialog fail = map.top(MergeFailDialog.class);
        assertNotNull(fail);
        map.run(1f);
        map.tap(fail.findActor("revive"));
        ((HeadlessApplication) Gdx.app).executeRunnables();
        map.run(1f);
        assertFalse(level.elements.contains(hanging));
        assertNull(hanging.getParent());
        assertEquals(1, level.stats.reviveCount);
        assertFalse(level.dirty);
        assertTrue(level.locked);
        assertNotNull(screen.controller.panel.activeElement);
        assertNull(map.top(MergeRewardDialog.class));

        // This third expiry still has a video ready, but the fail dialog's submit leads to the
        // reward dialog just as the no-video case does.
        hangFor11Seconds(map, screen);
        map.run(1f);
        map.tap(map.top(MergeFailDialog.class).findActor("submit"));
        assertTrue(map.runUntil(() -> map.top(MergeRewardDialog.class) != null, 3f));
    }
}
