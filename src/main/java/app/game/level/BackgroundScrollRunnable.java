/*
 * Fades out the top bar and the top cover, if there is one, then adds the top background piece
 * above the main background. It then scrolls the background and the launcher down together, so the
 * top edge of that piece comes to rest at the top of the screen.
 */
package app.game.level;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import util.ActorFactory;
import config.GameConfig;

public final class BackgroundScrollRunnable implements Runnable {
    public final GameLevelController owner;

    public BackgroundScrollRunnable(GameLevelController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.topBar.addAction(Actions.alpha(0, 0.2f));
        Actor topCover = owner.stage.getRoot().findActor("topCover");
        if (topCover != null) {
            topCover.addAction(Actions.alpha(0, 0.2f));
        }
        Actor gameBg = owner.stage.getRoot().findActor("gameBg");
        Actor bgTop = ActorFactory.createActor("game/gameBgTop");
        // getY(2) reads the top edge, so the new piece starts 150 below the top of gameBg and
        // overlaps it.
        bgTop.setPosition(gameBg.getX(), gameBg.getY(2) - 150);
        gameBg.getParent().addActor(bgTop);
        // Example: if the top of bgTop sits at 1750 and the height is 1280, all three actors move
        // down 470 over one second.
        float screenOffset = bgTop.getY(2) - GameConfig.height;
        gameBg.addAction(Actions.moveBy(0, -screenOffset, 1, Interpolation.pow2Out));
        bgTop.addAction(Actions.moveBy(0, -screenOffset, 1, Interpolation.pow2Out));
        owner.maskView.addAction(Actions.moveBy(0, -screenOffset, 1, Interpolation.pow2Out));

    }
}
