package dialog;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.ArgumentMatchers.anyString;
import static support.GameDriver.tap;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.lorrolix.common.LorroLix;

import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import cn.lorrolix.BubbleGame;
import cn.lorrolix.screens.LevelScreen;
import support.Dialogs;
import support.GameRun;
import support.LocalServer;
import util.RemoteConfig2;

/** The map's "more games" button: the strip of the studio's games; a game's tile opens its link. */
class MoreGamesDialogTest {

    final Net net = Gdx.net;

    @AfterEach
    void reset() {
        Gdx.net = net;
        LorroLix.remoteConfigService = null;
    }

    /** Triple Wings' tile opens its link and takes the "new" badge off the button; a tile without a link does nothing. */
    @Test
    void aGamesTileOpensItsLinkAndTripleWingsLosesItsNewBadge() {
        LorroLix.remoteConfigService = null; // the start fetches the server's settings
        try (LocalServer server = LocalServer.start()) {
            server.insert("remote_config", Map.of("name", "url_triplewings", "value", "https://example.org/triplewings"));
            BubbleGame game = GameRun.toMenu();
            LevelScreen map = GameRun.toMap(game);
            LocalServer.await(() -> !RemoteConfig2.getInstance().getString("url_triplewings").isEmpty());
            Actor badge = (Actor) map.btnMoreGames.widgets.image;
            assertTrue(badge.isVisible());
            Gdx.net = mock(Net.class);

            MoreGamesDialog games = Dialogs.open(game, map.btnMoreGames, MoreGamesDialog.class);
            tap(games.findActor("dw")); // no link set for Domino Wings
            verify(Gdx.net, never()).openURI(anyString());
            tap(games.findActor("trw"));
            verify(Gdx.net).openURI("https://example.org/triplewings");

            tap(games.closeButton);
            GameRun.runUntil(game, () -> games.getStage() == null);
            assertFalse(badge.isVisible());
        }
    }
}
