/*
 * Hands BoardGroup.scrollToAndRun a callback that proceeds the chain, so the chain continues only
 * when that callback runs. The default step is 360.
 */
package app.match.action;

import aim.BoardGroup;
import app.chain.ActionChain;

import java.util.Map;

public final class DelayedCallbackHandler extends BaseStepHandler {
    public DelayedCallbackHandler(BoardGroup game) {
        this(game, 360);
    }


    public DelayedCallbackHandler(BoardGroup game, int cooldownStep) {
        super(game);
        this.step = cooldownStep;
    }

    @Override
    public void handle(final Map<String, Object> values, final ActionChain chain) {
        final Runnable callback = new Runnable() {
            @Override
            public void run() {
                chain.proceed(values);
            }
        };
        this.game.scrollToAndRun(callback);
    }
}
