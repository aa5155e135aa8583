package android.support.v4.media;

/**
 * A project string helper that sits under an android package name.
 */
public final class Messages {
    /** A builder that starts with the given text, for a message to be completed by the caller. */
    public static StringBuilder builder(String start) {
        return new StringBuilder(start);
    }

    /** Joins a prefix and a number, e.g. concat("failed,statusCode=", 404). */
    public static String concat(String prefix, int value) {
        return prefix + value;
    }
}
