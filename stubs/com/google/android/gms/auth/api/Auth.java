// Stand-in for Google Play services (play-services-auth / play-services-games / play-services-tasks), not the real thing.
// There is no Google account here: a sign-in signs in one local test player (id "local-gpgs-player").
package com.google.android.gms.auth.api;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Status;

public final class Auth {

	public static final GoogleSignInApi GoogleSignInApi = new GoogleSignInApi();

	private Auth() {
	}

	public static final class GoogleSignInApi {

		/**
		 * A sign-in screen that answered (with a result intent) signed in the local test player; one
		 * left with back (no intent) is a cancelled sign-in.
		 */
		public GoogleSignInResult getSignInResultFromIntent(Intent data) {
			if (data == null) {
				return new GoogleSignInResult(null, new Status(12501, "SIGN_IN_CANCELLED"));
			}
			GoogleSignInAccount account = new GoogleSignInAccount("local-gpgs-player", "Local Player");
			GoogleSignIn.setLastSignedInAccount(account);
			return new GoogleSignInResult(account, new Status(0, "SUCCESS"));
		}
	}
}
