package app.ui.widgets;

import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * Base of the game's widgets that load their children from a layout (HUD counters, reward rows,
 * shop lines). It is a plain Group; subclasses load and bind their layout themselves.
 */
public class BaseWidget extends Group {

    public BaseWidget() {
    }
}
