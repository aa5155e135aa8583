/*
 * Handles clicks on an UnlockableButton. After the click sound it compares the saved pass level
 * with the button's unlockLevel, using the same unlockLevel - 1 threshold as refreshState.
 */
package app.menu;

import app.tutorial.GameData;

import app.util.SoundPlayer;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import com.lorrolix.common.LorroLix;

import match.reward.FloatingTip;

public final class UnlockableClickListener extends ClickListener {
    public final UnlockableButton button;
    public UnlockableClickListener(UnlockableButton button) {
        this.button = button;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        SoundPlayer.play("common/sound.button.click");

        if(GameData.getInstance().getProgress().levelData.getPassLevel().intValue() >= button.unlockLevel - 1){
            button.spine.playAnimation("touch", false);
            button.spine.setAnimation("idle", true);

            // The flags are saved as false and the new badge is hidden only when onUnlocked is
            // set, and this happens before the callback runs, so a button without a callback keeps
            // its badge.
            if(button.onUnlocked != null){
                for (String flag : button.flags){
                    GameData.getInstance().setBoolean(flag,false);
                }
                button.newBadge.setVisible(false);
                button.onUnlocked.run();
            }
        }else{
            // Below the threshold a FloatingTip is placed at the button's top centre, converted to
            // stage coordinates, and passes unlockLevel along with the message key.
            Vector2 v = button.localToStageCoordinates(new Vector2(button.getWidth()/2, button.getHeight()));
            FloatingTip.show(LorroLix.localization.a("vstring/msg_unlock_level", button.unlockLevel), v.x, v.y, 2, button.getStage());
        }
    }
}
