/*
 * Plays the bubble increment sound, drops the bubble element, then destroys the target's second
 * body and removes the target from its parent.
 */
package aim;

import app.game.level.BaseElement;

import app.util.SoundPlayer;

public final class BubbleClearTask implements Runnable {
	public final BaseElement bubble;
	public final BaseElement target;

	public BubbleClearTask(BaseElement bubble, BaseElement target) {
		this.bubble = bubble;
		this.target = target;
	}

	@Override
	public void run() {
		SoundPlayer.play("game/sound.incr.bubble");
		bubble.drop();
		target.destroyBody2();
		target.remove();
	}
}
