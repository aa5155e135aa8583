/*
 * Dialog asking the player to rate the game. Tapping its title label plays a click sound and, 0.2
 * s later, runs OpenRateUrlTask, which closes this dialog and opens the store link.
 */
package app.dialog;

import app.ui.GoalViews;
import app.util.SoundPlayer;
import app.util.UiLoader;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public final class RateDialog extends ActionDialog {

	public RateDialog() {
		super(true);
	}

	public final GoalViews view = new GoalViews(2);

	@Override
	public final void bindUI() {
		UiLoader.load(this, "ui/dialog/rate_dialog.xml");
		// Views are bound right after the layout loads, so addListeners can reach titleLabel.
		this.view.bindViews(this);
	}

	@Override
	public final void addListeners() {
		view.titleLabel.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.play("common/sound.button.click");
				final RateDialog dialog = RateDialog.this;
				// The delay lets the click sound play before the dialog closes and the browser or
				// store opens.
				dialog.addAction(Actions.delay(0.2f, Actions.run(new OpenRateUrlTask(dialog))));
				super.clicked(event, x, y);
			}
		});
	}
}
