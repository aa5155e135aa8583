/*
 * Chain step with one of two modes, set at construction. Mode 0 collects falling elements into
 * fallingElements and refreshes the simulation. Any other mode asks the game whether the level has
 * ended and proceeds only if it has not.
 */
package app.match.action;

import app.chain.ActionChain;
import app.chain.ActionQueue;
import app.game.level.BaseElement;
import aim.BoardGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 模式0处理下落，其余模式检查关卡结束
 */
public final class ModeStepHandler extends BaseStepHandler {

    public int mode;

    public ModeStepHandler(BoardGroup game, int mode) {
        // Mode 1 maps to step 370 and mode 1. Every other input maps to step 40 and mode 0, so
        // mode 5, for example, becomes mode 0.
        this(game, mode != 1 ? 40 : 370, mode != 1 ? 0 : 1);
    }

    public ModeStepHandler(BoardGroup game, int step, int mode) {
        super(game);
        this.step = step;
        this.mode = mode;
    }

    @Override
    public final void handle(Map map, ActionChain chain) {
        BoardGroup game = game_;
        switch (mode) {
            case 0:
                List<BaseElement> falls = game.gridController.collectFalling(new ArrayList<>());
                // A null or empty list means nothing is falling, so the chain proceeds at once.
                if (falls != null && falls.size() > 0) {
                    // 保存下落列表
                    levelState_.fallingElements = falls;
                    game.simulation.refreshState();
                } else {
                    ((ActionQueue) chain).proceed(map);
                }
                break;
            default:
                boolean ended = game.handleLevelEnd();
                // When the level has ended, this step does not advance the chain.
                if (!ended) {
                    ((ActionQueue) chain).proceed(map);
                }
                break;
        }
    }
}
