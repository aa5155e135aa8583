package support;

import com.badlogic.gdx.Gdx;

import java.lang.reflect.Field;

import app.tutorial.GameData;

/** A first run: the stored game data is cleared and the save-data singleton made anew. */
public final class Fresh {

    private Fresh() {
    }

    public static void start() {
        HeadlessGdx.start();
        Gdx.app.getPreferences("game").clear();
        Gdx.app.getPreferences("game").flush();
        reset(GameData.class, "instance");
    }

    /** Sets a static field to null, so that a singleton is made again. */
    public static void reset(Class<?> type, String field) {
        try {
            Field f = type.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
