/*
 * Forwards to RewardUtil: beginnerPack() returns a newly built beginner list on each call, and
 * amountOf() sums one type's counts, giving 0 for a null list.
 */
package app.reward;

import cn.lorrolix.reward.RewardType;

import java.util.ArrayList;
import java.util.List;

/** The name the shop uses for {@link RewardUtil}. */
public final class RewardPresets {

    private RewardPresets() {
    }

    public static ArrayList<RewardItem> beginnerPack() {
        return RewardUtil.createRewards();
    }

    public static int amountOf(List<RewardItem> rewards, RewardType type) {
        return RewardUtil.countReward(rewards, type);
    }
}
