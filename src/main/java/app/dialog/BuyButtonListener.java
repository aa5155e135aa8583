/*
 * Handles a tap on a booster row's buy button. If the player's coins cover the row's price (an
 * equal amount is enough), it blocks closing, plays the purchase effect and schedules
 * ReenableAndDismissTask one second later. Otherwise it hides the dialog's content and opens
 * BuyCoinDialog attached to it. Closing that dialog runs RefreshTask on the booster dialog.
 */
package app.dialog;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import config.GameConfig;
import app.tutorial.GameData;
import app.ui.widgets.ActionButton;
import util.ActorFactory;
import app.util.SoundPlayer;

/** 购买按钮点击监听器 */
public final class BuyButtonListener extends ClickListener {

    public final BuyBoosterDialog.BoosterPriceRow row;

    public BuyButtonListener(BuyBoosterDialog.BoosterPriceRow row) {
        this.row = row;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        SoundPlayer.play("common/sound.button.click");
        BuyBoosterDialog.BoosterPriceRow row = this.row;
        long coins = GameData.getInstance().getCoins();
        long price = row.price;
        BuyBoosterDialog dialog = row.getDialog();
        if (coins >= price) {
            // Closing stays disabled until ReenableAndDismissTask runs, 1.0 second after the tap.
            dialog.closeEnabled = false;
            Actor button = ((ActionButton) row.ui.listener).target;
            // ClaimRewardTask is the first step of the coin's sequence, so it runs as soon as the
            // coin's actions start, before the 0.6 second flight.
            RunnableAction claimAction = Actions.run(new ClaimRewardTask(row));
            SoundPlayer.play("common/sound.buy.success");
            Actor coin = GameConfig.createActor("coin");
            Vector2 pos = dialog.coinItem.getIconCenter();
            coin.setPosition(pos.x, pos.y, Align.center);
            ActorFactory.prepare(coin);
            row.getStage().addActor(coin);
            // The button center is converted to stage coordinates because the coin is added
            // directly to the stage, not to the row.
            Vector2 buttonCenter = button.localToStageCoordinates(new Vector2(button.getWidth() / 2.0F, button.getHeight() / 2.0F));
            coin.addAction(Actions.sequence(claimAction, Actions.moveToAligned(buttonCenter.x, buttonCenter.y, Align.center, 0.6F, Interpolation.exp5), Actions.removeActor()));
            row.addAction(Actions.delay(1.0F, Actions.run(new ReenableAndDismissTask(row))));
        } else {
            dialog.hideContent();
            // The buy coin dialog refreshes this dialog through its onClose when it closes.
            BuyCoinDialog buyCoinDialog = new BuyCoinDialog(false);
            buyCoinDialog.attach(dialog);
            buyCoinDialog.onClose = new RefreshTask(dialog);
        }
    }
}
