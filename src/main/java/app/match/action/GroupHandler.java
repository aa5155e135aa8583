package app.match.action;

import aim.BoardGroup;
import app.chain.ActionQueue;

/**
 * Base class for child handlers of a SequenceHandler.
 * Each child calls advance() when it is done; once all children
 * have done so, the parent sequence completes.
 */
public class GroupHandler extends BaseStepHandler {
    public SequenceHandler parent;

    public GroupHandler(BoardGroup boardGroup) {
        super(boardGroup);
    }

    /**
     * Each child must call this exactly once. Only the call that brings index up to the child
     * count finishes the sequence.
     */
    public final void advance() {
        SequenceHandler sp = parent;
        sp.index = sp.index + 1;
        int next = sp.index;

        if (sp.handlers.size() == next) {
            // all child handlers done; finish sequence
            sp.board.bonusCount = sp.step;
            ((ActionQueue) sp.callback).next(sp.params);
        }
    }
}
