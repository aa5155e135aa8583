/*
 * A scene2d click listener tied to one LabelButton; on each completed click it reads the owner's
 * disabled field.
 */
package app.ui.widgets;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public final class OwnerClickListener extends ClickListener {
	public final LabelButton owner;

	public OwnerClickListener(LabelButton owner) {
		this.owner = owner;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		if (owner.disabled) {
		}
	}
}
