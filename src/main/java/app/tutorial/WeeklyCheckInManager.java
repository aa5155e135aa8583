/*
 * Lazily created singleton for a seven-day check-in. It holds a fixed reward for each day and
 * reads the check-in history from the shared preferences, where it is stored under "dailyCheckIn"
 * as comma-separated yyyyMMdd dates. canCheckInToday compares the final entry with the current
 * time, and getRewardForDay maps a day index to its reward.
 */
package app.tutorial;

import app.reward.DayRewardInfo;
import app.reward.RewardItem;
import util.FloatParser;
import app.util.PrefsUtil;
import cn.lorrolix.reward.RewardType;

import com.badlogic.gdx.Preferences;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public final class WeeklyCheckInManager {
    public static WeeklyCheckInManager instance;
    public final Preferences prefs;
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
    public final ArrayList<DayRewardInfo> rewards = new ArrayList<>();

    {
        // This instance initializer runs before the constructor body, so the seven-entry list is
        // ready before prefs is read. Index 0 is day one. Coins run 10, 20, 30, 30, 40, 50, 60,
        // and day seven gives two each of boosters B and C.
        DayRewardInfo d1 = new DayRewardInfo();
        DayRewardInfo d2 = new DayRewardInfo();
        DayRewardInfo d3 = new DayRewardInfo();
        DayRewardInfo d4 = new DayRewardInfo();
        DayRewardInfo d5 = new DayRewardInfo();
        DayRewardInfo d6 = new DayRewardInfo();
        DayRewardInfo d7 = new DayRewardInfo();

        final ArrayList<RewardItem> item1 = new ArrayList<>();
        item1.add(new RewardItem(RewardType.coin, 10));
        item1.add(new RewardItem(RewardType.boosterA, 1));
        final ArrayList<RewardItem> item2 = new ArrayList<>();
        item2.add(new RewardItem(RewardType.coin, 20));
        item2.add(new RewardItem(RewardType.boosterB, 1));
        final ArrayList<RewardItem> item3 = new ArrayList<>();
        item3.add(new RewardItem(RewardType.coin, 30));
        item3.add(new RewardItem(RewardType.boosterC, 1));
        final ArrayList<RewardItem> item4 = new ArrayList<>();
        item4.add(new RewardItem(RewardType.coin, 30));
        item4.add(new RewardItem(RewardType.boosterA, 1));
        item4.add(new RewardItem(RewardType.boosterB, 1));
        final ArrayList<RewardItem> item5 = new ArrayList<>();
        item5.add(new RewardItem(RewardType.coin, 40));
        item5.add(new RewardItem(RewardType.boosterA, 1));
        item5.add(new RewardItem(RewardType.boosterC, 1));

        final ArrayList<RewardItem> item6 = new ArrayList<>();
        item6.add(new RewardItem(RewardType.coin, 50));
        item6.add(new RewardItem(RewardType.boosterA, 1));
        item6.add(new RewardItem(RewardType.boosterB, 1));
        final ArrayList<RewardItem> item7 = new ArrayList<>();
        item7.add(new RewardItem(RewardType.coin, 60));
        item7.add(new RewardItem(RewardType.boosterB, 2));
        item7.add(new RewardItem(RewardType.boosterC, 2));

        d1.items = item1;
        d2.items = item2;
        d3.items = item3;
        d4.items = item4;
        d5.items = item5;
        d6.items = item6;
        d7.items = item7;
        rewards.add(d1);
        rewards.add(d2);
        rewards.add(d3);
        rewards.add(d4);
        rewards.add(d5);
        rewards.add(d6);
        rewards.add(d7);
    }

    public WeeklyCheckInManager() {
        this.prefs = GameData.getInstance().prefs;
    }

    /**
     * synchronized so concurrent first calls still share one instance.
     */
    public static synchronized WeeklyCheckInManager getInstance() {
        if (WeeklyCheckInManager.instance == null) {
            WeeklyCheckInManager.instance = new WeeklyCheckInManager();
        }
        return WeeklyCheckInManager.instance;
    }

    // true unless the last check-in is less than a day old
    public final boolean canCheckInToday() {
        boolean b = true;
        boolean b2 = true;
        try {
            // An empty history means no check-in yet, so b2 stays true.
            final ArrayList<String> checkInHistory = this.loadCheckInHistory();
            if (!checkInHistory.isEmpty()) {
                // The stored yyyyMMdd has no time part, so it parses to local midnight of that
                // day, and 86,400,000 ms later is the next midnight. A check-in at 22:00 therefore
                // allows the next one from 00:00 the following day.
                b2 = (new Date().getTime() - this.dateFormat.parse(checkInHistory.get(checkInHistory.size() - 1)).getTime() >= 86400000L && b);
            }
            return b2;
        } catch (Exception ex) {
            ex.printStackTrace();
            return b2;
        }
    }

    public final ArrayList<String> loadCheckInHistory() {
        ArrayList<String> results = new ArrayList<>();
        final String string = PrefsUtil.getString(this.prefs, "dailyCheckIn", null);
        // Nothing is read unless FloatParser.isValid accepts the stored string; otherwise the list
        // comes back empty.
        if (FloatParser.isValid(string)) {
            if (string.contains(",")) {
                // String.split drops trailing empty strings, so "a,b," gives two entries, but an
                // empty entry between two commas is kept.
                final String[] split = string.split(",");
                for (String s : split) {
                    results.add(s);
                }
            } else {
                results.add(string);
            }
        }
        return results;
    }

    public final ArrayList<String> getCheckInDates() {
        return loadCheckInHistory();
    }

    public final DayRewardInfo getRewardForDay(final int n) {
        final DayRewardInfo value = this.rewards.get(0);
        // Any index outside 0 to 6, such as 7 or -1, falls back to day one's reward rather than
        // throwing.
        if (n >= 0 && n < 7) {
            return this.rewards.get(n);
        }
        return value;
    }
}
