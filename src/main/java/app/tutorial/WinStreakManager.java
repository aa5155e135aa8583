package app.tutorial;

import app.remote.RemoteConfigImpl;

import com.badlogic.gdx.Preferences;
import com.lorrolix.common.LorroLix;

/**
 * The win streak: consecutive wins on the win-streak level (the next level to play). It opens
 * after level 15 is passed. A streak is running from its first win until 24 hours after the last
 * win (pref "winStreakLastWinTime"), or until a loss or quit resets it. The count is stored under
 * "winStreakWins"; 1..4 pick the streak reward shown before a level.
 */
public final class WinStreakManager {
    private static WinStreakManager instance;

    /** Passed level from which the win streak is open (unlock message says level 16). */
    public static final int UNLOCK_PASS_LEVEL = 15;
    /** A streak ends this long after its last win. */
    public static final long STREAK_DURATION = 24L * 60 * 60 * 1000;

    public final Preferences prefs;

    private WinStreakManager() {
        prefs = GameData.getInstance().prefs;
    }

    public static synchronized WinStreakManager getInstance() {
        if (instance == null) {
            instance = new WinStreakManager();
        }
        return instance;
    }

    public static boolean isUnlocked() {
        return GameData.getInstance().getPassedLevel() >= UNLOCK_PASS_LEVEL;
    }

    public static boolean isEligible() {
        return isUnlocked();
    }

    /** Switched by remote config "win_streak_enabled" (on unless set to "false"). */
    public static boolean isEnabled() {
        if (LorroLix.remoteConfigService != null) {
            return !"false".equalsIgnoreCase(
                    ((RemoteConfigImpl) LorroLix.remoteConfigService).getString("win_streak_enabled", "true"));
        }
        return true;
    }

    /** A streak is running: at least one win, the last one less than 24 hours ago. */
    public static boolean isStarted() {
        return getInstance().getWins() > 0;
    }

    public static boolean isActive() {
        return isStarted();
    }

    /** Time left of the running streak as HH:mm:ss (00:00:00 when none runs). */
    public static String getCountdownText() {
        WinStreakManager m = getInstance();
        long left = 0;
        if (m.getWins() > 0) {
            left = Math.max(0, m.getLastWinTime() + STREAK_DURATION - System.currentTimeMillis());
        }
        return DailyRewardManager.formatDuration(left);
    }

    public static String getLabelText() {
        return getCountdownText();
    }

    public long getLastWinTime() {
        return prefs.getLong("winStreakLastWinTime", 0L);
    }

    /** Wins of the running streak; 0 once it has run out. */
    public int getWins() {
        if (System.currentTimeMillis() - getLastWinTime() >= STREAK_DURATION) {
            return 0;
        }
        return prefs.getInteger("winStreakWins", 0);
    }

    public void setWins(int wins) {
        prefs.putInteger("winStreakWins", wins);
        prefs.flush();
    }

    public void setStreak(int wins) {
        setWins(wins);
    }

    /** The streak count a level is played with. */
    public int getWinStreakLevels() {
        return getWins();
    }

    public int getLevels() {
        return getWins();
    }
}
