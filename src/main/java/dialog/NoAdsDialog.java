/*
 * Sells the remove-ads product: the buy button carries the store price, a tap starts the billing
 * flow and the dialog stays locked until the billing answer comes back. bindUI must run before
 * initUI, the listener and setBusy, because all of them use the cached buy button. The billing
 * callback is handed to the render thread with postRunnable before it changes any actor or saved
 * user data.
 */
package dialog;

import app.billing.GoogleBillingService;
import app.dialog.BaseDialog;
import app.toast.Toast;
import app.tutorial.GameData;
import app.tutorial.LoadingIndicator;
import app.ui.widgets.LabelButton;
import app.user.GameUser;
import app.util.SoundPlayer;
import app.util.UiLoader;
import cn.lorrolix.entities.BuyCoinType;
import cn.lorrolix.frame.GameHolder;
import config.GameConfig;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.LorroLixCallback;

/**
 * Offers the remove-ads purchase (in-app product removeAd). A purchase turns the banner off for
 * good (the user's removeAd flag is saved), shows a success toast and closes the dialog; a failed
 * one shows the failure toast and lets the player try again.
 */
public final class NoAdsDialog extends BaseDialog {
    public LabelButton buyButton;

    public NoAdsDialog() {
        super(true);
    }

    @Override
    public void bindUI() {
        UiLoader.load(this, "ui/dialog/no_ads_dialog.xml");
        buyButton = findActor("buy");
    }

    @Override
    public void initUI() {
        // The second argument is a local price with a dollar sign in front, given to
        // getProductPrice next to the product id.
        buyButton.setText(GameConfig.getProductPrice(BuyCoinType.removeAd.produceId, "$" + BuyCoinType.removeAd.price));
        findActor("loading").setVisible(false);
    }

    @Override
    public void bindListeners() {
        buyButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("common/sound.button.click");
                // With no billing service, a tap only plays the sound and the dialog stays usable.
                if (LorroLix.billingService == null) {
                    return;
                }
                // Locking first disables the button, so a second tap cannot start another purchase
                // while this one runs.
                setBusy(true);
                ((GoogleBillingService) LorroLix.billingService).launchPurchaseFlow(BuyCoinType.removeAd.produceId, new LorroLixCallback() {
                    @Override
                    public void callback(final LorroLixCallback.CallbackData data) {
                        // The answer is handled on the render thread, where touching actors and
                        // stage is expected in libGDX.
                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                // Unlocked in both outcomes, so after a failure the button can be
                                // tapped again.
                                setBusy(false);
                                if (data.result) {
                                    kotlin.jvm.internal.f_2.e0(false);
                                    GameHolder.get().setShowBannerBg(false);
                                    GameUser user = GameData.getInstance().getGameUser();
                                    // The flag is set on the user object and then stored through
                                    // saveUser, so it outlasts this session.
                                    user.user.setRemoveAd(1);
                                    GameData.getInstance().saveUser(user);
                                    LoadingIndicator.show();
                                    SoundPlayer.play("common/sound.buy.success");
                                    Toast.make(LorroLix.localization.getString("vstring/msg_buy_succeed")).show(getStage());
                                    // Only a successful purchase closes the dialog; after a
                                    // failure it stays open.
                                    hide(onClose);
                                } else {
                                    Toast.make(LorroLix.localization.getString("vstring/msg_oper_failed")).showWarning(getStage());
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    /** While the purchase runs, the button is greyed and the dialog cannot be closed. */
    public void setBusy(boolean busy) {
        closeEnabled = !busy;
        findActor("loading").setVisible(busy);
        buyButton.image.setColor(busy ? Color.LIGHT_GRAY : Color.WHITE);
        buyButton.setTouchable(busy ? Touchable.disabled : Touchable.enabled);
    }
}
