/*
 * Lazily created singleton that uses the preferences shared through GameData and holds two fixed
 * coin rewards of 10 and 118 coins. Static helpers pick random numbers from bands, format HH:mm:ss
 * and join values with commas. remainingTimeToday uses both date formats to measure the time left
 * until 23:59:59 local time today.
 */
package app.tutorial;

import app.reward.DayRewardInfo;
import app.reward.RewardItem;
import cn.lorrolix.reward.RewardType;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.MathUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

public final class DailyRewardManager {
    public static DailyRewardManager instance;
    public static int sessionLimit = 2;
    public final Preferences prefs;
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
    public final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyyMMddHHmmss");
    public DayRewardInfo primaryReward = new DayRewardInfo();
    public DayRewardInfo secondaryReward = new DayRewardInfo();

    public DailyRewardManager() {
        this.prefs = GameData.getInstance().prefs;
        final ArrayList<RewardItem> items = new ArrayList<>();
        items.add(new RewardItem(RewardType.coin, 10));
        final ArrayList<RewardItem> items2 = new ArrayList<>();
        items2.add(new RewardItem(RewardType.coin, 118));
        this.primaryReward.items = items;
        this.secondaryReward.items = items2;
    }

    /**
     * synchronized so two threads calling at the same moment cannot each create an instance.
     */
    public static synchronized DailyRewardManager getInstance() {
        if (DailyRewardManager.instance == null) {
            DailyRewardManager.instance = new DailyRewardManager();
        }
        return DailyRewardManager.instance;
    }

    // one random value from each range, skipping multiples of 20
    public static ArrayList<Integer> pickRandomNumbers() {
        final ArrayList<Integer> items = new ArrayList<>();
        final ArrayList<Integer> list = new ArrayList<>();
        // The bands don't overlap and rise in order, so the five picks always come out strictly
        // increasing. The first band, 51 to 200, drops 60, 80 and so on up to 200, which leaves
        // 142 equally likely candidates.
        for (int i = 51; i <= 200; ++i) {
            if (i % 20 != 0) {
                list.add(i);
            }
        }
        // MathUtils.random(int, int) includes both ends, so the last index, list.size() - 1, can
        // be picked.
        items.add(list.get(MathUtils.random(0, list.size() - 1)));
        final ArrayList<Integer> list2 = new ArrayList<>();
        for (int j = 201; j <= 350; ++j) {
            if (j % 20 != 0) {
                list2.add(j);
            }
        }
        items.add(list2.get(MathUtils.random(0, list2.size() - 1)));
        final ArrayList<Integer> list3 = new ArrayList<>();
        for (int k = 351; k <= 500; ++k) {
            if (k % 20 != 0) {
                list3.add(k);
            }
        }
        items.add(list3.get(MathUtils.random(0, list3.size() - 1)));
        final ArrayList<Integer> list4 = new ArrayList<>();
        for (int l = 501; l <= 700; ++l) {
            if (l % 20 != 0) {
                list4.add(l);
            }
        }
        items.add(list4.get(MathUtils.random(0, list4.size() - 1)));
        final ArrayList<Integer> list5 = new ArrayList<>();
        // The last band runs from 701 to 6760, far wider than the others, so the fifth value
        // spreads much more.
        for (int n = 701; n <= 6760; ++n) {
            if (n % 20 != 0) {
                list5.add(n);
            }
        }
        items.add(list5.get(MathUtils.random(0, list5.size() - 1)));
        // Five Integer entries.
        return items;
    }

    // formats milliseconds as HH:mm:ss
    public static String formatDuration(final long millis) {
        // Hours are not wrapped at 24, so 90,000,000 ms gives 25:00:00. Leftover milliseconds are
        // dropped, so 1,999 ms shows 00:00:01.
        final int totalSeconds = (int) (millis / 1000L);
        final int hours = totalSeconds / 3600;
        final int minutes = totalSeconds / 60 % 60;
        final int seconds = totalSeconds % 60;
        final StringBuilder sb = new StringBuilder();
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
        return sb.toString();
    }

    public static String joinWithCommas(final ArrayList list) {
        final Iterator iterator = list.iterator();
        String s = "";
        while (iterator.hasNext()) {
            s = s + (Integer) iterator.next() + ",";
        }
        // The list must not be empty, since substring(0, -1) throws on an empty result. Each
        // element is cast to Integer, and the trailing comma is cut, so [3, 7] gives "3,7".
        return s.substring(0, s.length() - 1);
    }

    public final String remainingTimeToday() {
        try {
            final Date time = new Date();
            // Today's yyyyMMdd plus "235959" parses to 23:59:59 local time today, and the gap from
            // now is then formatted; at 23:00:00 this gives 00:59:59. Any failure is printed and
            // yields an empty string.
            return formatDuration(this.dateTimeFormat.parse(this.dateFormat.format(time) + "235959").getTime() - time.getTime());
        } catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }
    }
}
