// Stand-in for the Facebook Android SDK (com.facebook:facebook-login), not the real thing.
package com.facebook;

public class FacebookException extends RuntimeException {

	public FacebookException(String message) {
		super(message);
	}
}
