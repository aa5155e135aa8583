package app.dialog;

import app.server.ServerApi;
import app.socialize.SocializeLoginHandler;
import app.tutorial.GameData;
import app.user.GameUser;
import cn.lorrolix.restful.entity.SocializeUser;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.lorrolix.common.LorroLix;

/**
 * Applies the name typed in the profile's rename prompt: the stored user gets the new display
 * name, the name label shows it, and a logged-in player's server record is updated too (a toast
 * tells when that succeeded). Empty input and a cancelled prompt change nothing.
 */
public final class NameInputListener implements Input.TextInputListener {
    public final ProfileDialog dialog;

    public NameInputListener(ProfileDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void input(final String text) {
        // The prompt answers off the render thread.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                if (text == null || text.trim().length() == 0) {
                    return;
                }
                String name = text.trim();
                GameUser user = GameData.getInstance().getGameUser();
                user.user.setDisplayName(name);
                GameData.getInstance().saveUser(user);
                dialog.widgets.totalLabel.setText(name);

                if (LorroLix.loginService != null && ((SocializeLoginHandler) LorroLix.loginService).isLoggedIn()) {
                    SocializeUser update = new SocializeUser();
                    update.setId(user.user.getId());
                    update.setDisplayName(name);
                    ServerApi.api.updateUser(update, new OperationSucceedCallback(dialog));
                }
            }
        });
    }

    @Override
    public void canceled() {
    }
}
