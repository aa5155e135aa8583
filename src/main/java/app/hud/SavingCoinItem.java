/*
 * HUD counter for a coin savings pot that fills up to the amount of the savingCoin purchase type.
 * It shows the stored total as a number and on a progress bar whose maximum is that amount.
 * Tapping opens the purchase dialog.
 */
package app.hud;

import cn.lorrolix.entities.BuyCoinType;

import app.dialog.BaseDialog;
import app.dialog.CoinPurchaseDialog;
import app.tutorial.GameData;
import app.ui.widgets.TexturedProgressBar;
import app.util.PrefsUtil;
import app.util.SoundPlayer;
import app.util.UiLoader;

public final class SavingCoinItem extends BaseItem {

    public TexturedProgressBar progressBar;

    public SavingCoinItem(boolean enabled) {
        super(enabled);
    }

    @Override
    public void bindUI() {
        UiLoader.load(this, "mySavingCoinItem");
    }

    @Override
    public void addAmount(int amount) {
        int saving = GameData.getInstance().getSavingCoins();
        saving += amount;
        int maxSaving = BuyCoinType.savingCoin.count;
        // Savings never go above the cap; for example, with a cap of 1000, adding 300 to 900
        // stores 1000.
        if (saving >= maxSaving) saving = maxSaving;
        PrefsUtil.putInteger(GameData.getInstance().prefs, "savingCoins", saving, true);
        refresh();
    }

    @Override
    public void refresh() {
        count = GameData.getInstance().getSavingCoins();
        countLabel.setText("" + count);
        progressBar.setValue(count);
        // The add button is shown only when the pot is full, and this replaces the enabled-based
        // visibility that initUI set; taps are still ignored while the item is disabled.
        addButton.setVisible(count >= BuyCoinType.savingCoin.count);
    }

    @Override
    public void onActivate() {
        SoundPlayer.play("common/sound.button.click");
        BaseDialog dialog = new CoinPurchaseDialog();
        dialog.show(getStage());
        // onDone is set as the close callback after the dialog is shown.
        dialog.setOnClose(onDone);
    }

    @Override
    public void initUI() {
        super.initUI();
        progressBar = (TexturedProgressBar) findActor("progressBar");
        // The maximum must be set before any value, because refresh runs right after initUI in the
        // base constructor and writes count into the bar.
        progressBar.maxValue = BuyCoinType.savingCoin.count;
        progressBar.setValue(0);
    }

}
