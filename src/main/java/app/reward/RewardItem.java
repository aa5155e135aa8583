package app.reward;

import cn.lorrolix.reward.RewardType;

/**
 * One reward: a type and how many of it. The amount is read as {@code count} and {@code amount}
 * (fields, one value) and from Kotlin as {@code value} and {@code coins}; {@code info} is the
 * reward's type (for its image).
 */
public class RewardItem {
    public final RewardType type;
    public final int count;
    public final int amount;

    public RewardItem(RewardType type, int count) {
        this.type = type;
        this.count = count;
        this.amount = count;
    }

    public int getValue() {
        return count;
    }

    public int getCoins() {
        return count;
    }

    public RewardType getInfo() {
        return type;
    }

    @Override
    public String toString() {
        return "RewardItem{type=" + type + ", count=" + count + "}";
    }
}
