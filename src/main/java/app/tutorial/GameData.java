package app.tutorial;

import app.user.GameUser;
import cn.lorrolix.entities.BoosterType;
import cn.lorrolix.restful.entity.SocializeUser;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The player's local save data, all in one libGDX Preferences store named "game".
 * <p>
 * {@code prefs}, {@code preferences}, {@code store} and {@code levelPrefs} are the same object.
 * Keys: "coins", "stars", "savingCoins", "lives" (max 8, one back every 15 min from
 * "lastLostLifeTime", see app.hud.LifeItem), "fbLives" (max 5), "unlimitedLifeExpireTime" (ms),
 * each BoosterType.code (count), flags (any key, boolean), "guide_&lt;type&gt;" (guide done),
 * "merge_reward_times" ("yyyyMMdd,n"), level records under the level number ("score|stars"), the
 * player record under "gameUser" (JSON) and its server id under "id".
 * <p>
 * The pass level is one value: the player record's {@code user.passLevel}; getPassedLevel(),
 * playerLevel(), getHighestLevel(), getMaxUnlockedLevel() and getProgress() all read it.
 */
public final class GameData {
    private static GameData instance;

    public final Preferences prefs;
    public final Preferences preferences;
    public final Preferences store;
    public final Preferences levelPrefs;
    /** Date of day-bound values such as "merge_reward_times". One thread (the render thread). */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");

    private final Gson gson = new Gson();
    private GameUser gameUser;
    /** The stored JSON that gameUser was read from or written as. */
    private String gameUserJson;

    private GameData() {
        prefs = Gdx.app.getPreferences("game");
        preferences = prefs;
        store = prefs;
        levelPrefs = prefs;
    }

    public static synchronized GameData getInstance() {
        if (instance == null) {
            instance = new GameData();
        }
        return instance;
    }

    public static GameData instance() {
        return getInstance();
    }

    public static GameData get() {
        return getInstance();
    }

    public static GameData getStorage() {
        return getInstance();
    }

    /** Head picture for a user without one: head1..head30 by user id (head1 without an id). */
    public static String getDefaultHeadPic(SocializeUser user) {
        Integer id = user == null ? null : user.getId();
        int n = id == null ? 1 : Math.abs(id % 30) + 1;
        return "head" + n;
    }

    /** Writes everything out. */
    public void save() {
        prefs.flush();
    }

    // ---- player record ----

    /**
     * The player record. Every name returns the same object while the stored record is unchanged;
     * once the store changes under it (saved elsewhere, or cleared when the account is deleted)
     * the record is read again.
     */
    public synchronized GameUser getUser() {
        String json = prefs.getString("gameUser", null);
        if (gameUser == null || !java.util.Objects.equals(json, gameUserJson)) {
            GameUser loaded = null;
            if (json != null && !json.isEmpty()) {
                try {
                    loaded = gson.fromJson(json, GameUser.class);
                } catch (RuntimeException e) {
                    Gdx.app.error("GameData", "unreadable player record, starting a new one", e);
                }
            }
            if (loaded == null || loaded.user == null) {
                loaded = new GameUser();
            }
            gameUser = loaded;
            gameUserJson = json;
        }
        return gameUser;
    }

    public GameUser getGameUser() {
        return getUser();
    }

    public GameUser currentUser() {
        return getUser();
    }

    public GameUser loadUser() {
        return getUser();
    }

    public GameUser getUserData() {
        return getUser();
    }

    public GameUser getLoginInfo() {
        return getUser();
    }

    /** Stores the player record (it becomes the current one) and its server id under "id". */
    public synchronized void setUser(GameUser user) {
        gameUser = user;
        gameUserJson = gson.toJson(user);
        prefs.putString("gameUser", gameUserJson);
        Integer id = user.user == null ? null : user.user.getId();
        if (id != null) {
            prefs.putInteger("id", id);
        } else {
            prefs.remove("id");
        }
        prefs.flush();
    }

    public void saveUser(GameUser user) {
        setUser(user);
    }

    public void saveUserData(GameUser user) {
        setUser(user);
    }

    // ---- pass level ----

    /** Highest level passed (0 before the first win). */
    public int getPassedLevel() {
        Integer passLevel = getUser().user.getPassLevel();
        return passLevel == null ? 0 : passLevel;
    }

    public int playerLevel() {
        return getPassedLevel();
    }

    public int getHighestLevel() {
        return getPassedLevel();
    }

    public int getMaxUnlockedLevel() {
        return getPassedLevel();
    }

    /** The level to play next. */
    public int getCurrentLevel() {
        return getPassedLevel() + 1;
    }

    /** Key of the current level, e.g. for level guides ("passcondition_12"). */
    public String getLevelKey() {
        return String.valueOf(getCurrentLevel());
    }

    /** Key of the current Facebook-event level for its guides: "fb" + level. */
    public String getPassConditionSuffix() {
        return "fb" + (FbPromoManager.getInstance().prefs.getInteger("passLevel_FB_003", 0) + 1);
    }

    /** The level the win streak counts on: the next level to play. */
    public int getWinStreakLevel() {
        return getCurrentLevel();
    }

    /** The player's progress row: {@code levelData} and {@code data} are the player record's user row. */
    public Progress getProgress() {
        return new Progress(getUser().user);
    }

    public static final class Progress {
        public final SocializeUser levelData;
        public final SocializeUser data;

        Progress(SocializeUser user) {
            this.levelData = user;
            this.data = user;
        }
    }

    // ---- level records ----

    /** Best result of a won level, or null if it was never won here. */
    public LevelRecord getLevelRecord(int level) {
        String value = levelPrefs.getString(String.valueOf(level), null);
        if (value == null || value.isEmpty()) {
            return null;
        }
        String[] parts = value.split("\\|");
        try {
            return new LevelRecord(Integer.parseInt(parts[0]), parts.length > 1 ? Integer.parseInt(parts[1]) : 0);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Score and stars of a level ("score|stars" in the store); {@code value} is the stars. */
    public static final class LevelRecord {
        public final int score;
        public final int stars;

        public LevelRecord(int score, int stars) {
            this.score = score;
            this.stars = stars;
        }

        public int getValue() {
            return stars;
        }
    }

    // ---- wallet ----

    public int getCoins() {
        return prefs.getInteger("coins", 0);
    }

    public int coins() {
        return getCoins();
    }

    public void addCoins(int amount) {
        prefs.putInteger("coins", getCoins() + amount);
        prefs.flush();
    }

    public void spendCoins(int amount) {
        prefs.putInteger("coins", getCoins() - amount);
        prefs.flush();
    }

    public void spend(int amount) {
        spendCoins(amount);
    }

    public int getStars() {
        return prefs.getInteger("stars", 0);
    }

    /** Coins in the saving jar (filled by level wins, bought out as BuyCoinType.savingCoin). */
    public int getSavingCoins() {
        return prefs.getInteger("savingCoins", 0);
    }

    /** The saving-jar coins (the saving-coins button tests it against the jar's size). */
    public int getCoinCount() {
        return getSavingCoins();
    }

    public int getBooster(BoosterType type) {
        return prefs.getInteger(type.code, 0);
    }

    public void addBooster(BoosterType type, int count) {
        prefs.putInteger(type.code, getBooster(type) + count);
        prefs.flush();
    }

    public void grantBooster(BoosterType type, int count) {
        addBooster(type, count);
    }

    // ---- lives ----

    /** Lives, 8 at most; a new player has all 8. */
    public int getLives() {
        return prefs.getInteger("lives", 8);
    }

    public int lives() {
        return getLives();
    }

    /** Lives of the Facebook event, 5 at most; a new player has all 5. */
    public int getFbLives() {
        return prefs.getInteger("fbLives", 5);
    }

    /** Time (ms) until which lives are unlimited; 0 or past means none. */
    public long getUnlimitedLifeExpireTime() {
        return prefs.getLong("unlimitedLifeExpireTime", 0L);
    }

    public long getUnlimitedLifeEndTime() {
        return getUnlimitedLifeExpireTime();
    }

    /** Extends unlimited lives by the given minutes, from now or from the running end time. */
    public void addUnlimitedLife(int minutes) {
        long now = System.currentTimeMillis();
        long from = Math.max(now, getUnlimitedLifeExpireTime());
        prefs.putLong("unlimitedLifeExpireTime", from + minutes * 60000L);
        prefs.flush();
    }

    // ---- flags and guides ----

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void setBoolean(String key, boolean value) {
        prefs.putBoolean(key, value);
        prefs.flush();
    }

    public void putBoolean(String key, boolean value) {
        setBoolean(key, value);
    }

    public void setFlag(String key, boolean value) {
        setBoolean(key, value);
    }

    public boolean isGuideDone(String type, boolean defValue) {
        return prefs.getBoolean("guide_" + type, defValue);
    }

    public void markGuideDone(String type, boolean done) {
        setBoolean("guide_" + type, done);
    }

    // ---- merge mode ----

    /** Merge rewards granted today ("merge_reward_times" = "yyyyMMdd,n"; another day gives 0). */
    public int getMergeRewardTimes() {
        String value = prefs.getString("merge_reward_times", null);
        if (value == null) {
            return 0;
        }
        String[] parts = value.split(",");
        if (parts.length < 2 || !parts[0].equals(dateFormat.format(new Date()))) {
            return 0;
        }
        try {
            return Integer.parseInt(parts[1].trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
