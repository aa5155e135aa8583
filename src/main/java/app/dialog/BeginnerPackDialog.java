/*
 * Dialog that sells the beginner pack through the billing service. loadData fills priceText and
 * rewards, and initUI writes them into the labels and the buy button, so loadData must run before
 * initUI. A buy click locks the dialog and starts the purchase flow with a
 * BeginnerPackPurchaseCallback, which later applies or reverts the result. activateBeginnerPack
 * records the purchase locally and, when the player is logged in, on the server.
 */
package app.dialog;

import cn.lorrolix.entities.BuyPackType;
import cn.lorrolix.restful.entity.SocializeUser;
import cn.lorrolix.reward.RewardType;

import app.billing.GoogleBillingService;
import config.GameConfig;
import app.user.GameUser;
import app.reward.RewardUtil;
import app.server.ServerApi;
import app.socialize.SocializeLoginHandler;
import app.tutorial.GameData;
import app.ui.ResultViews;
import app.ui.widgets.LabelButton;
import app.util.SoundPlayer;
import app.util.UiLoader;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.LorroLix;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public final
class BeginnerPackDialog extends SectionedDialog {

    public static final int defaultIndex = 0;
    public final ResultViews views;
    /**
     * True from the buy click until a failed purchase result arrives; while it is set, the close
     * button ignores clicks.
     */
    public boolean purchasing;
    public ArrayList rewards;
    public String priceText;

    public BeginnerPackDialog() {
        super(true);
        views = new ResultViews();
        purchasing = false;
    }

    /**
     * The beginnerPack flag is set and both the user and the game data are saved before any server
     * call, so the local record holds even when the player is not logged in.
     */
    public static void activateBeginnerPack() {
        GameUser user = GameData.getInstance().getUser();
        user.user.setBeginnerPack(1);
        GameData.getInstance().saveUser(user);
        GameData.getInstance().save();

        if (LorroLix.loginService != null && ((SocializeLoginHandler) LorroLix.loginService).isLoggedIn()) {
            SocializeUser old = GameData.getInstance().getUser().user;
            // The server update sends a new SocializeUser that holds only the id and the
            // beginnerPack flag, not the whole user; no callback is passed, so its outcome is not
            // observed here.
            SocializeUser su = new SocializeUser();
            su.setId(old.getId());
            su.setBeginnerPack(1);
            ServerApi.service.updateUser(su, null);
        }
    }

    @Override
    public final void bindUI() {
        UiLoader.load(this, "ui/dialog/buy_beginner_pack_dialog.xml");
    }

    @Override
    public final void addCloseListener() {
        closeButton.addListener(new ClickListener() {
            @Override
            public final void clicked(InputEvent event, float x, float y) {
                if (purchasing) {
                    return;
                }
                SoundPlayer.play("common/sound.button.click");
                hide(BeginnerPackDialog.this.onClose);
            }
        });
    }

    @Override
    public final void addListeners() {
        views.confirmButton.addListener(new ClickListener() {
            @Override
            public final void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("common/sound.button.click");
                final BeginnerPackPurchaseCallback handler = new BeginnerPackPurchaseCallback(BeginnerPackDialog.this);
                // The button is greyed and made untouchable and the loading image is shown before
                // the flow starts, so a second click cannot start another purchase.
                views.confirmButton.image.setColor(Color.LIGHT_GRAY);
                views.confirmButton.setTouchable(Touchable.disabled);
                views.portraitImage.setVisible(true);
                purchasing = true;
                closeEnabled = false;
                if (LorroLix.billingService != null) {
                    String packId = BuyPackType.pack_beginner.produceId;
                    GoogleBillingService billingService = (GoogleBillingService) LorroLix.billingService;
                    billingService.launchPurchaseFlow(packId, handler);
                }
            }
        });
    }

    /**
     * Removes the dialog at once, with no fade-out, and then runs the callback if there is one.
     */
    @Override
    public final void hide(Runnable callback) {
        remove();
        if (callback != null) {
            callback.run();
        }
    }

    @Override
    public final void loadData() {
        BuyPackType defaultPack = BuyPackType.pack_beginner;
        // The configured store price is used when there is one; otherwise the text is the pack's
        // price with a dollar sign in front.
        priceText = GameConfig.getProductPrice(defaultPack.produceId, "$" + defaultPack.price);
        rewards = RewardUtil.createRewards();
    }

    @Override
    public final void initUI() {
        // The views fields hold other content than their names say: titleLabel, descLabel and
        // countLabel show the boosterA, boosterB and boosterC counts, valueLabel the coins,
        // timeLabel the 30-minute unlimited life, and portraitImage the loading image.
        views.titleLabel = (Label) findActor("lblBoosterA");
        views.descLabel = (Label) findActor("lblBoosterB");
        views.countLabel = (Label) findActor("lblBoosterC");
        views.valueLabel = (Label) findActor("lblCoin");
        views.timeLabel = (Label) findActor("lblLives");
        views.confirmButton = (LabelButton) findActor("buy");
        views.tipLabel = (Label) findActor("infoLabel");
        Label priceLabel = (Label) findActor("offLabel");
        views.panelGroup = (Group) findActor("offGroup");
        Image closeImage = (Image) findActor("close");
        views.portraitImage = (Image) findActor("loading");
        views.confirmButton.setText(priceText);

        // Displayed buyer count grows by one per minute since the reference date
        int peopleCount = 50000;
        try {
            String dateStr = "2023-12-01 00:00:00";
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd mm:hh:ss");
            Date d1 = format.parse(dateStr);
            // Elapsed milliseconds divided by 60000 give minutes, so 90000 elapsed minutes show
            // 140000. If parsing throws, the count stays at 50000.
            peopleCount = (int) (50000 + (System.currentTimeMillis() - d1.getTime()) / 60000L);
        } catch (Exception e) {
            e.printStackTrace();
        }

        views.tipLabel.setText(LorroLix.localization.format("vstring/label_people_choice", "" + peopleCount));
        // Each label shows the total of one reward type in rewards, with "x " in front.
        views.valueLabel.setText("x " + RewardUtil.countReward(rewards, RewardType.coin));
        views.titleLabel.setText("x " + RewardUtil.countReward(rewards, RewardType.boosterA));
        views.descLabel.setText("x " + RewardUtil.countReward(rewards, RewardType.boosterB));
        views.countLabel.setText("x " + RewardUtil.countReward(rewards, RewardType.boosterC));
        views.timeLabel.setText("x " + RewardUtil.countReward(rewards, RewardType.unlimitedLife30Min));
        setContentSpacing(30.0F);
        this.buildContent(false, true);
        this.layoutContent();
    }

    @Override
    public final void show2() {
        // Starts fully transparent and fades to opaque over 0.2 seconds.
        this.setColor(Color.CLEAR);
        this.addAction(Actions.alpha(1.0f, 0.2f));
    }
}
