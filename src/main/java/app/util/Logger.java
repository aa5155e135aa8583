/*
 * Sends each message to the libGDX log at its level when Gdx.app is set, else prints it with a
 * level prefix, errors to standard error and the rest to standard output.
 */
package app.util;

import com.badlogic.gdx.Gdx;

/**
 * The game's log: messages go to the libGDX application log under the tag "LorroLix", or to the
 * console when no application runs.
 */
public final class Logger {

    public static final String TAG = "LorroLix";

    private Logger() {
    }

    public static void debug(String message) {
        if (Gdx.app != null) {
            // libGDX prints debug messages only when the application's log level is LOG_DEBUG.
            Gdx.app.debug(TAG, message);
        } else {
            System.out.println("[DEBUG] " + message);
        }
    }

    /**
     * Same as info.
     */
    public static void log(String message) {
        info(message);
    }

    public static void info(String message) {
        if (Gdx.app != null) {
            Gdx.app.log(TAG, message);
        } else {
            System.out.println("[INFO] " + message);
        }
    }

    public static void warn(String message) {
        warn(message, null);
    }

    public static void warn(String message, Throwable t) {
        if (Gdx.app != null) {
            if (t != null) {
                // Application has no warn level, so warnings go through log with a "WARN " prefix.
                Gdx.app.log(TAG, "WARN " + message, t);
            } else {
                Gdx.app.log(TAG, "WARN " + message);
            }
        } else {
            System.out.println("[WARN] " + message);
            if (t != null) {
                // The trace goes to standard output with its message; error prints its trace to
                // standard error instead.
                t.printStackTrace(System.out);
            }
        }
    }

    public static void error(String message) {
        error(message, null);
    }

    public static void error(String message, Throwable t) {
        if (Gdx.app != null) {
            if (t != null) {
                Gdx.app.error(TAG, message, t);
            } else {
                Gdx.app.error(TAG, message);
            }
        } else {
            System.err.println("[ERROR] " + message);
            if (t != null) {
                t.printStackTrace();
            }
        }
    }
}
