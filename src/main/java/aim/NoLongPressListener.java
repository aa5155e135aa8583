/*
 * Gesture listener whose longPress returns false, leaving long presses unhandled; the constructor
 * ignores its argument.
 */
package aim;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

public final class NoLongPressListener extends ActorGestureListener {
	public NoLongPressListener(LevelTopPanel topPanel) {
	}

	@Override
	public final boolean longPress(Actor actor, float x, float y) {
		return false;
	}
}
