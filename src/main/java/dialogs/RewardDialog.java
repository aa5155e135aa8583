package dialogs;

import app.dialog.BaseDialog;
import app.ui.widgets.LabelButton;
import app.util.SoundPlayer;
import app.util.UiLoader;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Asked from the merge mode's submit button: end the round now and collect its coin reward?
 * "Submit" closes the dialog and runs closeAction (set by the opener, it ends the round); the
 * close button only closes it, and the round goes on.
 */
public final class RewardDialog extends BaseDialog {
    /** Ends the round; run when the player confirms. */
    public Runnable closeAction;

    public RewardDialog() {
        super(true);
    }

    @Override
    public void bindUI() {
        UiLoader.load(this, "ui/dialog/merge_submit_dialog.xml");
    }

    @Override
    public void bindListeners() {
        ((LabelButton) findActor("submit")).addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("common/sound.button.click");
                hide(closeAction);
            }
        });
    }
}
