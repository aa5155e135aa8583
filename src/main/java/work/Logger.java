/*
 * Process-wide logger reached through getInstance, which lazily creates a Logcat-backed instance
 * at level 3 unless instance was already assigned. createTag builds prefixed tags of at most 23
 * characters. LogcatLogger forwards to android.util.Log, passing only the first throwable given.
 */
package work;

import android.util.Log;

public abstract class Logger {
    public static Logger instance;

    public abstract void debug(String str, String str2, Throwable... thArr);

    public abstract void error(String str, String str2, Throwable... thArr);

    public abstract void info(String str, String str2, Throwable... thArr);

    public abstract void warning(String str, String str2, Throwable... thArr);

    public static synchronized Logger getInstance() {
        Logger logger;
        synchronized (Logger.class) {
            if (instance == null) {
                instance = new LogcatLogger(3);
            }
            logger = instance;
        }
        return logger;
    }

    /**
     * Adds the prefix "WM-" to at most the first 20 characters, so tags never exceed 23
     * characters: "InputMerger" gives "WM-InputMerger", and a 25-character name is cut to its
     * first 20.
     */
    public static String createTag(String str) {
        int length = str.length();
        StringBuilder sb = new StringBuilder(23);
        sb.append("WM-");
        if (length >= 20) {
            sb.append(str.substring(0, 20));
        } else {
            sb.append(str);
        }
        return sb.toString();
    }

    public static final class LogcatLogger extends Logger {
        /**
         * Lowest priority that is still written, on the android.util.Log scale where 3 is DEBUG, 4
         * INFO, 5 WARN and 6 ERROR; a level of 5 drops debug and info calls.
         */
        public final int level;

        public LogcatLogger(int i) {
            this.level = i;
        }

        public final void debug(String str, String str2, Throwable... thArr) {
            if (this.level > 3) {
                return;
            }
            // Only the first throwable is passed to Log; any further ones are ignored.
            if (thArr.length >= 1) {
                Log.d(str, str2, thArr[0]);
            } else {
                Log.d(str, str2);
            }
        }

        public final void error(String str, String str2, Throwable... thArr) {
            if (this.level > 6) {
                return;
            }
            if (thArr.length >= 1) {
                Log.e(str, str2, thArr[0]);
            } else {
                Log.e(str, str2);
            }
        }

        public final void info(String str, String str2, Throwable... thArr) {
            if (this.level > 4) {
                return;
            }
            if (thArr.length >= 1) {
                Log.i(str, str2, thArr[0]);
            } else {
                Log.i(str, str2);
            }
        }

        public final void warning(String str, String str2, Throwable... thArr) {
            if (this.level > 5) {
                return;
            }
            if (thArr.length >= 1) {
                Log.w(str, str2, thArr[0]);
            } else {
                Log.w(str, str2);
            }
        }
    }
}
