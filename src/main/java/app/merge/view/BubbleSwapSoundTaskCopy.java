/*
 * Runnable that plays the same bubble-swap sound effect when it runs.
 */
package app.merge.view;

import app.util.SoundPlayer;

public class BubbleSwapSoundTaskCopy implements Runnable {
	@Override
	public void run() {
		SoundPlayer.play("game/sound.bubble.swap");
	}
}
