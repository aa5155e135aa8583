package app.tutorial;

import app.server.ServerApi;
import app.user.GameUser;
import cn.lorrolix.entities.BoosterType;
import cn.lorrolix.restful.entity.SocializeUser;

/**
 * Called after the player's coins, lives, boosters or record changed (the four names do the same):
 * copies the wallet (coins, stars, saving coins, boosters) into the player record, saves it, and
 * sends it to the server when the player is logged in.
 */
public final class LoadingIndicator {

    private LoadingIndicator() {
    }

    public static void show() {
        sync();
    }

    public static void hide() {
        sync();
    }

    public static void refresh() {
        sync();
    }

    public static void update() {
        sync();
    }

    private static void sync() {
        GameData data = GameData.getInstance();
        GameUser gameUser = data.getUser();
        SocializeUser user = gameUser.user;
        user.setCoin(data.getCoins());
        user.setStar(data.getStars());
        user.setSavingCoin(data.getSavingCoins());
        user.setBoosterInfo(boosterInfo(data));
        data.saveUser(gameUser);
        if (gameUser.isLoggedIn()) {
            ServerApi.userApi.updateUser(user, null);
        }
    }

    /** Booster counts as "code:count,code:count,...". */
    static String boosterInfo(GameData data) {
        StringBuilder sb = new StringBuilder();
        for (BoosterType type : BoosterType.values()) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(type.code).append(':').append(data.getBooster(type));
        }
        return sb.toString();
    }
}
