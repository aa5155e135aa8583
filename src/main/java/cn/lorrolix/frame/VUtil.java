/*
 * Reads typed values from a raw Map, returning the caller's default when the map is null, the key
 * is absent or the value has another type.
 */
package cn.lorrolix.frame;

import java.util.Map;

/** Typed reads from a screen's context map, with a default where the key is missing. */
public final class VUtil {

    private VUtil() {
    }

    public static int getIntValue(Map map, String key, int defaultValue) {
        Object value = map == null ? null : map.get(key);
        // Any Number is accepted and truncated, so 2.7 reads as 2.
        return value instanceof Number ? ((Number) value).intValue() : defaultValue;
    }

    public static boolean getBooleanValue(Map map, String key, boolean defaultValue) {
        Object value = map == null ? null : map.get(key);
        // A string such as "true" is not a Boolean and yields the default.
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public static <T> T getObjectValue(Map map, String key, T defaultValue, Class<T> type) {
        Object value = map == null ? null : map.get(key);
        // isInstance is false for null, so a key mapped to null also yields the default.
        return type.isInstance(value) ? type.cast(value) : defaultValue;
    }
}
