/*
 * Handles a pause-button press: it plays a click, pauses the screen and opens a pause dialog whose
 * resume and quit actions both use the controller's end panel.
 */
package app.game.level;

import aim.LevelScreenLauncher;
import aim.ResumeGameTask;
import app.dialog.PauseDialog;
import app.util.SoundPlayer;

/** The top bar's pause button: pauses the run and opens the pause dialog. */
public final class ElementSelector implements Runnable {
    public final GameLevelController controller;

    public ElementSelector(GameLevelController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        LevelState2 state = controller.state;
        // A won level or disabled input makes the press do nothing at all: no sound, no pause and
        // no dialog.
        if (state.won || !state.inputEnabled) {
            return;
        }
        SoundPlayer.play("common/sound.button.click");
        state.screen.eventPause();
        PauseDialog dialog = new PauseDialog(state);
        dialog.onResume = new ResumeGameTask(controller.endPanel);
        dialog.onQuit = new LevelScreenLauncher(controller.endPanel);
        dialog.show(controller.stage);
    }
}
