/*
 * Thin wrappers over a libGDX Preferences store: getters return a default for a missing key,
 * putters write the value and flush only when the flush flag is true, and several methods are
 * aliases under other names.
 */
package app.util;

import com.badlogic.gdx.Preferences;

/**
 * Reads and writes single values of a Preferences store; every put flushes when asked to.
 */
public final class PrefsUtil {

    private PrefsUtil() {
    }

    public static int getInt(Preferences prefs, String key) {
        // A missing key reads as 0, so a stored 0 and no entry look alike.
        return prefs.getInteger(key, 0);
    }

    public static int getInteger(Preferences prefs, String key) {
        return getInt(prefs, key);
    }

    public static boolean getBoolean(Preferences prefs, String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public static long getLong(Preferences prefs, String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public static String getString(Preferences prefs, String key, String defValue) {
        // Checks contains first so the caller's default, which may be null, is returned for a
        // missing key.
        return prefs.contains(key) ? prefs.getString(key) : defValue;
    }

    public static void putInt(Preferences prefs, String key, int value, boolean flush) {
        prefs.putInteger(key, value);
        if (flush) {
            // Puts only change the in-memory store; without a flush here the value is persisted
            // only by a later flush of the same store.
            prefs.flush();
        }
    }

    public static void putInteger(Preferences prefs, String key, int value, boolean flush) {
        // Alias of putInt; saveValue below is another.
        putInt(prefs, key, value, flush);
    }

    public static void saveValue(Preferences prefs, String key, int value, boolean flush) {
        putInt(prefs, key, value, flush);
    }

    public static void putLong(Preferences prefs, String key, long value, boolean flush) {
        prefs.putLong(key, value);
        if (flush) {
            prefs.flush();
        }
    }

    public static void putBoolean(Preferences prefs, String key, boolean value, boolean flush) {
        prefs.putBoolean(key, value);
        if (flush) {
            prefs.flush();
        }
    }

    public static void save(Preferences prefs, String key, boolean value, boolean flush) {
        putBoolean(prefs, key, value, flush);
    }

    public static void putString(Preferences prefs, String key, String value, boolean flush) {
        prefs.putString(key, value);
        if (flush) {
            prefs.flush();
        }
    }

    /** The stored count of an item (e.g. a booster, keyed by its code); 0 when none is stored. */
    public static int getCount(Preferences prefs, String code) {
        // The item code itself is the key, with no prefix, and a missing count reads as 0.
        return getInt(prefs, code);
    }

    public static void setCount(Preferences prefs, String code, int count, boolean flush) {
        putInt(prefs, code, count, flush);
    }
}
