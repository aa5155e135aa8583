package controller;

import aim.BoardGroup;
import app.game.level.LevelState2;

/**
 * Creates the physics of the board once the worlds exist: static bodies for the bubbles in view,
 * and the listener that catches a fired bubble when it touches the board.
 */
public final class PhysicsController {
    public final BoardGroup boardGroup;
    public final LevelState2 state;

    public PhysicsController(BoardGroup boardGroup) {
        this.boardGroup = boardGroup;
        this.state = boardGroup.state;
    }

    public void createBodies() {
        boardGroup.dropUnsupportedElements();
        boardGroup.noGravityWorld.setContactListener(boardGroup.matchController);
    }
}
