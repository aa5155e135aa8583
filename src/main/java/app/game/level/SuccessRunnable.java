/*
 * When run, stops every playing sound, plays the success sound and shows a success dialog on the
 * controller's stage, using the game from its LevelContext.
 */
package app.game.level;

import app.dialog.SuccessDialog;
import aim.LevelContext;
import app.util.SoundPlayer;

public final class SuccessRunnable implements Runnable {
    public final GameLevelController owner;

    public SuccessRunnable(GameLevelController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        SoundPlayer.stopAll();
        SoundPlayer.play("game/sound.game.success");
        LevelContext levelContext = owner.endPanel;
        new SuccessDialog(levelContext.game).show(owner.stage);
    }
}
