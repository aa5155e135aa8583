/*
 * Plays merge rounds against a local server as a logged-in user, then checks the result dialog,
 * the coin credit, the daily reward limit, and the merge_info record kept locally and on the
 * server. quit reaches the result dialog through the top panel's button and the RewardDialog's
 * submit. It is used twice, so the second round must update the first round's record rather than
 * add a second row. The user's id is set to the inserted server user before map.enter(), and the
 * mock login service runs the real isLoggedIn.
 */
package merge.session;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.google.gson.JsonObject;

import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.socialize.SocializeLoginHandler;
import app.tutorial.GameData;
import app.user.GameUser;
import cn.lorrolix.merge.core.restful.entities.MergeInfo;
import cn.lorrolix.screens.LevelScreen;
import cn.lorrolix.screens.MergeScreen;
import com.lorrolix.common.LorroLix;
import dialogs.MergeRewardDialog;
import dialogs.RewardDialog;
import store.MergeInfoRepository;
import support.GameRun;
import support.LevelMap;
import support.LocalServer;
import support.MergeRound;

/** Ending a round from the top panel: the result dialog with its coins, the record kept and sent. */
class MergeResultControllerTest {

    @AfterEach
    void loggedOut() {
        // Clears the mock set in the test so it does not stay in the static field.
        LorroLix.loginService = null;
    }

    private static String text(Actor dialog, String name) {
        return ((Label) ((com.badlogic.gdx.scenes.scene2d.Group) dialog).findActor(name)).getText().toString();
    }

    /** The top panel's setting button, then the dialog's submit; gives the result dialog. */
    private static MergeRewardDialog quit(LevelMap map, MergeScreen screen) {
        // labelHolder.third is the top panel's setting button; a second of frames lets the
        // RewardDialog appear before its submit is tapped.
        map.tap((Actor) screen.controller.submitButton.labelHolder.third);
        map.run(1f);
        map.tap(map.top(RewardDialog.class).findActor("submit"));
        // The result dialog appears after some frames; runUntil waits up to 3 seconds, and if it
        // never appears the method returns null and the caller's first read fails.
        map.runUntil(() -> map.top(MergeRewardDialog.class) != null, 3f);
        return map.top(MergeRewardDialog.class);
    }

    @Test
    void aQuitRoundShowsItsResultCreditsCoinsAndStoresAndSendsTheRecord() {
        try (LocalServer server = LocalServer.start()) {
            int me = server.insert("user", Map.of("displayName", "Me"));
            LevelMap map = LevelMap.toMenu(0).quiet();
            GameUser user = GameData.getInstance().getUser();
            user.user.setId(me);
            GameData.getInstance().setUser(user);
            SocializeLoginHandler login = mock(SocializeLoginHandler.class);
            // thenCallRealMethod keeps isLoggedIn's own logic, which sees the user id set above,
            // instead of a fixed answer.
            when(login.isLoggedIn()).thenCallRealMethod();
            LorroLix.loginService = login;
            map.enter();
            // Coins are read after entering the map, so the later check counts only the round's
            // reward of 15.
            int coins = GameData.getInstance().getCoins();

            MergeScreen screen = MergeRound.open(map);
            MergeRound.drop(map, screen, 360, 360);
            // Two drops at the same point, 1.2 seconds apart with 2 seconds after, give the score
            // 3 and the one merge the result dialog shows.
            map.run(1.2f);
            MergeRound.drop(map, screen, 360, 360);
            map.run(2f);
            MergeRewardDialog result = quit(map, screen);
            assertEquals("3", text(result, "score"));
            assertEquals("3", text(result, "best"));
            assertEquals("1", text(result, "mergeCount"));
            assertEquals("+15", text(result, "reward"));
            assertEquals(coins + 15, GameData.getInstance().getCoins());
            // Waits until the server holds one merge_info row and the local record has an id; the
            // second round needs that id to update the same row.
            assertTrue(GameRun.runUntil(map.game, () -> server.rows("merge_info").size() == 1
                    && MergeInfoRepository.getInstance().load().getId() != null));
            JsonObject row = server.rows("merge_info").get(0);
            assertEquals(me, row.get("userId").getAsInt());
            assertEquals(3, row.get("maxScore").getAsInt());
            assertEquals(1, row.get("mergeCount").getAsInt());

            // a second round updates the same record; the fourth reward of a day is none
            GameData data = GameData.getInstance();
            // Presets today's reward count to 3 in the game's own date format, so the next round's
            // reward is the fourth of the day: +0, with coins left at coins + 15.
            data.prefs.putString("merge_reward_times", data.dateFormat.format(new java.util.Date()) + ",3").flush();
            map.tap(result.findActor("again"));
            map.run(1f);
            screen = (MergeScreen) map.screen();
            MergeRound.drop(map, screen, 360, 360);
            map.run(1.2f);
            MergeRound.drop(map, screen, 360, 360);
            map.run(2f);
            result = quit(map, screen);
            assertEquals("+0", text(result, "reward"));
            assertEquals(coins + 15, data.getCoins());
            // playTimes reaching 2 shows that the second round reached the server; the row count
            // stays 1 while mergeCount adds up to 2.
            assertTrue(GameRun.runUntil(map.game, () -> server.rows("merge_info").get(0).get("playTimes").getAsInt() == 2));
            assertEquals(1, server.rows("merge_info").size());
            assertEquals(2, server.rows("merge_info").get(0).get("mergeCount").getAsInt());
            MergeInfo local = MergeInfoRepository.getInstance().load();
            // Locally the best score stays 3 and the play count rises to 2.
            assertEquals(3, (int) local.getMaxScore());
            assertEquals(2, (int) local.getPlayTimes());

            // OK leaves the round for the level map.
            map.tap(result.findActor("ok"));
            map.run(1f);
            assertInstanceOf(LevelScreen.class, map.screen());
        }
    }
}
