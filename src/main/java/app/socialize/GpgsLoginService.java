/*
 * Google Play Games sign-in for the SocializeLoginService interface. login stores the callback and
 * starts the sign-in activity with request code 9001. The host activity must then pass its result
 * to handleResult, which reads the sign-in result, fetches the current Play Games player for the
 * account, and reports either a SocializeUser or a failure through the stored callback. signOut
 * acts only when an account was last signed in, and reports through a SignOutListener.
 */
package app.socialize;

import android.app.Activity;
import android.content.Intent;

import cn.lorrolix.restful.entity.SocializeUser;

import com.lorrolix.common.LorroLixCallback;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.sync.handler.LoginCallbackWrapper;

import app.util.Logger;

import app.service.SocializeLoginService;

public class GpgsLoginService implements SocializeLoginService {

	public final Activity activity;
	public final GoogleSignInClient signInClient;

	/**
	 * Set by login and read by handleResult; if it is null, the result is still consumed but
	 * nobody is told.
	 */
	public LorroLixCallback loginCallback;

	public GpgsLoginService(Activity activity) {
		super();
		this.activity = activity;
		this.signInClient = GoogleSignIn.getClient(activity, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
	}

	@Override
	public void login(LoginCallbackWrapper loginCallback) {
		Logger.debug("GpgsSocializeLoginService() - login...");
		this.loginCallback = loginCallback;
		Intent intent = this.signInClient.getSignInIntent();
		// handleResult checks this same code 9001, so the two values must stay equal.
		activity.startActivityForResult(intent, 9001);
	}

	@Override
	public void signOut(final LorroLixCallback lorroLixCallback) {
		Logger.debug("GpgsSocializeLoginService.signOut() - lorroLixCallback="+lorroLixCallback);
		if (GoogleSignIn.getLastSignedInAccount(this.activity) != null) {
			// Registering with the activity scopes the listener to it, so Play services drops the
			// listener if the activity stops.
			signInClient.signOut().addOnCompleteListener(this.activity, new SignOutListener(lorroLixCallback));
		} else {
			// With nobody signed in, the passed callback is never called.
			Logger.debug("GpgsSocializeLoginService.signOut() - called, but was not signed in!");
		}
	}

	@Override
	public boolean handleResult(int requestCode, int resultCode, Object data) {
		final String tag = "GpgsSocializeLoginService.";
		Logger.debug(tag + "handleResult() - requestCode=" + requestCode + ",resultCode=" + resultCode + ",data=" + data);
		// handle login stuff
		if (requestCode == 9001) {
			// Starts as a failure; only a successful player fetch overwrites it, so every other
			// path reports failure.
			final LorroLixCallback.CallbackData callbackData = new LorroLixCallback.CallbackData();
			callbackData.result = false;
			callbackData.msg = "vstring/msg_login_failed";

			// data must be the Intent delivered to onActivityResult.
			GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent((Intent) data);
			// A missing result still consumes the request and reports failure.
			if (result == null) {
				Logger.debug(tag+"handleResult.fail() - no sign-in result");
				if (loginCallback != null) {
					loginCallback.callback(callbackData);
				}
				return true;
			}
			Logger.debug(tag+"handleResult.result=" + result + ",account=" + result.getSignInAccount() + ",isSuccess="
					+ result.isSuccess() + ",Status=" + result.getStatus());
			if (result.isSuccess()) {
				GoogleSignInAccount account = result.getSignInAccount();
				// The player lookup is asynchronous, so handleResult returns before the callback
				// fires; callbackData is final so the listener can fill it in.
				Games.getPlayersClient(this.activity, account).getCurrentPlayer()
						.addOnCompleteListener(new OnCompleteListener<Player>() {
							@Override
							public void onComplete(Task<Player> task) {
								if (task.isSuccessful()) {
									Player p = task.getResult();
									Logger.debug(tag + "handleResult.onComplete() -" + p.getPlayerId() + "," + p.getDisplayName()
											+ "," + p.getIconImageUri());
									SocializeUser su = parseGpgsUser(p);
									callbackData.result = true;
									callbackData.msg = "vstring/msg_login_succeed";
									callbackData.data = su;
									if (loginCallback != null) {
										loginCallback.callback(callbackData);
									}
								} else {
									// Sign-in worked but the player fetch did not; the preset
									// failure data is sent.
									Logger.debug(tag+"handleResult.onComplete() -task is  failure,"+task.getException());
									if (loginCallback != null) {
										loginCallback.callback(callbackData);
									}
								}
							}
						});
			} else {
				// Sign-in itself failed; the status message is logged and failure is reported.
				Logger.debug(tag+"handleResult.fail() - message" + result.getStatus().getStatusMessage());
				if (loginCallback != null) {
					loginCallback.callback(callbackData);
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * Maps the player to a SocializeUser: the player id becomes the channel user id, the display
	 * name fills both username and display name, and the channel code and gender are fixed values.
	 */
	private SocializeUser parseGpgsUser(Player player) {
		Logger.debug("GpgsSocializeLoginService.parseGpgsUser() - player="+player);
		SocializeUser su = new SocializeUser();
		su.setChannalCode("3");
		String userId = player.getPlayerId();
		String displayName = player.getDisplayName();
		su.setChannalUserId(userId);
		su.setUsername(displayName);
		su.setDisplayName(displayName);
		su.setGender(0);
		Logger.debug("GpgsSocializeLoginService.parseGpgsUser() -" + player.getPlayerId() + "," + player.getDisplayName()
				+ "," + player.getIconImageUri());
		return su;
	}

}
