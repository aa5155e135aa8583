package app.service;

import app.sync.handler.LoginCallbackWrapper;

import com.lorrolix.common.LorroLixCallback;

/**
 * Sign-in with one social platform (Facebook, Google Play Games). login reports the platform's
 * user (a SocializeUser in CallbackData.data) to the callback.
 */
public interface SocializeLoginService extends LoginResultHandler {

	void login(LoginCallbackWrapper callback);

	void signOut(LorroLixCallback callback);
}
