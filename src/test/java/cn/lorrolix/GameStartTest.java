/*
 * Creates BubbleGame headlessly and renders frames until each expected screen appears, checking
 * the order Logo, Loading, Menu, the game registered in GameHolder, and the newStart flag.
 */
package cn.lorrolix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import app.tutorial.GameData;
import cn.lorrolix.frame.GameHolder;
import cn.lorrolix.screens.LoadingScreen;
import cn.lorrolix.screens.LogoScreen;
import cn.lorrolix.screens.MenuScreen;
import support.Fresh;

class GameStartTest {

    @BeforeEach
    void firstRun() {
        Fresh.start();
    }

    /** Renders frames until the game shows a screen of the given class (at most 600 frames). */
    static Screen runUntil(BubbleGame game, Class<?> screenClass) {
        // The loop stops at the first matching screen or after 600 frames and returns whatever
        // screen is shown, so callers fail on the assert instead of looping forever.
        for (int i = 0; i < 600 && !screenClass.isInstance(game.getScreen()); i++) {
            game.render();
        }
        return game.getScreen();
    }

    @Test
    void theGameStartsAtTheLogoAndGoesThroughLoadingToTheMenu() {
        // The flag is flushed before create() so that the start reads it.
        GameData.getInstance().preferences.putBoolean("firstPlay", false).flush();
        BubbleGame game = new BubbleGame();
        game.create();

        // The logo is shown by create() alone, before any render.
        assertInstanceOf(LogoScreen.class, game.getScreen());
        assertEquals(game, GameHolder.get());
        // The result is ignored here; the next line asserts that loading was reached.
        runUntil(game, LoadingScreen.class);
        assertInstanceOf(LoadingScreen.class, game.getScreen());
        assertInstanceOf(MenuScreen.class, runUntil(game, MenuScreen.class));
        assertEquals(true, game.getBooleanValue("newStart", false));
        Gdx.app.log("test", "menu reached");
    }
}
