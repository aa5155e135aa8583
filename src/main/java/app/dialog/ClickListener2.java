/*
 * Click listener for one daily-challenge level entry; it plays the click sound and starts the
 * level whose index it holds.
 */
package app.dialog;

import app.util.SoundPlayer;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public final class ClickListener2 extends ClickListener {
	public final int levelIndex;
	public final DailyChallengeDialog dialog;

	public ClickListener2(DailyChallengeDialog c, int i) {
		this.dialog = c;
		this.levelIndex = i;
	}

	public void clicked(InputEvent event, float x, float y) {
		SoundPlayer.play("common/sound.button.click");
		// levelIndex was fixed when the listener was built, so each entry starts its own level.
		dialog.startLevel(levelIndex);
	}
}
