package app.dialog;

import com.badlogic.gdx.scenes.scene2d.Touchable;

import app.tutorial.GameData;
import app.tutorial.LoadingIndicator;
import app.ui.widgets.ActionButton;

public final
class ClaimRewardTask implements Runnable {

    public final BuyBoosterDialog.BoosterPriceRow data;

    public ClaimRewardTask(BuyBoosterDialog.BoosterPriceRow data) {
        this.data = data;
    }

    /**
     * Charges the row's price and grants count boosters of its type. It then
     * hides the loading indicator and re-enables the buy button.
     */
    @Override
    public final void run() {
        GameData gd = GameData.getInstance();
        gd.spendCoins(data.price);
        GameData.getInstance().grantBooster(data.boosterType, data.count);
        LoadingIndicator.hide();
        ((ActionButton) data.ui.listener).setTouchable(Touchable.enabled);
    }
}
