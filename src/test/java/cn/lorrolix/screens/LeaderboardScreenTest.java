/*
 * Checks the leaderboard screen against a local server filled with user and merge_info rows. It
 * covers ranking by pass level in pages of 50 with the player's own rank, a second tab ranked by
 * merge count, and the login path for a logged-out player. Each test starts a game at the menu
 * through GameRun and opens the screen from the map's leaderboard button. It then runs frames
 * until the loaded rows appear. Each list is the Table inside the first child ScrollPane of a
 * named group, and rows are read through named labels.
 */
package cn.lorrolix.screens;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static support.GameDriver.tap;

import android.os.Message;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.mockito.ArgumentCaptor;

import com.lorrolix.common.LorroLix;
import com.lorrolix.common.LorroLix.LoginPlatform;

import app.dialog.SelectLoginDialog;
import app.socialize.SocializeLoginHandler;

import app.tutorial.GameData;
import app.user.GameUser;
import cn.lorrolix.BubbleGame;
import cn.lorrolix.ui.actors.MultiStateButtonGroup;
import support.GameDriver;
import support.GameRun;
import support.LocalServer;

class LeaderboardScreenTest {

    /**
     * Every row has score 0, so only the pass and challenge levels set apart the players inserted
     * here.
     */
    private static Map<String, Object> user(String name, int passLevel, int challengeLevel) {
        Map<String, Object> row = new HashMap<>();
        row.put("displayName", name);
        row.put("passLevel", passLevel);
        row.put("challengeLevel", challengeLevel);
        row.put("score", 0);
        return row;
    }

    /** The map's leaderboard button opens the screen. */
    private static LeaderboardScreen open(BubbleGame game) {
        LevelScreen map = GameRun.toMap(game);
        tap(map.stage.getRoot().findActor("_leaderboard"));
        return assertInstanceOf(LeaderboardScreen.class, game.getScreen());
    }

    private static Table list(LeaderboardScreen screen, String group) {
        // The pane must be the group's first child and the Table its widget; any other child order
        // breaks this lookup.
        ScrollPane pane = (ScrollPane) ((Group) screen.stage.getRoot().findActor(group)).getChildren().first();
        return (Table) pane.getActor();
    }

    private static String text(Actor row, String label) {
        return ((Label) ((Group) row).findActor(label)).getText().toString();
    }

    @Test
    void topRanksComeInPagesOf50WithTheOwnRankWhenLoggedIn() {
        try (LocalServer server = LocalServer.start()) {
            // P0..P59 get pass levels 200 down to 141, so P0 ranks first.
            for (int i = 0; i < 60; i++) {
                server.insert("user", user("P" + i, 200 - i, 0));
            }
            Map<String, Object> cheater = user("Cheater", 300, 0);
            cheater.put("crack", 1); // left out of the list and of the own rank
            server.insert("user", cheater);
            // P0..P24 hold 200..176, all above Me's 175, so Me ranks 26th.
            int me = server.insert("user", user("Me", 175, 1)); // 25 players are ahead
            BubbleGame game = GameRun.toMenu();
            GameUser gameUser = GameData.getInstance().getUser();
            // Gives the logged-in user the inserted row's id, so the screen treats that row as the
            // player's own.
            gameUser.user.setId(me);
            GameData.getInstance().setUser(gameUser);

            LeaderboardScreen screen = open(game);
            Table levels = list(screen, "contentGroup");
            assertTrue(GameRun.runUntil(game, () -> levels.getCells().size > 0));
            assertEquals(1 + 47, levels.getCells().size); // the top three in one line, then ranks 4..50
            assertEquals("P0", text(levels.getCells().first().getActor(), "nameLabel1"));
            // The first page ends at rank 50.
            assertEquals("50", text(levels.getCells().peek().getActor(), "rankLabel"));

            Group myInfo = screen.stage.getRoot().findActor("myInfoGroup");
            // Logged in, so the own-info bar hides its login button.
            assertFalse(myInfo.findActor("login").isVisible());
            assertTrue(GameRun.runUntil(game, () -> "26".equals(text(myInfo, "rankLabel"))));

            ScrollPane pane = (ScrollPane) levels.getParent();
            // Layout first so the pane knows its size; then scroll to the bottom and apply it at
            // once so the next page is asked for.
            pane.layout();
            pane.setScrollPercentY(1);
            pane.updateVisualScroll();
            // The 60 players plus Me make 61 ranked rows, with the cheater left out, so after the
            // 50 on page one the second page adds 11.
            assertTrue(GameRun.runUntil(game, () -> levels.getCells().size == 1 + 47 + 11));
            assertEquals("61", text(levels.getCells().peek().getActor(), "rankLabel"));
        }
    }

    @Test
    void theMergeTabRanksByMergeCount() {
        try (LocalServer server = LocalServer.start()) {
            int a = server.insert("user", user("A", 1, 0));
            int b = server.insert("user", user("B", 2, 0));
            // A has 30 merges and B 12, so A leads.
            server.insert("merge_info", Map.of("userId", a, "mergeCount", 30, "maxScore", 900, "playTimes", 2));
            server.insert("merge_info", Map.of("userId", b, "mergeCount", 12, "maxScore", 400, "playTimes", 1));
            BubbleGame game = GameRun.toMenu();
            LeaderboardScreen screen = open(game);

            MultiStateButtonGroup tabs = (MultiStateButtonGroup) ((Group) screen.stage.getRoot().findActor("tabGroup"))
                    .getChildren().first();
            Table levels = list(screen, "contentGroup");
            assertTrue(GameRun.runUntil(game, () -> levels.getCells().size > 0));
            // The second tab shows the merge list held in contentGroup2.
            tap(tabs.buttons.get(1));
            Table merges = list(screen, "contentGroup2");
            assertTrue(GameRun.runUntil(game, () -> merges.getCells().size > 0));
            Actor top = merges.getCells().first().getActor();
            assertEquals("A", text(top, "nameLabel1"));
            // The top row holds the leaders side by side: levelLabel carries the merge count, and
            // challengeLevelLabel the max score, such as B's 400.
            assertEquals("30", text(top, "levelLabel1"));
            assertEquals("B", text(top, "nameLabel2"));
            assertEquals("400", text(top, "challengeLevelLabel2"));
            assertTrue(screen.stage.getRoot().findActor("myInfoGroup").isVisible()); // logged out: login bar
        }
    }

    /** A logged-out player's login button leads to the menu's login choice; Google posts a login to the handler. */
    @Test
    void aLoggedOutPlayerLogsInFromTheLeaderboard() {
        try (LocalServer server = LocalServer.start()) {
            BubbleGame game = GameRun.toMenu();
            SocializeLoginHandler handler = mock(SocializeLoginHandler.class);
            // The mock stands in for the static login service and is set back to null in finally,
            // so later tests never see it.
            LorroLix.loginService = handler;
            try {
                Actor login = open(game).stage.getRoot().findActor("login");
                assertTrue(login.isVisible());
                tap(login);
                // The login tap leaves the leaderboard for the menu screen, which shows the login
                // choice dialog.
                MenuScreen menu = assertInstanceOf(MenuScreen.class, game.getScreen());
                SelectLoginDialog dialog = GameDriver.find(menu.stage, SelectLoginDialog.class);
                // 60 frames run before the tap so the dialog's button can take it.
                GameDriver.frames(game, 60);
                tap((Actor) dialog.view.secondaryButton);

                ArgumentCaptor<Message> sent = ArgumentCaptor.forClass(Message.class);
                verify(handler).sendMessage(sent.capture());
                // The posted message must carry oper 1 in its data.
                assertEquals(1, sent.getValue().getData().getInt("oper"));
                assertEquals(LoginPlatform.gpgs, handler.loginPlatform);
                // The menu is set as the callback, so the login result returns to it.
                assertSame(menu, handler.loginCallback);
            } finally {
                LorroLix.loginService = null;
            }
        }
    }
}
