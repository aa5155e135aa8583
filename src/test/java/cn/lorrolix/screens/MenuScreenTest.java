/*
 * Drives the main menu's buttons after a first run with the story and the consent already done. It
 * covers play, connect with and without a login service, the privacy link, back and the quit
 * dialog, and consent. Before each test the real Gdx.app and Gdx.net are saved, because some tests
 * replace them with a mock or a spy. After each test they are put back and the static remote
 * config and login services are cleared.
 */
package cn.lorrolix.screens;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.ArgumentMatchers.argThat;
import static org.mockito.Mockito.doNothing;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.verify;
import static support.GameDriver.back;
import static support.GameDriver.find;
import static support.GameDriver.frames;
import static support.GameDriver.runUntil;
import static support.GameDriver.start;
import static support.GameDriver.tap;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.LorroLix.LoginPlatform;
import com.lorrolix.common.LorroLixCallback.CallbackData;

import java.util.HashMap;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import app.dialog.SelectLoginDialog;
import app.remote.RemoteConfigImpl;
import app.socialize.SocializeLoginHandler;
import app.tutorial.GameData;
import cn.lorrolix.BubbleGame;
import dialog.ConsentDialog;
import dialog.QuitGameDialog;
import support.Fresh;

class MenuScreenTest {

    BubbleGame game;
    MenuScreen menu;
    Preferences prefs;
    Application realApp;
    Net realNet;

    @BeforeEach
    void toTheMenu() {
        Fresh.start();
        realApp = Gdx.app;
        realNet = Gdx.net;
        prefs = GameData.getInstance().preferences;
        // With firstPlay false and consent accepted, start reaches the menu with no story and no
        // consent dialog.
        prefs.putBoolean("firstPlay", false).putBoolean("acceptConsent", true).flush();
        game = start();
        menu = (MenuScreen) runUntil(game, MenuScreen.class);
    }

    @AfterEach
    void restore() {
        Gdx.app = realApp;
        Gdx.net = realNet;
        LorroLix.remoteConfigService = null;
        LorroLix.loginService = null;
    }

    @Test
    void playOpensTheLevelMap() {
        tap(menu.getUi().rightButton);
        assertInstanceOf(LevelScreen.class, game.getScreen());
    }

    @Test
    void connectWithoutALoginServiceEndsAtTheCheck() {
        // Precondition: no login service is set, so connect has nothing to sign in with.
        assertNull(LorroLix.loginService);
        tap(menu.getUi().leftButton);
        assertSame(menu, game.getScreen());
        assertNull(find(menu.stage, SelectLoginDialog.class));
        // The connect tap leaves the menu as it was: no login dialog, and iconC stays hidden.
        assertFalse(menu.getUi().iconC.isVisible());
    }

    @Test
    void connectSignsInThroughTheChosenPlatformAndAFirstLoginOpensTheMapWithItsReward() {
        SocializeLoginHandler handler = mock(SocializeLoginHandler.class);
        LorroLix.loginService = handler;
        tap(menu.getUi().leftButton);
        SelectLoginDialog dialog = find(menu.stage, SelectLoginDialog.class);
        // Sixty frames run before the tap so the dialog has settled and its button takes touches.
        frames(game, 60);
        tap(dialog.findActor("secondary"));
        // The secondary button chooses gpgs, and the menu itself is handed over as the login
        // callback.
        assertEquals(LoginPlatform.gpgs, handler.loginPlatform);
        assertSame(menu, handler.loginCallback);
        // The handler must get a message whose oper value is 1.
        verify(handler).sendMessage(argThat(message -> message.getData().getInt("oper") == 1));
        assertTrue(menu.getUi().iconC.isVisible());

        // A successful answer that marks a first login, as the login service would send back.
        CallbackData answer = new CallbackData();
        answer.result = true;
        HashMap<String, Object> data = new HashMap<>();
        data.put("firstLogin", true);
        answer.data = data;
        // The callback's follow-up work is posted to the application; executeRunnables runs it so
        // the screen switch has happened before the asserts.
        menu.callback(answer);
        ((HeadlessApplication) Gdx.app).executeRunnables();
        assertInstanceOf(LevelScreen.class, game.getScreen());
        assertTrue(GameData.getInstance().getBoolean("first_login_reward", false));
    }

    @ParameterizedTest
    @ValueSource(strings = { "https://localhost/privacy.html", "", "  " })
    void privacyPolicyOpensOnlyAValidUrl(String url) {
        // The remote config returns the test URL only for the privacy key and defaults for
        // everything else.
        LorroLix.remoteConfigService = new RemoteConfigImpl() {
            @Override
            public String getString(String key, String defaultValue) {
                return "privacy_policy_url".equals(key) ? url : defaultValue;
            }
        };
        Gdx.net = mock(Net.class);
        tap(menu.getUi().messageLabel);
        // Empty and blank URLs open nothing; "  " trims to empty, so it counts as blank.
        if (url.trim().isEmpty()) {
            verify(Gdx.net, never()).openURI(anyString());
        } else {
            verify(Gdx.net).openURI(url);
        }
    }

    @Test
    void backOpensAndClosesTheQuitDialogWhoseSecondaryButtonQuits() {
        // The first back opens the quit dialog and the second closes it; 60 frames let the close
        // finish.
        back();
        assertNotNull(find(menu.stage, QuitGameDialog.class));
        back();
        frames(game, 60);
        assertNull(find(menu.stage, QuitGameDialog.class));

        back();
        QuitGameDialog dialog = find(menu.stage, QuitGameDialog.class);
        frames(game, 60);
        // A spy on the real app, with exit stubbed to do nothing, records the quit without
        // stopping the test JVM.
        Gdx.app = spy(realApp);
        doNothing().when(Gdx.app).exit();
        tap(dialog.findActor("secondary"));
        verify(Gdx.app).exit();
    }

    @Test
    void consentIsAskedUntilAccepted() {
        // Removing the key makes the next entry to the menu ask for consent again.
        prefs.remove("acceptConsent");
        prefs.flush();
        game.goScreen(MenuScreen.class);
        ConsentDialog consent = find(menu.stage, ConsentDialog.class);
        assertNotNull(consent);
        frames(game, 60);
        tap(consent.findActor("accept"));
        assertTrue(prefs.getBoolean("acceptConsent", false));

        // Once consent is accepted and saved, entering the menu again asks nothing.
        game.goScreen(MenuScreen.class);
        assertNull(find(menu.stage, ConsentDialog.class));
    }
}
