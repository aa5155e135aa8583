package cn.lorrolix.reward;

/**
 * Kinds of reward the game hands out. {@code code} names the reward's icon actor in reward rows,
 * {@code image} is its drawable region.
 */
public enum RewardType {
    coin("coin", "interface/coin"),
    /** one bomb booster */
    boosterA("boosterA", "interface/boosterBomb"),
    /** one vertical line booster */
    boosterB("boosterB", "interface/boosterVertical"),
    /** one horizontal line booster */
    boosterC("boosterC", "interface/boosterHorizontal"),
    /** 30 minutes of unlimited lives per unit */
    unlimitedLife30Min("unlimitedLife30Min", "interface/unlimitedLife30Min"),
    /** 60 minutes of unlimited lives per unit */
    unlimitedLife60Min("unlimitedLife60Min", "interface/unlimitedLife60Min");

    public final String code;
    public final String image;

    RewardType(String code, String image) {
        this.code = code;
        this.image = image;
    }
}
