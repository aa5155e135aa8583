/*
 * Saving-coins button with unlock level 15, active once the player's coin count reaches
 * BuyCoinType.savingCoin.count; an equal count is enough.
 */
package app.menu;

import app.tutorial.GameData;
import app.tutorial.TutorialManager;

import cn.lorrolix.entities.BuyCoinType;

public final class SavingCoinsButton extends UnlockableButton {
    public SavingCoinsButton() {
        super("new_savingCoins", 15, "btnSavingCoins");
    }

    @Override
    public boolean isUnlocked() {
        TutorialManager.getInstance();
        return GameData.getInstance().getCoinCount() >= BuyCoinType.savingCoin.count;
    }
}
