/*
 * Runnable that plays the bubble-swap sound effect each time it runs.
 */
package app.merge.view;

import app.util.SoundPlayer;

public class BubbleSwapSoundTask implements Runnable {
	@Override
	public void run() {
		SoundPlayer.play("game/sound.bubble.swap");
	}
}
