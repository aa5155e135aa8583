package android.support.v4.media;

/**
 * A project string helper that sits under an android package name.
 */
public final class b_2 {
    /** Joins a prefix and a value, e.g. a("passcondition_", 12) gives "passcondition_12". */
    public static String a(String prefix, Object value) {
        return prefix + value;
    }
}
