package cn.lorrolix.entities;

/**
 * Reward packs sold for money. {@code nameKey} is the localization key of the pack's name,
 * {@code off} the discount text shown on the pack, or null for none.
 */
public enum BuyPackType {
    pack_beginner("pack_beginner", "0.99", "vstring/pack_beginner", "-80%", false, false),
    pack_apprentice("pack_apprentice", "2.99", "vstring/pack_apprentice", null, false, false),
    pack_pro("pack_pro", "5.99", "vstring/pack_pro", "-20%", true, false),
    pack_master("pack_master", "9.99", "vstring/pack_master", "-30%", false, false),
    pack_champion("pack_champion", "24.99", "vstring/pack_champion", "-40%", false, true);

    public final String produceId;
    public final String price;
    public final String nameKey;
    public final String off;
    public final boolean popular;
    public final boolean best;

    BuyPackType(String produceId, String price, String nameKey, String off, boolean popular, boolean best) {
        this.produceId = produceId;
        this.price = price;
        this.nameKey = nameKey;
        this.off = off;
        this.popular = popular;
        this.best = best;
    }
}
