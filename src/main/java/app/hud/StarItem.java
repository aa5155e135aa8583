/*
 * HUD counter for the player's star total, stored as "stars" in preferences. Both constructors
 * build it disabled, so taps are ignored.
 */
package app.hud;

import app.tutorial.GameData;
import app.util.PrefsUtil;
import app.util.UiLoader;

public final class StarItem extends BaseItem {

    /**
     * The int argument is not used; this constructor behaves exactly like the no-argument one.
     */
    public StarItem(int j) {
        super(false);
    }

    public StarItem() {
        super(false);
    }

    @Override
    public void bindUI() {
        UiLoader.load(this, "myStarItem");
    }

    @Override
    public void addAmount(int amount) {
        int stars = GameData.getInstance().getStars();
        // No clamp is applied, so a negative amount can take the total below zero.
        stars += amount;
        PrefsUtil.putInteger(GameData.getInstance().prefs, "stars", stars, true);
        refresh();
    }

    @Override
    public void refresh() {
        count = GameData.getInstance().getStars();
        countLabel.setText("" + count);
    }
}
