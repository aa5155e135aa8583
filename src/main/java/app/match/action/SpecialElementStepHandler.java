/*
 * Switch-toggle step. It gathers the grid elements that have a chainEffect and no badge. For each
 * one it resets the SwitchElement's stateTime, flags it animating and schedules a
 * ToggleSwitchRunnable on its element after 0.24 s. The step then advances after 0.2 s, or at once
 * when no element qualified.
 */
package app.match.action;

import app.chain.ActionChain;
import app.game.level.BaseElement;
import app.game.level.SwitchElement;
import app.game.level.ToggleSwitchRunnable;
import aim.BoardGroup;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.util.ArrayList;
import java.util.Map;

/**
 * 处理带开关效果的元素
 */
public final class SpecialElementStepHandler extends GroupHandler {

    public SpecialElementStepHandler(BoardGroup game) {
        super(game);
    }

    @Override
    public final void handle(Map<String, Object> map, ActionChain chain) {
        BoardGroup game = game_;
        // 收集带开关效果的元素
        ArrayList<BaseElement> elements = game.gridController.getElements();
        ArrayList<BaseElement> collected = new ArrayList<>();
        for (BaseElement element : elements) {
            // 不带徽章
            if (element.chainEffect != null && element.badge == null) {
                collected.add(element);
            }
        }
        if (collected.size() > 0) {
            for (BaseElement element : collected) {
                SwitchElement switchElement = (SwitchElement) element.chainEffect;
                // stateTime is reset so the switch animation starts from its beginning.
                switchElement.stateTime = 0;
                switchElement.animating = true;
                switchElement.element.addAction(Actions.delay(0.24f, Actions.run(new ToggleSwitchRunnable(switchElement))));
            }
            // The 0.2 s advance delay is shorter than the 0.24 s toggle delay, so the next step
            // starts before the switches flip.
            game.addAction(Actions.delay(0.2f, Actions.run(new Runnable() {

                @Override
                public void run() {
                    advance();
                }
            })));
        } else {
            advance();
        }
    }
}
