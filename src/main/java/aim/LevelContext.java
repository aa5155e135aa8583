/*
 * Holds the level controller together with the state and VGame it exposes, read once at
 * construction so tasks can reach all three.
 */
package aim;

import app.game.level.GameLevelController;
import app.game.level.LevelState2;

import cn.lorrolix.frame.VGame;

public final class LevelContext {

	public final GameLevelController game;
	public final LevelState2 state;
	public final VGame vgame;

	public LevelContext(GameLevelController game) {
		this.game = game;
		this.state = game.state;
		this.vgame = game.game;
	}
}
