/*
 * Base for dialogs that animate in and out through named actions run by GameConfig. Showing first
 * sets the color to Color.CLEAR, so the show action starts fully transparent. Hiding makes the
 * actor field's actor invisible at once, then passes the hide action a runnable that runs the
 * caller's callback and removes the dialog.
 */
package app.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import config.GameConfig;

import java.util.HashMap;

public abstract class ActionDialog extends BaseDialog {
    public ActionDialog(boolean modal) {
        this.modal = modal;
    }

    @Override
    public void hide(final Runnable callback) {
        Actor actor = this.actor;
        if (actor != null) {
            actor.setVisible(false);
        }

        HashMap map = new HashMap();
        map.put("r.runnable", new Runnable() {
            @Override
            public final void run() {
                Runnable runnable = callback;
                if (runnable != null) {
                    runnable.run();
                }

                // The callback runs before remove, so it still sees this dialog attached to its
                // stage.
                ActionDialog.this.remove();
            }
        });
        GameConfig.runAction(this, "action_dialog/DialogHide", map);
    }

    @Override
    public void playShowAnimation() {
        this.setColor(Color.CLEAR);
        GameConfig.runAction(this, "action_dialog/DialogShow");
    }
}
