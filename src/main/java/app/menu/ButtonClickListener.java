/*
 * Handles a BaseButton click by playing the click sound, then the one-shot "touch" animation
 * followed by looping "idle", and finally running the button's onClick if one is set.
 */
package app.menu;

import app.util.SoundPlayer;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public final class ButtonClickListener extends ClickListener {
    public final BaseButton button;
    public ButtonClickListener(BaseButton button) {
        this.button = button;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        SoundPlayer.play("common/sound.button.click");

        button.spine.playAnimation("touch", false);
        button.spine.setAnimation("idle", true);

        if(button.onClick != null) button.onClick.run();
    }
}
