/*
 * Shows a floating tip on the stage by passing every argument unchanged to FloatingTip.show and
 * returning the tip it gives back.
 */
package tip;

import com.badlogic.gdx.scenes.scene2d.Stage;

import match.reward.FloatingTip;

/**
 * A floating tip (see {@link FloatingTip}).
 */
public final class FloatingText {

    private FloatingText() {
    }

    public static FloatingTip show(String text, float x, float y, int align, Stage stage) {
        return FloatingTip.show(text, x, y, align, stage);
    }
}
