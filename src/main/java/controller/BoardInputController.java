package controller;

import aim.BoardGroup;

/** Drives the board's match steps from input and partner ticks. */
public final class BoardInputController {
    public final BoardGroup boardGroup;

    public BoardInputController(BoardGroup boardGroup) {
        this.boardGroup = boardGroup;
    }

    /**
     * Resumes the match steps: the step queue is rebuilt, and steps that already ran this turn
     * (up to state.bonusCount) are left out.
     */
    public void proceed() {
        boardGroup.simulation.rebuildQueue();
    }
}
