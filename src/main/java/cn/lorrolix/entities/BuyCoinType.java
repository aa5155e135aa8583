package cn.lorrolix.entities;

/**
 * In-app products sold for money. {@code produceId} is the store product id, {@code price} the
 * default price text (shown as "$" + price when the store gives none), {@code count} the coins the
 * product gives. {@code savingCoin} is the saving-coins jar: its count is the jar's capacity and
 * becomes larger for VIP players, so it is not final.
 */
public enum BuyCoinType {
    coins1("coins1", "0.99", 100, "interface/coins1", false, false),
    coins2("coins2", "4.99", 550, "interface/coins2", false, false),
    coins3("coins3", "9.99", 1200, "interface/coins3", true, false),
    coins4("coins4", "19.99", 2500, "interface/coins4", false, false),
    coins5("coins5", "49.99", 6500, "interface/coins5", false, false),
    coins6("coins6", "99.99", 14000, "interface/coins6", false, true),
    savingCoin("savingcoin", "2.99", 3500, "interface/savingCoin", false, false),
    removeAd("removead", "2.99", 0, "interface/removeAd", false, false),
    passLevel("passlevel", "0.99", 0, "interface/passLevel", false, false),
    weekly1("weekly1", "1.99", 0, "interface/vip", false, false),
    monthly1("monthly1", "4.99", 0, "interface/vip", true, false),
    yearly1("yearly1", "29.99", 0, "interface/vip", false, true);

    public final String produceId;
    public final String price;
    public int count;
    public final String imageName;
    public final boolean popular;
    public final boolean best;

    BuyCoinType(String produceId, String price, int count, String imageName, boolean popular, boolean best) {
        this.produceId = produceId;
        this.price = price;
        this.count = count;
        this.imageName = imageName;
        this.popular = popular;
        this.best = best;
    }
}
