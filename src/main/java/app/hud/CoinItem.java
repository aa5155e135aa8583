/*
 * HUD counter for the player's coin balance, read from GameData. addAmount stores the new total in
 * preferences and redraws it. When enabled, a tap opens the coin purchase dialog.
 */
package app.hud;

import app.dialog.BaseDialog;
import app.dialog.BuyCoinDialog;
import app.tutorial.GameData;
import app.util.PrefsUtil;
import app.util.SoundPlayer;
import app.util.UiLoader;

public final class CoinItem extends BaseItem {

    public CoinItem(boolean enabled) {
        super(enabled);
    }

    @Override
    public void bindUI() {
        UiLoader.load(this, "myCoinItem");
    }

    @Override
    public void addAmount(int amount) {
        int coins = GameData.getInstance().getCoins();
        // There is no clamp, so a negative amount lowers the balance and can take it below zero.
        coins += amount;
        PrefsUtil.putInteger(GameData.getInstance().prefs, "coins", coins, true);
        refresh();
    }

    @Override
    public void refresh() {
        count = GameData.getInstance().getCoins();
        countLabel.setText("" + count);
    }

    @Override
    public void onActivate() {
        SoundPlayer.play("common/sound.button.click");
        BaseDialog dialog = new BuyCoinDialog(true);
        // onDone is set as the close callback after the dialog is shown, so it runs when the
        // player closes the dialog.
        dialog.show(getStage());
        dialog.setOnClose(onDone);
    }

    @Override
    public void initUI() {
        super.initUI();
    }

}
