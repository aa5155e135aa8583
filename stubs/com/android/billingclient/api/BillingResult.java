// Stand-in for the Google Play Billing Library (com.android.billingclient:billing, 5.x API), not the real thing.
// There is no Play store here: every call answers BILLING_UNAVAILABLE, so nothing is ever paid.
package com.android.billingclient.api;

public final class BillingResult {

	private final int responseCode;
	private final String debugMessage;

	BillingResult(int responseCode, String debugMessage) {
		this.responseCode = responseCode;
		this.debugMessage = debugMessage;
	}

	public int getResponseCode() {
		return responseCode;
	}

	@Override
	public String toString() {
		return "BillingResult{responseCode=" + responseCode + ", debugMessage=" + debugMessage + "}";
	}
}
