/*
 * Exercises the settings dialog opened from the map's setting button: the music and sound
 * switches, connect while signed out, and the help page. openSettings builds a new game from the
 * menu to the map each time. Teardown clears the login service and sets both SoundPlayer flags
 * back on, because these statics outlive the game and a test that stops early would leave them
 * off.
 */
package dialog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static support.GameDriver.find;
import static support.GameDriver.tap;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.lorrolix.common.LorroLix;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.dialog.HelpDialog2;
import app.dialog.SelectLoginDialog;
import app.tutorial.GameData;
import app.util.SoundPlayer;
import cn.lorrolix.BubbleGame;
import cn.lorrolix.screens.LevelScreen;
import cn.lorrolix.screens.MenuScreen;
import support.Dialogs;
import support.GameRun;

/** The map's settings: music and sound switches, connect (signed out) and help. */
class SettingDialogTest {

    BubbleGame game;
    LevelScreen map;

    @AfterEach
    void reset() {
        LorroLix.loginService = null;
        SoundPlayer.musicEnabled = true;
        SoundPlayer.soundEnabled = true;
    }

    private SettingDialog openSettings() {
        game = GameRun.toMenu();
        map = GameRun.toMap(game);
        return Dialogs.open(game, map.stage.getRoot().findActor("setting"), SettingDialog.class);
    }

    private static boolean saved(String key) {
        // Defaults to true, so a key never written reads as on; only a false written by a switch
        // reads as off.
        return GameData.getInstance().prefs.getBoolean(key, true);
    }

    /** Each switch turns off and on again, is saved, and a settings dialog opened later shows it. */
    @Test
    void musicAndSoundSwitchOffAndOnAndTheChoiceIsKept() {
        SettingDialog settings = openSettings();

        // Tapping the on icon turns a setting off; tapping the off icon later turns it back on.
        tap(settings.findActor("musicOn"));
        tap(settings.findActor("soundOn"));
        assertFalse(SoundPlayer.musicEnabled);
        assertFalse(SoundPlayer.soundEnabled);
        assertFalse(saved("musicOn"));
        assertFalse(saved("soundOn"));

        tap(settings.closeButton);
        // Waits until the closing dialog has left the stage before reopening, so the new dialog
        // shows the saved choice and not the old widgets.
        GameRun.runUntil(game, () -> settings.getStage() == null);
        SettingDialog again = Dialogs.open(game, map.stage.getRoot().findActor("setting"), SettingDialog.class);
        assertTrue(again.findActor("musicOff").isVisible());
        assertFalse(again.findActor("musicOn").isVisible());
        assertTrue(again.findActor("soundOff").isVisible());

        tap(again.findActor("musicOff"));
        tap(again.findActor("soundOff"));
        assertTrue(SoundPlayer.musicEnabled && SoundPlayer.soundEnabled);
        assertTrue(saved("musicOn") && saved("soundOn"));
        // Turning music back on while the map is shown restarts the level background track.
        assertEquals("music.level.bg", SoundPlayer.currentMusic);
    }

    /** Signed out: connect is offered (account deletion is not) and opens the menu's login choice. */
    @Test
    void connectWhileSignedOutOpensTheLoginChoiceOnTheMenu() {
        // signIn installs a login service but leaves the save without a server id, so the player
        // counts as signed out.
        Dialogs.signIn(); // a login service, with a save that has no server id: signed out
        SettingDialog settings = openSettings();
        // The account deletion group stays hidden for a signed-out player.
        assertFalse(settings.findActor("deleteAccountGroup").isVisible());

        tap(settings.findActor("connect"));

        // Connect leaves the map for the menu, where the login choice dialog is then found on the
        // menu's stage.
        assertTrue(GameRun.runUntil(game, () -> game.getScreen() instanceof MenuScreen));
        assertNotNull(find(((MenuScreen) game.getScreen()).stage, SelectLoginDialog.class));
    }

    @Test
    void helpShowsTheHelpPageAndATapAnywhereClosesIt() {
        SettingDialog settings = openSettings();

        HelpDialog2 help = Dialogs.open(game, settings.findActor("help"), HelpDialog2.class);
        assertNotNull(help.findActor("helpLabel1"));
        // A tap at stage point 10,10, away from the dialog's controls, closes help, while the
        // settings dialog beneath it stays on the stage.
        tap(map.stage, 10, 10);

        assertTrue(GameRun.runUntil(game, () -> help.getStage() == null));
        assertTrue(settings.getStage() != null);
    }
}
