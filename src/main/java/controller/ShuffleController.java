package controller;

import aim.BoardGroup;
import aim.ElementShooter;
import aim.ShootBubbleTask;
import app.game.level.LevelState2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * The end-of-level bonus: when the goal is reached with moves left, every move left is fired as a
 * bonus bubble that bursts in the air for points. When the last one has burst (Step.Done, from the
 * simulation) the level is judged again as finished.
 */
public final class ShuffleController {
    public final BoardGroup boardGroup;
    public final LevelState2 state;

    public ShuffleController(BoardGroup boardGroup) {
        this.boardGroup = boardGroup;
        this.state = boardGroup.state;
    }

    /** Fires the moves left as bonus bubbles, 0.15 s apart; with none left, completes at once. */
    public void begin() {
        ElementShooter shooter = boardGroup.context.maskView;
        int moves = shooter.getMovesLeft();
        if (moves <= 0) {
            complete();
            return;
        }
        shooter.hideTrajectory();
        state.pendingCount = moves;
        for (int i = 0; i < moves; i++) {
            boardGroup.addAction(Actions.delay(0.5f + i * 0.15f, Actions.run(new ShootBubbleTask(shooter, 1))));
        }
    }

    /** Ends the bonus: no moves are left, the run is finished and the level is judged again. */
    public void complete() {
        state.finished = true;
        LevelState2 s = state;
        s.levelStats.moveEntity.current = 0;
        boardGroup.context.maskView.updateCount();
        boardGroup.handleLevelEnd();
    }

    /** Steps of the bonus phase. */
    public static final class Step {
        private Step() {
        }

        /** Runs when every bonus bubble has burst. */
        public static final class Done implements Runnable {
            public final ShuffleController controller;

            public Done(ShuffleController controller) {
                this.controller = controller;
            }

            @Override
            public void run() {
                controller.complete();
            }
        }
    }
}
