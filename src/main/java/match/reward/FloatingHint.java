/*
 * Forwards to FloatingTip.show with the same arguments and returns its tip; the class cannot be
 * instantiated.
 */
package match.reward;

import com.badlogic.gdx.scenes.scene2d.Stage;

/**
 * A floating tip (see {@link FloatingTip}).
 */
public final class FloatingHint {

    private FloatingHint() {
    }

    public static FloatingTip show(String text, float x, float y, int align, Stage stage) {
        return FloatingTip.show(text, x, y, align, stage);
    }
}
