package app.reward;

import cn.lorrolix.reward.RewardType;

import java.util.ArrayList;
import java.util.List;

/** Reward lists: the beginner pack's contents and the summed amount of one type in a list. */
public final class RewardUtil {

    private RewardUtil() {
    }

    /** Contents of the beginner pack (BuyPackType.pack_beginner). */
    public static ArrayList<RewardItem> createRewards() {
        ArrayList<RewardItem> rewards = new ArrayList<>();
        rewards.add(new RewardItem(RewardType.coin, 50));
        rewards.add(new RewardItem(RewardType.boosterA, 2));
        rewards.add(new RewardItem(RewardType.boosterB, 2));
        rewards.add(new RewardItem(RewardType.boosterC, 2));
        rewards.add(new RewardItem(RewardType.unlimitedLife30Min, 1));
        return rewards;
    }

    /** Sum of the amounts of every item of the given type; 0 for a null list. */
    public static int countReward(List<RewardItem> rewards, RewardType type) {
        int sum = 0;
        if (rewards != null) {
            for (RewardItem item : rewards) {
                if (item.type == type) {
                    sum += item.count;
                }
            }
        }
        return sum;
    }
}
