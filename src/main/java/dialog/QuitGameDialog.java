package dialog;

import app.dialog.ActionDialog;
import app.ui.widgets.LabelButton;
import app.util.SoundPlayer;
import app.util.UiLoader;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Asks whether to leave the game (opened by the menu's back key). Like SelectLoginDialog, a button
 * removes the dialog at once and then runs its callback: the primary button keeps playing, the
 * secondary one quits. The close button hides the dialog and runs onCancel.
 */
public final class QuitGameDialog extends ActionDialog {
    /** Either runnable may be null; the button then only closes the dialog. */
    public Runnable onPrimaryClick;
    public Runnable onSecondaryClick;

    public QuitGameDialog() {
        super(true);
    }

    @Override
    public void bindUI() {
        UiLoader.load(this, "ui/dialog/quit_game_dialog.xml");
    }

    @Override
    public void bindListeners() {
        ((LabelButton) findActor("primary")).addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("common/sound.button.click");
                remove();
                if (onPrimaryClick != null) {
                    onPrimaryClick.run();
                }
            }
        });
        ((LabelButton) findActor("secondary")).addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("common/sound.button.click");
                remove();
                if (onSecondaryClick != null) {
                    onSecondaryClick.run();
                }
            }
        });
    }

    @Override
    public void bindCloseButton() {
        if (closeButton == null) {
            return;
        }
        closeButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (!closeEnabled) {
                    return;
                }
                closeEnabled = false;
                SoundPlayer.play("common/sound.button.close");
                hide(onCancel);
            }
        });
    }
}
