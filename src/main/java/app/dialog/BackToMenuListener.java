/*
 * Click listener that plays the button click sound and then switches the game to the menu screen
 * through the shared game holder.
 */
package app.dialog;

import cn.lorrolix.frame.GameHolder;
import cn.lorrolix.screens.MenuScreen;

import app.util.SoundPlayer;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public final class BackToMenuListener extends ClickListener {
    @Override
    public final void clicked(InputEvent event, float x, float y) {
        SoundPlayer.play("common/sound.button.click");
        GameHolder.get().goScreen(MenuScreen.class);
    }
}
