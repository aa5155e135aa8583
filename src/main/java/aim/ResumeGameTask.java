/*
 * Restarts the current music, if any, at the stored music volume, then tells the level's screen to
 * resume.
 */
package aim;

import app.util.SoundPlayer;

public final class ResumeGameTask implements Runnable {
	public final LevelContext context;

	public ResumeGameTask(LevelContext context) {
		this.context = context;
	}

	@Override
	public void run() {
		if (!(SoundPlayer.currentMusic == null)) {
			SoundPlayer.playMusic(SoundPlayer.currentMusic, SoundPlayer.musicVolume, false);
		}
		LevelContext ctx = context;
		ctx.game.state.screen.eventResume();
	}
}
