package board;

import aim.EnableInputTask;
import aim.PartnerPanel;
import app.game.level.GameLevelController;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import level.WinStreakStart;

/**
 * The level opening: the board scrolls to its lowest row while the launcher rises, the top bar and
 * booster button slide in, the launcher loads its first bubbles, the partner roles appear, the
 * win-streak rewards drop in (win-streak runs only), and input is enabled.
 */
public final class LevelEntry implements Runnable {
    public final GameLevelController controller;

    public LevelEntry(GameLevelController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.passActor.slideOutAndRun(new Runnable() {
            @Override
            public void run() {
                onBoardReady();
            }
        });
        controller.topBar.addAction(Actions.moveBy(0f, -controller.topBar.getHeight(), 0.5f, Interpolation.pow2Out));
        controller.boosterButton.addAction(Actions.moveTo(0f, controller.boosterButton.getY(), 0.5f, Interpolation.pow2Out));
    }

    private void onBoardReady() {
        controller.maskView.reload();
        controller.maskView.updateCount();
        PartnerPanel panel = controller.bottomPanel;
        if (panel != null) {
            for (Object value : panel.roleActors.values()) {
                PartnerPanel.PartnerRole role = (PartnerPanel.PartnerRole) value;
                role.getColor().a = 0f;
                role.setVisible(true);
                role.refreshProgress();
                role.addAction(Actions.fadeIn(0.3f));
            }
        }
        final EnableInputTask enable = new EnableInputTask(controller.maskView);
        if (controller.state.levelData.isWinStreak() && controller.state.levelData.getWinStreakLevels() > 0) {
            new WinStreakStart(controller, new WinStreakStart.Callback() {
                @Override
                public void run() {
                    enable.run();
                }
            }).run();
        } else {
            enable.run();
        }
    }
}
