// Stand-in for the Facebook Android SDK (com.facebook:facebook-login), not the real thing.
package com.facebook;

/** The signed-in Facebook user's token; only the user id is kept here. */
public class AccessToken {

	private final String userId;

	public AccessToken(String userId) {
		this.userId = userId;
	}

	public String getUserId() {
		return userId;
	}
}
