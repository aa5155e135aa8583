// Stand-in for Google Play services (play-services-auth / play-services-games / play-services-tasks), not the real thing.
// There is no Google account here: a sign-in signs in one local test player (id "local-gpgs-player").
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {

	private final String id;
	private final String displayName;

	public GoogleSignInAccount(String id, String displayName) {
		this.id = id;
		this.displayName = displayName;
	}

	public String getId() {
		return id;
	}

	public String getDisplayName() {
		return displayName;
	}

	@Override
	public String toString() {
		return "GoogleSignInAccount{id=" + id + "}";
	}
}
