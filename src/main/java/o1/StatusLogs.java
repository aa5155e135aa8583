package o1;

import com.badlogic.gdx.Application;

/**
 * Logs an unexpected HTTP status code as an error under the given tag.
 */
public final class StatusLogs {
    public static void logStatusCode(String message, int statusCode, Application app, String tag) {
        app.error(tag, message + statusCode);
    }
}
