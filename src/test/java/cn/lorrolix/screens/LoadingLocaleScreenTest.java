/*
 * Follows the language switch through the UI. From the map, the setting button leads to the
 * language item and SelectLanguageDialog, and the French entry is picked there.
 * LoadingLocaleScreen takes over, and the game returns to LevelScreen. The test then checks the
 * level button's text and the language code stored for the user. A new Localization is put back
 * after the test so later tests do not read French texts.
 */
package cn.lorrolix.screens;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import com.lorrolix.common.Localization;
import com.lorrolix.common.LorroLix;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.dialog.SelectLanguageDialog;
import app.tutorial.GameData;
import app.ui.widgets.LabelButton;
import dialog.SettingDialog;
import support.Fresh;
import support.LevelMap;

/** Language: the choice in SelectLanguageDialog is saved, and the map comes back in that language. */
class LoadingLocaleScreenTest {

    /**
     * The French text expected on the level button at level 0, written with a Unicode escape.
     */
    static final String COMING_SOON_FR = "Bient\u00f4t";

    @AfterEach
    void defaultLanguage() {
        LorroLix.localization = new Localization();
    }

    static String levelButtonText(LevelMap map) {
        return ((LabelButton) map.actor("btnLevel")).label.getText().toString();
    }

    @Test
    void choosingFrenchSavesItReloadsTheTextsAndReturnsToTheMap() {
        LevelMap map = LevelMap.open(0);
        // The button must not show the French text at the start, so the final match proves the
        // texts were reloaded.
        assertNotEquals(COMING_SOON_FR, levelButtonText(map));

        map.tap(map.actor("setting"));
        map.run(1f);
        map.tap(map.top(SettingDialog.class).findActor("language"));
        map.run(1f);
        for (Object item : map.top(SelectLanguageDialog.class).items) {
            if (((SelectLanguageDialog.LanguageItem) item).language.code.equals("fr")) {
                map.tap((SelectLanguageDialog.LanguageItem) item);
            }
        }
        assertInstanceOf(LoadingLocaleScreen.class, map.screen());

        // The loading screen needs frames before it hands back to the map.
        map.runUntil(() -> map.screen() instanceof LevelScreen, 1f);
        assertInstanceOf(LevelScreen.class, map.screen());
        assertEquals(COMING_SOON_FR, levelButtonText(map));
        // Dropping the GameData singleton makes getInstance build a new one, so the language code
        // is read back from what was saved.
        Fresh.reset(GameData.class, "instance");
        assertEquals("fr", GameData.getInstance().getUser().languageCode);
    }
}
