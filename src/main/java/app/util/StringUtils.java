package app.util;

/**
 * Joins the string forms of its parts, e.g. join("a", "|", "b") gives "a|b"; null parts give
 * "null".
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static String join(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }
}
