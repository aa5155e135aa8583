package util;

/**
 * Small string checks and conversions.
 */
public final class StringUtil {

    private StringUtil() {
    }

    /** True for a string that is not null and not blank. */
    public static boolean isValid(String s) {
        return s != null && !s.trim().isEmpty();
    }

    public static boolean isNotEmpty(String s) {
        return isValid(s);
    }

    public static int parseInt(String s) {
        return Integer.parseInt(s.trim());
    }
}
