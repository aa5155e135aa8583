// Stand-in for Google Play services (play-services-auth / play-services-games / play-services-tasks), not the real thing.
// There is no Google account here: a sign-in signs in one local test player (id "local-gpgs-player").
package com.google.android.gms.common.api;

/** Outcome of a Google API call. */
public class Status {

	private final int statusCode;
	private final String statusMessage;

	public Status(int statusCode, String statusMessage) {
		this.statusCode = statusCode;
		this.statusMessage = statusMessage;
	}

	public String getStatusMessage() {
		return statusMessage;
	}

	@Override
	public String toString() {
		return "Status{statusCode=" + statusCode + ", statusMessage=" + statusMessage + "}";
	}
}
