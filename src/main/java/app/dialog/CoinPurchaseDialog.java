/*
 * The dialog binds its actors from the layout in bindUI, fills the static text and the bar's range
 * in initUI, then keeps the display in step with GameData through refresh, which each state change
 * calls again. act updates the countdown label every frame. A buy tap runs purchase: it sets the
 * purchasing flag and blocks closing until the billing result, posted to the render thread, clears
 * both again. On success the box's coins are credited, the box is emptied and the dialog hides one
 * second later.
 */
package app.dialog;

import app.billing.GoogleBillingService;
import app.toast.Toast;
import app.tutorial.GameData;
import app.tutorial.LoadingIndicator;
import app.tutorial.SavingCoinTimer;
import app.ui.widgets.LabelButton;
import app.ui.widgets.SpineActor;
import app.ui.widgets.TexturedProgressBar;
import app.util.PrefsUtil;
import app.util.SoundPlayer;
import app.util.UiLoader;
import cn.lorrolix.entities.BuyCoinType;
import config.GameConfig;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.LorroLixCallback;

/**
 * The saving-coin box (piggy bank). Won levels put coins into it, up to BuyCoinType.savingCoin.count;
 * once it is full its content can be bought (in-app product savingCoin). A purchase adds the box's
 * coins to the wallet, empties the box and closes the dialog. While the box is not full, the buy
 * button is greyed and the box shows how much is still missing.
 */
public final class CoinPurchaseDialog extends BaseDialog {
    public Label countLabel;
    public Label timeLabel;
    public TexturedProgressBar progressBar;
    public LabelButton buyButton;
    public Image loading;
    /**
     * True from the start of purchase until the billing result arrives; refresh reads it so the
     * buy button stays disabled even while the box is full.
     */
    public boolean purchasing;

    public CoinPurchaseDialog() {
        super(true);
    }

    /** The offer's countdown follows SavingCoinTimer every frame. */
    @Override
    public void act(float delta) {
        super.act(delta);
        // Skips the update while timeLabel has not been bound.
        if (timeLabel != null) {
            timeLabel.setText(SavingCoinTimer.instance().text());
        }
    }

    @Override
    public void bindUI() {
        UiLoader.load(this, "ui/dialog/saving_coin_dialog.xml");
        countLabel = findActor("countLabel");
        timeLabel = findActor("timeLabel");
        progressBar = findActor("progressBar");
        buyButton = findActor("buy");
        loading = findActor("loading");
    }

    @Override
    public void initUI() {
        int capacity = BuyCoinType.savingCoin.count;
        ((Label) findActor("infoLabel")).setText(LorroLix.localization.format("vstring/label_saving_coins_info", capacity));
        buyButton.setText(GameConfig.getProductPrice(BuyCoinType.savingCoin.produceId, "$" + BuyCoinType.savingCoin.price));
        // The bar's range equals the box capacity, so the bar is full exactly when the box can be
        // bought.
        progressBar.maxValue = capacity;
        loading.setVisible(false);
        initContent(false, false);
        finishUI();
        // refresh runs last, once the actors are bound and maxValue is set.
        refresh();
    }

    /** Box count, progress, the "full" state and whether the box can be bought. */
    public void refresh() {
        int saving = GameData.getInstance().getSavingCoins();
        int capacity = BuyCoinType.savingCoin.count;
        boolean full = saving >= capacity;
        // Saved coins are clamped for display: with capacity 100 and 130 saved, the label reads
        // 100/100 and the bar stays at its maximum.
        countLabel.setText(Math.min(saving, capacity) + "/" + capacity);
        progressBar.setValue(Math.min(saving, capacity));
        if (full) {
            ((SpineActor) findActor("moneyBox")).playAnimation("fullIdle2", true);
        }
        buyButton.image.setColor(full ? Color.WHITE : Color.LIGHT_GRAY);
        // The button takes taps only when both hold: the box is full and no purchase flow is open.
        buyButton.setTouchable(full && !purchasing ? Touchable.enabled : Touchable.disabled);
    }

    @Override
    public void bindListeners() {
        buyButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("common/sound.button.click");
                purchase();
            }
        });
    }

    public void purchase() {
        // Without a billing service the tap does nothing: no flag is set and no loading image is
        // shown.
        if (LorroLix.billingService == null) {
            return;
        }
        purchasing = true;
        closeEnabled = false;
        loading.setVisible(true);
        // Calling refresh after setting purchasing disables the buy button, so a second tap cannot
        // start another flow.
        refresh();
        ((GoogleBillingService) LorroLix.billingService).launchPurchaseFlow(BuyCoinType.savingCoin.produceId, new LorroLixCallback() {
            @Override
            public void callback(final LorroLixCallback.CallbackData data) {
                // The billing result is handled on the render thread, where actors may be changed.
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        purchasing = false;
                        closeEnabled = true;
                        loading.setVisible(false);
                        if (data.result) {
                            GameData gameData = GameData.getInstance();
                            // At most the capacity is credited: with capacity 100 and 130 saved,
                            // 100 coins are added to the wallet and savingCoins is then set to 0.
                            int coins = Math.min(gameData.getSavingCoins(), BuyCoinType.savingCoin.count);
                            PrefsUtil.putInt(gameData.prefs, "coins", gameData.getCoins() + coins, true);
                            PrefsUtil.putInt(gameData.prefs, "savingCoins", 0, true);
                            LoadingIndicator.show();
                            SoundPlayer.play("common/sound.buy.success");
                            refreshContent();
                            // The box now reads 0/capacity, so the button is greyed and disabled
                            // again.
                            refresh();
                            Toast.make(LorroLix.localization.getString("vstring/msg_buy_succeed")).show(getStage());
                            // The one-second delay lets the sound and the toast play before the
                            // dialog hides with its onClose.
                            addAction(Actions.delay(1f, Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    hide(onClose);
                                }
                            })));
                        } else {
                            // The box is unchanged; since purchasing is false again, refresh
                            // re-enables the button when the box is full.
                            refresh();
                            Toast.make(LorroLix.localization.getString("vstring/msg_oper_failed")).showWarning(getStage());
                        }
                    }
                });
            }
        });
    }
}
