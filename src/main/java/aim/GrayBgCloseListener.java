/*
 * Click handler for the gray backdrop, so a tap outside the booster row plays the close sound and
 * hides the panel.
 */
package aim;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.util.SoundPlayer;

public final class GrayBgCloseListener extends ClickListener {
	public final BoosterPanel panel;

	public GrayBgCloseListener(BoosterPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void clicked(InputEvent event, float x, float y) {
		SoundPlayer.play("common/sound.button.close");
		panel.hide(null);
	}
}
