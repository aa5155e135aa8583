/*
 * Step-320 handler that does no work of its own and passes the shared map straight to the next
 * queued action. The board must be a WheelPassView, or the constructor's cast throws.
 */
package app.match.action;

import aim.BoardGroup;
import app.chain.ActionChain;
import app.chain.ActionQueue;
import wheel.WheelPassView;

import java.util.Map;

public final class StepHandler320 extends BaseStepHandler {
    public StepHandler320(BoardGroup game) {
        super(game);
        this.step = 320;
        final WheelPassView game1 = (WheelPassView) game;
    }

    @Override
    public final void handle(Map<String, Object> whole, ActionChain chain) {
        ((ActionQueue) chain).execute(whole);
    }
}
