// Stand-in for the Facebook Android SDK (com.facebook:facebook-login), not the real thing.
// There is no Facebook here: a login signs in one local test user at once (id
// "local-facebook-user", name "Local Player") instead of opening Facebook's login activity.
package com.facebook.login;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.Profile;

import java.util.Collection;

public class LoginManager {

	private static final LoginManager instance = new LoginManager();

	private FacebookCallback<LoginResult> callback;

	public static LoginManager getInstance() {
		return instance;
	}

	public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
		this.callback = callback;
	}

	public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
		AccessToken token = new AccessToken("local-facebook-user");
		Profile.setCurrentProfile(new Profile(token.getUserId(), "Local Player"));
		if (callback != null) {
			callback.onSuccess(new LoginResult(token));
		}
	}

	public void logOut() {
		Profile.setCurrentProfile(null);
	}
}
