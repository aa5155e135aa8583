/*
 * First step of account deletion: a modal dialog loaded from its XML layout, with its actors bound
 * into an ActionDialogBinder. The secondary button hides this dialog and opens the second-step
 * confirmation on the same stage. The primary button only hides this dialog, so nothing is
 * deleted.
 */
package app.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import app.util.SoundPlayer;
import app.util.UiLoader;
import app.ui.ActionDialogBinder;

public final class ConfirmDeleteAccountDialog extends ActionDialog {
    public final ActionDialogBinder view = new ActionDialogBinder(0);

    public ConfirmDeleteAccountDialog() {
        super(true);
    }

    @Override
    public final void bindUI() {
        UiLoader.load(this, "ui/dialog/confirm_delete_account_dialog.xml");
    }

    @Override
    public final void bindListeners() {
        ActionDialogBinder binder = this.view;
        binder.secondaryButton.addListener(new ClickListener() {
            @Override
            public final void clicked(InputEvent event, float x, float y) {
                // The stage is captured before hide starts, so the step-two dialog is shown on the
                // stage this dialog is leaving.
                ConfirmDeleteAccountDialog dialog = ConfirmDeleteAccountDialog.this;
                Stage stage = dialog.getStage();
                SoundPlayer.play("common/sound.button.click");
                dialog.hide(dialog.onClose);
                (new ConfirmDeleteAccountStep2Dialog()).show(stage);
            }
        });
        binder.primaryButton.addListener(new ClickListener() {
            @Override
            public final void clicked(InputEvent event, float x, float y) {
                // Sound first, then hide with onClose, the same order as the secondary button but
                // with no next step.
                SoundPlayer.play("common/sound.button.click");
                ConfirmDeleteAccountDialog dialog = ConfirmDeleteAccountDialog.this;
                dialog.hide(dialog.onClose);
            }
        });
    }

    @Override
    public final void initUI() {
        this.view.bindActors(this);
    }
}
