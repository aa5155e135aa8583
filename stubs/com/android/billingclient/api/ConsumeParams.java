// Stand-in for the Google Play Billing Library (com.android.billingclient:billing, 5.x API), not the real thing.
// There is no Play store here: every call answers BILLING_UNAVAILABLE, so nothing is ever paid.
package com.android.billingclient.api;

public final class ConsumeParams {

	private final String purchaseToken;

	private ConsumeParams(String purchaseToken) {
		this.purchaseToken = purchaseToken;
	}

	public String getPurchaseToken() {
		return purchaseToken;
	}

	public static Builder newBuilder() {
		return new Builder();
	}

	public static final class Builder {
		private String purchaseToken;

		public Builder setPurchaseToken(String purchaseToken) {
			this.purchaseToken = purchaseToken;
			return this;
		}

		public ConsumeParams build() {
			return new ConsumeParams(purchaseToken);
		}
	}
}
