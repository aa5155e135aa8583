/*
 * Click listener tying one MultiStateButton to its MultiStateButtonGroup. Each click asks the
 * group to select that button, so the group decides how its other buttons change.
 */
package app.menu;

import cn.lorrolix.ui.actors.MultiStateButton;
import cn.lorrolix.ui.actors.MultiStateButtonGroup;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public final class MultiStateButtonClickListener extends ClickListener {
	public final MultiStateButtonGroup panel;
	public final MultiStateButton button;
	public MultiStateButtonClickListener(MultiStateButtonGroup panel,MultiStateButton button){
		this.panel = panel;
		this.button = button;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		panel.select(button);
	}
}
