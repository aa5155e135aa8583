package app.dialog;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static support.GameDriver.tap;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.lorrolix.common.LorroLix;

import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import cn.lorrolix.BubbleGame;
import cn.lorrolix.screens.LevelScreen;
import support.GameRun;
import support.LocalServer;
import util.RemoteConfig2;

/**
 * The rate prompt: "rate" closes it and opens the store page of the remote setting gp_url. Nothing in
 * the game opens the prompt (its opener is lost), so it is shown over the map here.
 */
class RateDialogTest {

    final Net net = Gdx.net;

    @AfterEach
    void reset() {
        Gdx.net = net;
        LorroLix.remoteConfigService = null;
    }

    @Test
    void rateClosesThePromptAndOpensTheStorePage() {
        LorroLix.remoteConfigService = null; // the start fetches the server's settings
        try (LocalServer server = LocalServer.start()) {
            server.insert("remote_config", Map.of("name", "gp_url", "value", "https://example.org/store"));
            BubbleGame game = GameRun.toMenu();
            LevelScreen map = GameRun.toMap(game);
            LocalServer.await(() -> !RemoteConfig2.getInstance().getString("gp_url").isEmpty());
            Gdx.net = mock(Net.class);
            RateDialog rate = new RateDialog();
            rate.show(map.stage);
            GameRun.runUntil(game, () -> rate.getActions().size == 0);

            tap(rate.findActor("rate"));

            assertTrue(GameRun.runUntil(game, () -> rate.getStage() == null));
            verify(Gdx.net).openURI("https://example.org/store");
        }
    }
}
