package app.tutorial;

import app.billing.GoogleBillingService;
import cn.lorrolix.entities.BuyCoinType;

import com.badlogic.gdx.Preferences;
import com.lorrolix.common.LorroLix;

import java.text.SimpleDateFormat;

/**
 * VIP state, stored under "vip" in the game preferences: 0 = none, 1 = VIP. A VIP's saving jar
 * holds 5500 coins and he gets 3 daily challenges a day; the purchase sets these, and the manager
 * sets them again when it is created for a player who is VIP.
 */
public final class VipManager {
    private static VipManager instance;

    public final Preferences prefs;
    /** Format of "vipRewardDate" (the day the last VIP daily reward was given). */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");

    private VipManager() {
        prefs = GameData.getInstance().prefs;
        if (prefs.getInteger("vip", 0) == 1) {
            applyVipBonus();
        }
    }

    public static synchronized VipManager getInstance() {
        if (instance == null) {
            instance = new VipManager();
        }
        return instance;
    }

    /** 0 = not VIP, 1 = VIP. */
    public static int getVipLevel() {
        return getInstance().prefs.getInteger("vip", 0);
    }

    public static int level() {
        return getVipLevel();
    }

    public static int getVipState() {
        return getVipLevel();
    }

    /**
     * VIP as the store's subscriptions say: 1 while a VIP subscription is owned. Without the
     * Google store (desktop) the stored value stands.
     */
    public int getSubscriptionVip() {
        if (LorroLix.billingService instanceof GoogleBillingService) {
            return ((GoogleBillingService) LorroLix.billingService).getOwnedSubscriptions().isEmpty() ? 0 : 1;
        }
        return getVipLevel();
    }

    private static void applyVipBonus() {
        BuyCoinType.savingCoin.count = 5500;
        DailyRewardManager.sessionLimit = 3;
    }
}
