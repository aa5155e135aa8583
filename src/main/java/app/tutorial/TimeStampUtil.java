/*
 * Formats the current local time as yyyy-MM-dd HH:mm:ss with one shared static formatter; any
 * exception is printed and yields an empty string.
 */
package app.tutorial;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class TimeStampUtil {
    public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public static String formatNow() {
        try {
            return dateTimeFormat.format(new Date());
        } catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }
    }
}
