package util;

/**
 * Parses numbers from layout, guide and room data, and checks that strings (URLs, skin names,
 * stored values) are present.
 */
public final class FloatParser {

    private FloatParser() {
    }

    /** True for a string that is not null and not blank. */
    public static boolean isValid(String s) {
        return StringUtil.isValid(s);
    }

    public static boolean isNotEmpty(String s) {
        return isValid(s);
    }

    public static float parse(String s) {
        return Float.parseFloat(s.trim());
    }

    public static float parseFloat(String s) {
        return parse(s);
    }

    public static int parseInt(String s) {
        return Integer.parseInt(s.trim());
    }

    /** A whole number written in the data, e.g. "3" (a value such as "3.0" is accepted too). */
    public static int parseNumber(String s) {
        return (int) Float.parseFloat(s.trim());
    }

    /** A numeric code typed by the player, e.g. a redeem code; 0 when it is no number (letters, too long). */
    public static int parseCode(String s) {
        try {
            return parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
