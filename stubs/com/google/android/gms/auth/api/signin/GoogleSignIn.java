// Stand-in for Google Play services (play-services-auth / play-services-games / play-services-tasks), not the real thing.
// There is no Google account here: a sign-in signs in one local test player (id "local-gpgs-player").
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;

public final class GoogleSignIn {

	static GoogleSignInAccount lastAccount;

	private GoogleSignIn() {
	}

	public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
		return new GoogleSignInClient();
	}

	public static void setLastSignedInAccount(GoogleSignInAccount account) {
		lastAccount = account;
	}

	/** The account of the last sign-in, or null when signed out. */
	public static GoogleSignInAccount getLastSignedInAccount(Context context) {
		return lastAccount;
	}
}
