/*
 * Runnable that signs the player out through the shared login service, cast to the social login
 * handler, and then opens the menu screen; with no service set it does nothing.
 */
package app.dialog;

import cn.lorrolix.frame.GameHolder;
import cn.lorrolix.screens.MenuScreen;

import app.service.LoginService;
import app.socialize.SocializeLoginHandler;

import com.lorrolix.common.LorroLix;

public final class LogoutTask implements Runnable {

    public LogoutTask() { }

    @Override
    public final void run() {
        LoginService loginService = LorroLix.loginService;
        if (loginService != null) {
            ((SocializeLoginHandler) loginService).signOut();
            GameHolder.get().goScreen(MenuScreen.class);
        }
    }
}
