package app.reward;

import java.util.ArrayList;

/**
 * The rewards of one day (check-in day or daily challenge). Kotlin callers read the list as
 * {@code rewards}.
 */
public class DayRewardInfo {
    public ArrayList<RewardItem> items = new ArrayList<>();

    public ArrayList<RewardItem> getRewards() {
        return items;
    }
}
