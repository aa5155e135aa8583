/*
 * Plays the bubble increment sound and drops one element; unlike the clear task, it touches no
 * target.
 */
package aim;

import app.game.level.BaseElement;

import app.util.SoundPlayer;

public final class BubbleIncrTask implements Runnable {
	public final BaseElement bubble;

	public BubbleIncrTask(BaseElement bubble) {
		this.bubble = bubble;
	}

	@Override
	public void run() {
		SoundPlayer.play("game/sound.incr.bubble");
		bubble.drop();
	}
}
