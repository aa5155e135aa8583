/*
 * HUD counter showing how many boosters the player owns in total, summing the stored counts of the
 * bomb, horizontal and vertical boosters. It is always built disabled, so taps are ignored and the
 * add button starts hidden.
 */
package app.hud;

import cn.lorrolix.entities.BoosterType;

import com.badlogic.gdx.Preferences;

import app.tutorial.GameData;
import app.util.PrefsUtil;
import app.util.UiLoader;

public final class BoosterItem extends BaseItem {

    public BoosterItem() {
        super(false);
    }

    @Override
    public void bindUI() {
        UiLoader.load(this, "myBoosterItem");
    }

    @Override
    public void refresh() {
        Preferences prefs = GameData.getInstance().prefs;
        int bombs = PrefsUtil.getInt(prefs, BoosterType.boosterBomb.code);
        int horizontals = PrefsUtil.getInt(prefs, BoosterType.boosterHorizontal.code);
        int verticals = PrefsUtil.getInt(prefs, BoosterType.boosterVertical.code);
        // Other booster types are not counted; for example, 2 bombs, 1 horizontal and 0 vertical
        // show as 3.
        this.count = bombs + horizontals + verticals;
        this.countLabel.setText("" + count);
    }

    /**
     * Storage goes through GameData, then the same three counts are read back to update the label;
     * the count field keeps its old value until refresh runs.
     */
    public synchronized void addBooster(BoosterType boosterType, int count) {
        GameData.getInstance().addBooster(boosterType, count);
        Preferences prefs = GameData.getInstance().prefs;
        int bombs = PrefsUtil.getInt(prefs, BoosterType.boosterBomb.code);
        int horizontals = PrefsUtil.getInt(prefs, BoosterType.boosterHorizontal.code);
        int verticals = PrefsUtil.getInt(prefs, BoosterType.boosterVertical.code);
        countLabel.setText("" + (bombs + horizontals + verticals));
    }
}
