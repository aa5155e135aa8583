// Stand-in for Google Play services (play-services-auth / play-services-games / play-services-tasks), not the real thing.
// There is no Google account here: a sign-in signs in one local test player (id "local-gpgs-player").
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Status;

public class GoogleSignInResult {

	private final GoogleSignInAccount account;
	private final Status status;

	public GoogleSignInResult(GoogleSignInAccount account, Status status) {
		this.account = account;
		this.status = status;
	}

	public boolean isSuccess() {
		return account != null;
	}

	public GoogleSignInAccount getSignInAccount() {
		return account;
	}

	public Status getStatus() {
		return status;
	}
}
