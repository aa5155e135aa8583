package cn.lorrolix.entities;

/**
 * The three boosters. {@code code} is the preference key holding the player's count (and the
 * element type code of the booster bubble), {@code name}/{@code desc} are localization keys,
 * prices are in coins for 1, 5 and 10 units, {@code unlockedLevel} is the first level where the
 * booster can be used.
 */
public enum BoosterType {
    boosterBomb("boosterBomb", "vstring/booster_bomb_name", "vstring/booster_bomb_desc",
            "interface/boosterBomb", 30, 140, 260, 5),
    boosterVertical("boosterVertical", "vstring/booster_vertical_name", "vstring/booster_vertical_desc",
            "interface/boosterVertical", 20, 90, 170, 8),
    boosterHorizontal("boosterHorizontal", "vstring/booster_horizontal_name", "vstring/booster_horizontal_desc",
            "interface/boosterHorizontal", 20, 90, 170, 11);

    public final String code;
    // Java field named like Enum.name(); callers read it as a field.
    public final String name;
    public final String desc;
    public final String image;
    public final int price;
    public final int price5;
    public final int price10;
    public final int unlockedLevel;

    BoosterType(String code, String name, String desc, String image, int price, int price5, int price10,
                int unlockedLevel) {
        this.code = code;
        this.name = name;
        this.desc = desc;
        this.image = image;
        this.price = price;
        this.price5 = price5;
        this.price10 = price10;
        this.unlockedLevel = unlockedLevel;
    }
}
