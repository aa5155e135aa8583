package android.support.v4.media;

/**
 * A project string helper that sits under an android package name.
 */
public final class Strings {
    /** A builder that starts with the given text, for a message to be completed by the caller. */
    public static StringBuilder builder(String start) {
        return new StringBuilder(start);
    }
}
