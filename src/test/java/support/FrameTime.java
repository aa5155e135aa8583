package support;

import com.badlogic.gdx.Gdx;

import java.lang.reflect.Field;

/**
 * Sets the frame time that headless libGDX's MockGraphics reports (its loop, which would measure
 * it, does not run in tests; it stays 0). Spine animations advance by it when they are drawn.
 */
public final class FrameTime {

    private FrameTime() {
    }

    public static void set(float seconds) {
        try {
            Field f = Gdx.graphics.getClass().getDeclaredField("deltaTime");
            f.setAccessible(true);
            f.setFloat(Gdx.graphics, seconds);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
