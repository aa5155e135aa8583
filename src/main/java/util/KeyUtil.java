package util;

/**
 * Builds keys and paths by joining two parts, e.g. join("common/", "head1") gives "common/head1".
 */
public final class KeyUtil {

    private KeyUtil() {
    }

    public static String join(String first, String second) {
        return String.valueOf(first) + second;
    }

    public static String concat(String first, String second) {
        return join(first, second);
    }

    public static String buildPath(String first, String second) {
        return join(first, second);
    }
}
