package app.user;

import cn.lorrolix.restful.entity.SocializeUser;

/**
 * The local player record, saved by GameData. {@code user} is the player's user row (the same
 * row the server keeps): pass level, score, head picture, counters and, once logged in, the
 * server id. Kotlin callers also read it as {@code socializeUser} and {@code profile}: one
 * stored value.
 */
public class GameUser {
    public SocializeUser user;
    /** Language chosen in the settings, or null for the device language. */
    public String languageCode;
    /** Id of the build room last opened ("roomA" ...), or null. */
    public String currentRoom;
    /** How many times the record was saved after a level win. */
    public int saveCount;

    public GameUser() {
        this.user = newLocalUser();
    }

    /** A user row for a player who never logged in: every counter at 0, no id. */
    public static SocializeUser newLocalUser() {
        SocializeUser u = new SocializeUser();
        u.setPassLevel(0);
        u.setChallengeLevel(0);
        u.setScore(0);
        u.setCoin(0);
        u.setSavingCoin(0);
        u.setStar(0);
        u.setRemoveAd(0);
        u.setBeginnerPack(0);
        u.setOnlineTime(0);
        u.setSuccTimes(0);
        u.setFailTimes(0);
        u.setTotalTimes(0);
        u.setCrack(0);
        u.setVip(0);
        return u;
    }

    /** Logged in = the user row carries a server id (signing out clears it). */
    public boolean isLoggedIn() {
        return user != null && user.getId() != null;
    }

    public boolean isLogined() {
        return isLoggedIn();
    }

    public boolean hasUser() {
        return isLoggedIn();
    }

    public boolean hasProfile() {
        return isLoggedIn();
    }

    /** The user row's pass level. */
    public Integer getPassLevel() {
        return user.getPassLevel();
    }

    public SocializeUser getSocializeUser() {
        return user;
    }

    public SocializeUser getProfile() {
        return user;
    }

    @Override
    public String toString() {
        return "GameUser{user=" + user + ", languageCode=" + languageCode + ", currentRoom=" + currentRoom
                + ", saveCount=" + saveCount + "}";
    }
}
