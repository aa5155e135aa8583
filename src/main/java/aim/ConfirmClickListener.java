/*
 * Plays the click sound and runs the top panel's onComplete. The field is read at click time, so a
 * later assignment still takes effect, and null is skipped.
 */
package aim;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.util.SoundPlayer;

public final class ConfirmClickListener extends ClickListener {
	public final LevelTopPanel topPanel;

	public ConfirmClickListener(LevelTopPanel topPanel) {
		this.topPanel = topPanel;
	}

	@Override
	public final void clicked(InputEvent event, float x, float y) {
		SoundPlayer.play("common/sound.button.click");
		Runnable onComplete = topPanel.onComplete;
		if (onComplete != null) {
			onComplete.run();
		}
	}
}
