/*
 * Second and final step of account deletion. The confirm button (mapperProvider) starts disabled
 * and does nothing until deleteConfirmed is set. Tapping the serviceProvider group opens a
 * platform text prompt, and its DeleteConfirmInputListener sets that flag when the user types
 * "delete". Confirming hides the dialog and, for a user with an id, asks the server to delete that
 * user; DeleteUserCallback handles the reply on the captured stage. The dataProvider button only
 * hides the dialog.
 */
package app.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import app.util.SoundPlayer;
import app.util.UiLoader;
import app.user.GameUser;
import app.server.ServerApi;
import app.tutorial.GameData;
import app.ui.SceneBinder;
import app.ui.widgets.LabelButton;

public final class ConfirmDeleteAccountStep2Dialog extends ActionDialog {
    public final SceneBinder view = new SceneBinder(1);
    /**
     * Set only by DeleteConfirmInputListener. The confirm listener checks this flag, not the
     * button's disabled field.
     */
    public boolean deleteConfirmed = false;
    public static final int defaultIndex = 0;

    public ConfirmDeleteAccountStep2Dialog() {
        super(true);
    }

    @Override
    public final void bindUI() {
        UiLoader.load(this, "ui/dialog/confirm_delete_account_step2_dialog.xml");
    }

    @Override
    public final void bindListeners() {
        SceneBinder binder = this.view;
        ((LabelButton)binder.mapperProvider).addListener(new ClickListener() {
            @Override
            public final void clicked(InputEvent event, float x, float y) {
                ConfirmDeleteAccountStep2Dialog dialog = ConfirmDeleteAccountStep2Dialog.this;
                // Without confirmation the click is ignored entirely: no sound and no hide.
                if (dialog.deleteConfirmed) {
                    // Captured before hide so that the callback can later show its result dialog
                    // or toast on this stage.
                    Stage stage = dialog.getStage();
                    SoundPlayer.play("common/sound.button.click");
                    dialog.hide(dialog.onClose);
                    GameUser gameUser = GameData.getInstance().getUser();
                    // With no user or a null id, no request is sent, even though the dialog has
                    // already been hidden.
                    if (gameUser.hasUser()) {
                        Integer userId = gameUser.user.getId();
                        if (userId != null) {
                            Integer id = gameUser.user.getId();
                            DeleteUserCallback callback = new DeleteUserCallback(dialog, stage);
                            ServerApi.service.deleteUser(id, callback);
                        }
                    }
                }

            }
        });
        ((LabelButton)binder.dataProvider).addListener(new ClickListener() {
            @Override
            public final void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("common/sound.button.click");
                ConfirmDeleteAccountStep2Dialog dialog = ConfirmDeleteAccountStep2Dialog.this;
                dialog.hide(dialog.onClose);
            }
        });
        ((Group)binder.serviceProvider).addListener(new ClickListener() {
            @Override
            public final void clicked(InputEvent event, float x, float y) {
                ConfirmDeleteAccountStep2Dialog dialog = ConfirmDeleteAccountStep2Dialog.this;
                DeleteConfirmInputListener listener = new DeleteConfirmInputListener(dialog);
                // The prompt opens empty with no hint. The typed text reaches
                // DeleteConfirmInputListener, not this method.
                Gdx.input.getTextInput(listener, "Please Input", "", "");
                super.clicked(event, x, y);
            }
        });
    }

    @Override
    public final void initUI() {
        SceneBinder binder = this.view;
        // Binding must come first, because the next line reads the bound confirm button to start
        // it disabled.
        binder.bindViews(this);
        ((LabelButton)binder.mapperProvider).disabled = true;
    }
}
