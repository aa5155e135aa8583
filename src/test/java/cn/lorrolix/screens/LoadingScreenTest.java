/*
 * Starts the game from a fresh state before each test. The first test checks the loading bar's
 * title: the localized loading text, then " ... ", then the bar value as a whole percent. The
 * second test checks the first run. It grants two of every booster, keeps firstPlay set while the
 * story shows, and reaches the menu after one tap per story page. It also checks that a later
 * start skips the story and grants nothing.
 */
package cn.lorrolix.screens;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static support.GameDriver.runUntil;
import static support.GameDriver.start;
import static support.GameDriver.tap;

import com.badlogic.gdx.Preferences;
import com.lorrolix.common.LorroLix;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import app.tutorial.GameData;
import cn.lorrolix.BubbleGame;
import cn.lorrolix.entities.BoosterType;
import support.Fresh;

class LoadingScreenTest {

    @BeforeEach
    void firstRun() {
        Fresh.start();
    }

    @Test
    void loadingShowsTheBarAndItsPercent() {
        BubbleGame game = start();
        LoadingScreen loading = (LoadingScreen) runUntil(game, LoadingScreen.class);
        game.render();

        // The bar value is cut down to a whole percent, not rounded: 0.457 gives 45, so the title
        // reads "... 45%".
        int percent = (int) (loading.getUi().panel.getValue() * 100);
        String loadingText = LorroLix.localization.getString("vstring/label_loading");
        assertEquals(loadingText + " ... " + percent + "%", loading.getUi().titleLabel.getText().toString());
        // Rules out a title that still starts with the key's own prefix.
        assertFalse(loadingText.startsWith("vstring/"), loadingText);
    }

    @Test
    void firstRunGrantsStarterBoostersAndTellsTheStoryOnce() {
        Preferences prefs = GameData.getInstance().preferences;
        BubbleGame game = start();
        StoryScreen story = assertInstanceOf(StoryScreen.class, runUntil(game, StoryScreen.class));
        for (BoosterType booster : BoosterType.values()) {
            // A default of 0 makes a missing grant fail, not pass.
            assertEquals(2, prefs.getInteger(booster.code, 0), booster.code);
        }
        assertTrue(prefs.getBoolean("firstPlay", true));

        // One tap per story page; after the last page the game moves to the menu.
        for (int page = 0; page < StoryScreen.PAGES; page++) {
            tap(story.stage, 360, 640);
        }
        assertInstanceOf(MenuScreen.class, game.getScreen());
        assertFalse(prefs.getBoolean("firstPlay", true));

        // A later start goes straight to the menu and grants nothing again.
        prefs.putInteger(BoosterType.boosterBomb.code, 0).flush();
        // Dropping the singleton makes the second start read only the stored prefs.
        Fresh.reset(GameData.class, "instance");
        BubbleGame later = start();
        assertInstanceOf(MenuScreen.class, runUntil(later, MenuScreen.class));
        // A default of 1 means only a stored 0 passes, so a second grant of 2 would fail.
        assertEquals(0, GameData.getInstance().preferences.getInteger(BoosterType.boosterBomb.code, 1));
    }
}
