/*
 * Click handler for the booster panel's close button: plays the close sound and hides the panel
 * with no follow-up callback.
 */
package aim;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.util.SoundPlayer;

public final class DialogCloseListener extends ClickListener {
	public final BoosterPanel panel;

	public DialogCloseListener(BoosterPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void clicked(InputEvent event, float x, float y) {
		SoundPlayer.play("common/sound.button.close");
		panel.hide(null);
	}
}
