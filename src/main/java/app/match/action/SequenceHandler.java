package app.match.action;

import aim.BoardGroup;
import app.chain.ActionChain;
import app.chain.ActionQueue;

import java.util.ArrayList;
import java.util.Map;

/**
 * Starts all child handlers with the same data; the sequence completes
 * once every child has reported back through GroupHandler.advance().
 */
public final class SequenceHandler extends BaseStepHandler {
    public final ArrayList<BaseStepHandler> handlers;
    /**
     * Counts children that have reported through advance(). handle() does not reset it.
     */
    public int index = 0;
    public ActionChain callback;
    public Map<String, Object> params;

    public SequenceHandler(BoardGroup board) {
        super(board);
        handlers = new ArrayList<>();
        step = 170;
    }

    @Override
    public void handle(final Map<String, Object> data, final ActionChain handler) {
        // Kept so that advance() finishes with the same chain and data.
        callback = handler;
        params = data;

        if (handlers.size() > 0)
        {
            for (BaseStepHandler g : handlers)
            {
                // All children start in order with the same data and chain. Completion is counted
                // only through advance(), not through next() calls.
                g.handle(data, handler);
            }
        } else
        {
            // no children: complete at once
            board.bonusCount = step;
            ((ActionQueue) handler).next(data);
        }
    }
}
