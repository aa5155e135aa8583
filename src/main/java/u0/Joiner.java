package u0;

/**
 * Joins the string forms of its parts into one string, e.g. for log lines.
 */
public final class Joiner {

    private Joiner() {
    }

    public static String join(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }
}
