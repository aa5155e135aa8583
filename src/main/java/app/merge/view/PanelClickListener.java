/*
 * Click handler for the top panel's image: plays the button click sound, then runs the panel's
 * clickAction.
 */
package app.merge.view;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.util.SoundPlayer;

public class PanelClickListener extends ClickListener {
	public final TopMergePanel panel;

	public PanelClickListener(TopMergePanel panel) {
		this.panel = panel;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		SoundPlayer.play("common/sound.button.click");
		// When clickAction is unset, a click only plays the sound.
		if (this.panel.clickAction != null) {
			this.panel.clickAction.run();
		}
	}
}
