package w4;

import com.badlogic.gdx.Gdx;

/**
 * Log helper of the merge-info service, under the "bmob-neon" tag.
 */
public final class i_2 {
    private static final String TAG = "bmob-neon";

    /** Debug message. */
    public static void d(String message) {
        Gdx.app.log(TAG, message);
    }

    /** Error message for an unexpected status. */
    public static void b(String message) {
        Gdx.app.error(TAG, message);
    }

    /** Error message with its cause. */
    public static void c(String message, Throwable error) {
        Gdx.app.error(TAG, message, error);
    }
}
