/*
 * Stops all sounds, then opens the level-select screen: FBLevelScreen when the level data is an Fb
 * level, LevelScreen otherwise.
 */
package aim;

import cn.lorrolix.screens.FBLevelScreen;
import cn.lorrolix.screens.LevelScreen;

import app.util.SoundPlayer;

import java.util.HashMap;

public final class LevelScreenLauncher implements Runnable {

	public final LevelContext context;

	public LevelScreenLauncher(LevelContext context) {
		this.context = context;
	}

	@Override
	public void run() {
		SoundPlayer.stopAll();
		LevelContext ctx = context;
		// Both branches pass the current level number under the key positionLevel.
		if (ctx.state.levelData.isFb()) {
			HashMap<String, Object> map = new HashMap<>();
			map.put("positionLevel", ctx.game.state.levelNumber);
			ctx.vgame.goScreen(FBLevelScreen.class, map);
		} else {
			HashMap<String, Object> map = new HashMap<>();
			map.put("positionLevel", ctx.game.state.levelNumber);
			ctx.vgame.goScreen(LevelScreen.class, map);
		}
	}
}
