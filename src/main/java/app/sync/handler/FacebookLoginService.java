/*
 * Signs in with Facebook. login() stores the callback and starts the login SDK's read-permission
 * login on the Android activity. The activity result comes back through handleResult() into the
 * callback manager. The callback registered in the constructor then turns success, cancel or error
 * into a CallbackData for the stored callback. Success carries a SocializeUser with channel code
 * "1", the Facebook user id and the profile name.
 */
package app.sync.handler;

import android.app.Activity;
import android.content.Intent;

import app.service.SocializeLoginService;
import app.util.Logger;

import cn.lorrolix.restful.entity.SocializeUser;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.LorroLixCallback;

import java.util.Arrays;

import platform.AndroidPlatformService;

/**
 * Facebook sign-in through the Facebook login SDK, on the game's activity
 * (LorroLix.platformService). The result comes back through handleResult (the activity result),
 * then to the login callback with a SocializeUser (channalCode "1").
 */
public class FacebookLoginService implements SocializeLoginService {

	/**
	 * The login result reaches the callback registered below only through this manager's
	 * onActivityResult, as handleResult() calls it.
	 */
	public final CallbackManager callbackManager = CallbackManager.Factory.create();

	public LorroLixCallback loginCallback;

	public FacebookLoginService() {
		LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
			@Override
			public void onSuccess(LoginResult loginResult) {
				AccessToken token = loginResult.getAccessToken();
				Profile profile = Profile.getCurrentProfile();
				Logger.debug("FacebookLoginService.onSuccess() - userId=" + token.getUserId() + ",profile=" + profile);
				SocializeUser su = new SocializeUser();
				su.setChannalCode("1");
				su.setChannalUserId(token.getUserId());
				// The current profile may be null; then the username and display name are both
				// null, while the user id still comes from the token.
				String name = profile != null ? profile.getName() : null;
				su.setUsername(name);
				su.setDisplayName(name);
				su.setGender(0);
				LorroLixCallback.CallbackData data = new LorroLixCallback.CallbackData();
				data.result = true;
				data.msg = "vstring/msg_login_succeed";
				data.data = su;
				report(data);
			}

			@Override
			public void onCancel() {
				Logger.debug("FacebookLoginService.onCancel()");
				report(failed());
			}

			@Override
			public void onError(FacebookException error) {
				Logger.debug("FacebookLoginService.onError() - error=" + error);
				report(failed());
			}
		});
	}

	private static LorroLixCallback.CallbackData failed() {
		LorroLixCallback.CallbackData data = new LorroLixCallback.CallbackData();
		data.result = false;
		data.msg = "vstring/msg_login_failed";
		return data;
	}

	/**
	 * A result that arrives while no callback is stored is dropped; only login() sets
	 * loginCallback.
	 */
	private void report(LorroLixCallback.CallbackData data) {
		if (loginCallback != null) {
			loginCallback.callback(data);
		}
	}

	@Override
	public void login(LoginCallbackWrapper callback) {
		this.loginCallback = callback;
		Activity activity = LorroLix.platformService instanceof AndroidPlatformService
				? ((AndroidPlatformService) LorroLix.platformService).activity : null;
		// Without an Android platform service or its activity, the login fails at once through the
		// callback that was just stored.
		if (activity == null) {
			report(failed());
			return;
		}
		LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile"));
	}

	@Override
	public void signOut(LorroLixCallback callback) {
		LoginManager.getInstance().logOut();
		// The logout happens even with a null callback; only the report is skipped.
		if (callback != null) {
			LorroLixCallback.CallbackData data = new LorroLixCallback.CallbackData();
			data.result = true;
			callback.callback(data);
		}
	}

	@Override
	public boolean handleResult(int requestCode, int resultCode, Object data) {
		// The data must be an Intent; any other non-null object makes this cast throw.
		return callbackManager.onActivityResult(requestCode, resultCode, (Intent) data);
	}
}
