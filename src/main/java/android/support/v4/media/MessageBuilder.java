package android.support.v4.media;

/**
 * A project string helper that sits under an android package name.
 */
public final class MessageBuilder {
    /** Joins a prefix and a number, e.g. concat("failed,statusCode=", 404). */
    public static String concat(String prefix, int value) {
        return prefix + value;
    }
}
