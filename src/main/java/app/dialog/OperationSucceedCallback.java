/*
 * Server callback for a ProfileDialog action: on success it shows the localized
 * operation-succeeded toast on the dialog's stage from the render thread. A failed result shows
 * nothing.
 */
package app.dialog;

import com.badlogic.gdx.Gdx;
import com.lorrolix.common.LorroLix;
import app.server.RankDataCallback;
import app.toast.Toast;

public final class OperationSucceedCallback implements RankDataCallback {
    public final ProfileDialog screen;

    public OperationSucceedCallback(ProfileDialog screen) {
        this.screen = screen;
    }

    @Override
    public final void callback(RankDataCallback.CallbackResult result) {
        if (result.success) {
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public final void run() {
                    // getStage is read when the posted runnable runs, not when the reply arrives.
                    Toast.make(LorroLix.localization.getString("vstring/msg_oper_succeed")).show(OperationSucceedCallback.this.screen.getStage());
                }
            });
        }

    }
}
