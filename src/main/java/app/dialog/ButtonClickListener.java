/*
 * Click listener for one BuyCoinDialog coin pack view: each click plays the button-click sound
 * first and then calls the pack's onBuy.
 */
package app.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import app.util.SoundPlayer;

public final class ButtonClickListener extends ClickListener {
    public final BuyCoinDialog.CoinPackView handler;

    public ButtonClickListener(BuyCoinDialog.CoinPackView handler) {
        this.handler = handler;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        SoundPlayer.play("common/sound.button.click");
        this.handler.onBuy();
    }
}
