/*
 * Turns the pending hintElements into this round's matched set. It copies them into
 * matchedElements, flags each one dying, empties hintElements and refreshes the simulation. When
 * nothing is pending, the chain proceeds at once.
 */
package app.match.action;

import app.chain.ActionChain;
import app.chain.ActionQueue;
import app.game.level.BaseElement;
import aim.BoardGroup;

import java.util.ArrayList;
import java.util.Map;

/**
 * 将待处理列表中的元素作为本次消除元素
 */
public final class ClearMarkedStepHandler extends BaseStepHandler {

    public ClearMarkedStepHandler(BoardGroup game) {
        super(game);
        step = 260;
    }

    @Override
    public final void handle(Map<String, Object> map, ActionChain chain) {
        if (levelState_.hintElements != null && levelState_.hintElements.size() > 0) {
            // A copy is needed because hintElements is cleared two steps later.
            levelState_.matchedElements = new ArrayList<>(levelState_.hintElements);
            for (BaseElement e : levelState_.matchedElements) {
                // 标记为待销毁
                e.dying = true;
            }
            levelState_.hintElements.clear();
            // 触发销毁模拟
            game_.simulation.refreshState();
        } else {
            ((ActionQueue) chain).proceed(map);
        }
    }
}
