/*
 * Opens the pause dialog from the level's top bar and turns music and sound off, then resumes. It
 * then pauses again and quits through the quit confirmation until the screen is a LevelScreen. The
 * level state's locked flag must be set while the dialog is open and cleared after resume.
 */
package app.dialog;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.game.level.GameLevelController;
import app.util.SoundPlayer;
import cn.lorrolix.screens.LevelScreen;
import support.LevelPlay;

/** The top bar's pause button in a level, the pause dialog and the quit confirmation. */
class PauseDialogTest {

    @AfterEach
    void soundBackOn() {
        // The test leaves both static switches off, so they are turned back on for later tests.
        SoundPlayer.musicEnabled = true;
        SoundPlayer.soundEnabled = true;
    }

    @Test
    void pauseTogglesSoundResumesAndQuitsToTheMap() {
        LevelPlay play = LevelPlay.open(9701);
        GameLevelController level = play.controller();
        play.tap(level.topBar.settingActor);
        PauseDialog pause = play.await(PauseDialog.class, 1f);
        assertNotNull(pause, "no pause dialog");
        assertTrue(level.state.locked);
        play.run(0.5f);

        play.tap(pause.findActor("musicOn"));
        play.tap(pause.findActor("soundOn"));
        assertFalse(SoundPlayer.musicEnabled);
        assertFalse(SoundPlayer.soundEnabled);
        // Because the default is true, these checks fail if nothing was written: only a stored
        // false passes.
        assertFalse(SoundPlayer.prefs.getBoolean("musicOn", true));
        assertFalse(SoundPlayer.prefs.getBoolean("soundOn", true));
        assertTrue(pause.findActor("musicOff").isVisible());

        play.tap(pause.findActor("resume"));
        play.run(0.8f);
        assertFalse(level.state.locked);
        assertNull(play.find(PauseDialog.class));

        play.tap(level.topBar.settingActor);
        pause = play.await(PauseDialog.class, 1f);
        play.run(0.5f);
        play.tap(pause.findActor("quit"));
        QuitLevelDialog quit = play.await(QuitLevelDialog.class, 1f);
        assertNotNull(quit, "no quit confirmation");
        play.run(0.5f);
        play.tap(quit.findActor("quit"));
        // The result of runUntil is not asserted here; on a timeout, the assertInstanceOf below
        // fails instead.
        play.runUntil(() -> play.game.getScreen() instanceof LevelScreen, 3f);
        assertInstanceOf(LevelScreen.class, play.game.getScreen());
    }
}
