package app.match.action;

import aim.BoardGroup;
import app.chain.ActionChain;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import app.game.level.BaseElement;

import java.util.ArrayList;
import java.util.Map;

/**
 * Triggers every element with a burst animation that has no ring effect,
 * badge or sparkles and is neither locked nor chaining, then reports this
 * step as done to the parent sequence.
 */
public final class SpecialHandler extends GroupHandler {
    public SpecialHandler(BoardGroup parent) {
        super(parent);
    }

    @Override
    public void handle(Map<String, Object> data, ActionChain handler) {
        BoardGroup b = game;

        ArrayList<BaseElement> specials = new ArrayList<>();

        // Null cell entries are skipped.
        for (BaseElement e : board.cells.values())
        {
            if (e != null)
            {
                // Same exclusions as for free bombs: no ring effect, badge or sparkles, and
                // neither locked nor chaining.
                if (e.burstAnim != null && e.ringEffect == null && e.badge == null && e.sparkles == null && !e.isChaining() && !e.isLocked())
                {
                    specials.add(e);
                }
            }
        }

        if (specials.size() > 0)
        {
            for (BaseElement sp : specials)
            {
                sp.onSpawn();
            }

            // Reports completion 0.2 s after the elements are triggered.
            DelayAction tail = Actions.delay(0.2f, Actions.run(new Runnable() {
                @Override
                public void run()
                {
                    advance();
                }
            }));
            b.addAction(tail);
        } else
        {
            // skip step
            advance();
        }
    }
}
