/*
 * Lazily created singleton that holds a promotion window and five reward tiers. The start and end
 * times, in yyyyMMddHHmmss form, come from the remote config service when one is registered. They
 * fall back to fixed defaults when FloatParser.isValid rejects them. The tier lists are built once
 * in the constructor, and formatRemaining turns a millisecond span into countdown text.
 */
package app.tutorial;

import app.remote.RemoteConfigImpl;
import app.reward.RewardItem;
import util.FloatParser;
import app.util.Logger;
import cn.lorrolix.reward.RewardType;

import com.badlogic.gdx.Preferences;
import com.lorrolix.common.LorroLix;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public final class FbPromoManager {
    public static FbPromoManager instance;
    public final Preferences prefs;
    public final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyyMMddHHmmss");
    public String startTime, endTime;
    public ArrayList<RewardItem> tier1Rewards;
    public ArrayList<RewardItem> tier2Rewards;
    public ArrayList<RewardItem> tier3Rewards;
    public ArrayList<RewardItem> tier4Rewards;
    public ArrayList<RewardItem> tier5Rewards;

    public FbPromoManager() {
        Logger.log("FBHelper() ");
        this.prefs = GameData.getInstance().prefs;
        // The service is cast to RemoteConfigImpl, so any other implementation would throw
        // ClassCastException here. Without a service the field stays unset until the check below.
        if (LorroLix.remoteConfigService != null) {
            startTime = ((RemoteConfigImpl) LorroLix.remoteConfigService).getString("fb_003_start_time", "20221201000000");
            Logger.log("FBHelper() - startTime=".concat(startTime));
        }
        if (LorroLix.remoteConfigService != null) {
            endTime = ((RemoteConfigImpl) LorroLix.remoteConfigService).getString("fb_003_end_time", "20230130235959");
            Logger.log("FBHelper() - endTime=".concat(endTime));
        }
        // A value that isValid rejects is replaced by the same default that the remote lookup
        // uses.
        if (!FloatParser.isValid(startTime)) {
            startTime = "20221201000000";
        }
        if (!FloatParser.isValid(endTime)) {
            endTime = "20230130235959";
        }

        // Each tier builds on the one before it. Tier 1 has booster A and 88 coins. Tier 2 adds
        // booster B and raises the coins to 188, and tier 3 adds booster C. Tier 4 doubles every
        // booster, and tier 5 raises the coins to 258.
        tier1Rewards = new ArrayList<>();
        tier2Rewards = new ArrayList<>();
        tier3Rewards = new ArrayList<>();
        tier4Rewards = new ArrayList<>();
        tier5Rewards = new ArrayList<>();

        tier1Rewards.add(new RewardItem(RewardType.boosterA, 1));
        tier1Rewards.add(new RewardItem(RewardType.coin, 88));
        tier2Rewards.add(new RewardItem(RewardType.boosterA, 1));
        tier2Rewards.add(new RewardItem(RewardType.boosterB, 1));
        tier2Rewards.add(new RewardItem(RewardType.coin, 188));
        tier3Rewards.add(new RewardItem(RewardType.boosterA, 1));
        tier3Rewards.add(new RewardItem(RewardType.boosterB, 1));
        tier3Rewards.add(new RewardItem(RewardType.boosterC, 1));
        tier3Rewards.add(new RewardItem(RewardType.coin, 188));
        tier4Rewards.add(new RewardItem(RewardType.boosterA, 2));
        tier4Rewards.add(new RewardItem(RewardType.boosterB, 2));
        tier4Rewards.add(new RewardItem(RewardType.boosterC, 2));
        tier4Rewards.add(new RewardItem(RewardType.coin, 188));
        tier5Rewards.add(new RewardItem(RewardType.boosterA, 2));
        tier5Rewards.add(new RewardItem(RewardType.boosterB, 2));
        tier5Rewards.add(new RewardItem(RewardType.boosterC, 2));
        tier5Rewards.add(new RewardItem(RewardType.coin, 258));
    }

    public Preferences getPreferences() {
        return prefs;
    }

    /**
     * synchronized so concurrent first calls still create a single instance, whose constructor
     * reads remote config at that moment.
     */
    public static synchronized FbPromoManager getInstance() {
        if (FbPromoManager.instance == null) {
            FbPromoManager.instance = new FbPromoManager();
        }
        return FbPromoManager.instance;
    }

    // whole days when at least one is left, otherwise HH:mm:ss
    public static String formatRemaining(final long millis) {
        // days counts whole 24-hour periods. hours is total hours, not wrapped, but it is only
        // shown below one day. 3,725,000 ms gives 01:02:05, and 90,000,000 ms gives "1 days".
        // An end already passed (negative time) shows 00:00:00.
        final int totalSeconds = (int) (Math.max(0L, millis) / 1000L);
        final int days = totalSeconds / 24 / 3600;
        final int hours = totalSeconds / 3600;
        final int minutes = totalSeconds / 60 % 60;
        int seconds = totalSeconds % 60;
        final StringBuilder sb = new StringBuilder();
        // Exactly 86,400,000 ms already switches to "1 days", while 86,399,000 ms still shows
        // 23:59:59, and 172,800,000 ms shows "2 days".
        if (days >= 1) {
            sb.append(days).append(" days");
        } else {
            if (hours < 10) {
                sb.append("0");
            }
            sb.append(hours).append(":");
            if (minutes < 10) {
                sb.append("0");
            }
            sb.append(minutes).append(":");
            if (seconds < 10) {
                sb.append("0");
            }
            sb.append(seconds);
        }
        return sb.toString();
    }
}
