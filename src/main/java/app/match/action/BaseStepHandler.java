/*
 * Base class for the step handlers in this package. It keeps the BoardGroup and its state, each
 * under two field names (game and game_, board and levelState_), and by default passes the map
 * straight to the next link.
 */
package app.match.action;

import app.chain.ActionChain;
import app.chain.ActionHandler;
import app.chain.ActionQueue;
import app.game.level.LevelState2;
import aim.BoardGroup;

import java.util.Map;

public class BaseStepHandler extends ActionHandler {

    public final BoardGroup game;
    public final LevelState2 board;
    public final BoardGroup game_;
    public final LevelState2 levelState_;

    public BaseStepHandler(BoardGroup game) {
        this.game = game;
        board = game.state;
        game_ = game;
        levelState_ = game.state;
    }

    @Override
    public void handle(Map<String, Object> map, ActionChain chain) {
        ((ActionQueue) chain).proceed(map);
    }
}
