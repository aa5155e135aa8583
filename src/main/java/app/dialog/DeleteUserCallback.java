/*
 * Handles the server's reply to a delete-user request. On success, on the render thread, and only
 * when a login service exists, it signs out, clears and flushes the user, game and room preference
 * stores, then shows DeleteAccountConfirmDialog on the stage captured at click time. On failure it
 * shows the localized operation-failed toast on that stage.
 */
package app.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.lorrolix.common.LorroLix;
import app.server.RankDataCallback;
import app.tutorial.GameData;
import app.buildroom.BuildRoomManager;
import app.socialize.SocializeLoginHandler;
import app.service.LoginService;
import app.toast.Toast;

public final class DeleteUserCallback implements RankDataCallback {
    public final ConfirmDeleteAccountStep2Dialog dialog;
    public final Stage stage;

    public DeleteUserCallback(ConfirmDeleteAccountStep2Dialog dialog, Stage stage) {
        this.dialog = dialog;
        this.stage = stage;
    }

    @Override
    public final void callback(RankDataCallback.CallbackResult result) {
        if (result.success) {
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public final void run() {
                    LoginService loginService = LorroLix.loginService;
                    // Without a login service, nothing is cleared and no dialog appears, although
                    // the server call succeeded.
                    if (loginService != null) {
                        ((SocializeLoginHandler)loginService).signOut();
                        // userPrefs and gamePrefs both come from GameData's prefs, so they are the
                        // same object here.
                        Preferences userPrefs = GameData.getInstance().prefs;
                        Preferences gamePrefs = GameData.getInstance().prefs;
                        Preferences roomPrefs = BuildRoomManager.getInstance().prefs;
                        // Every clear runs before any flush, so each store is written once,
                        // already empty.
                        userPrefs.clear();
                        gamePrefs.clear();
                        roomPrefs.clear();
                        userPrefs.flush();
                        gamePrefs.flush();
                        roomPrefs.flush();
                        DeleteAccountConfirmDialog confirmDialog = new DeleteAccountConfirmDialog();
                        Stage stage = DeleteUserCallback.this.stage;
                        confirmDialog.show(stage);
                    }
                }
            });
        } else {
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public final void run() {
                    // The failure toast is posted to the render thread, like the success path.
                    Toast.make(LorroLix.localization.getString("vstring/msg_oper_failed")).display(DeleteUserCallback.this.stage);
                }
            });
        }

    }
}
