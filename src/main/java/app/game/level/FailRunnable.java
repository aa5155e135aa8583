/*
 * When run, plays the failure sound and shows a level-fail dialog on the controller's stage, built
 * from the game held by its LevelContext. endPanel must already exist, and the controller's
 * constructor creates it.
 */
package app.game.level;

import aim.LevelContext;
import app.dialog.BaseDialog;
import app.dialog.LevelFailDialog;
import util.ActorFactory;
import app.util.SoundPlayer;

public final class FailRunnable implements Runnable {
    public final GameLevelController owner;

    public FailRunnable(GameLevelController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        SoundPlayer.play("game/sound.game.failed");
        LevelContext levelContext = owner.endPanel;
        BaseDialog baseDialog = new LevelFailDialog(levelContext.game);
        baseDialog.show(owner.stage);
        ActorFactory.addToStage(baseDialog, owner.stage);
    }
}
