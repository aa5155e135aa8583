/*
 * Gives a LabelButton press feedback. touchDown either swaps in a pressed drawable, or saves the
 * image and label colors into the owner and darkens both with light gray; touchUp undoes that. The
 * pressed flag makes touchDown ignore further touches until release, so the saved colors are never
 * overwritten with already darkened ones.
 */
package app.ui.widgets;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.utils.BaseDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

/**
 * 按下时反馈
 * 
 */
public final class PressFeedbackListener extends InputListener {
	public final LabelButton owner;
	public final Drawable pressedDrawable;
	public final Drawable normalDrawable;
	private boolean pressed;

	public PressFeedbackListener(LabelButton owner, BaseDrawable drawable) {
		this.owner = owner;
		// The only constructor leaves this null, so presses take the color-tint path.
		pressedDrawable = null;
		normalDrawable = drawable;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		if (pressed) return false;
		pressed = true;
		LabelButton owner = this.owner;
		Drawable pressedDrawable = this.pressedDrawable;
		if (pressedDrawable != null) {
			owner.image.setDrawable(pressedDrawable);
		} else {
			owner.savedImageColor.set(owner.image.getColor());
			owner.savedLabelColor.set(owner.label.getColor());
			owner.image.getColor().mul(Color.LIGHT_GRAY);
			owner.label.getColor().mul(Color.LIGHT_GRAY);
		}
		// Returning true makes scene2d send the matching touchUp to this listener.
		return true;
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		pressed = false;
		Drawable pressedDrawable = this.pressedDrawable;
		LabelButton owner = this.owner;
		if (pressedDrawable != null) {
			owner.image.setDrawable(normalDrawable);
		} else {
			owner.image.setColor(owner.savedImageColor);
			owner.label.getColor().set(owner.savedLabelColor);
			super.touchUp(event, x, y, pointer, button);
		}
	}

}
