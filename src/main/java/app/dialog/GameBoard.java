package app.dialog;

import app.util.SoundPlayer;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Forwards a buy tap on a shop pack line to its pack view after the click sound.
 */
public final class GameBoard extends ClickListener {
    public final BuyCoinDialog.PackView pack;

    public GameBoard(BuyCoinDialog.PackView pack) {
        this.pack = pack;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        SoundPlayer.play("common/sound.button.click");
        pack.onBuy();
    }
}
