// Stand-in for the Google Play Billing Library (com.android.billingclient:billing, 5.x API), not the real thing.
// There is no Play store here: every call answers BILLING_UNAVAILABLE, so nothing is ever paid.
package com.android.billingclient.api;

import java.util.List;

/** A product of the store (never returned by this stand-in). */
public final class ProductDetails {

	private final String productId;
	private final String productType;
	private final List<SubscriptionOfferDetails> subscriptionOfferDetails;

	ProductDetails(String productId, String productType, List<SubscriptionOfferDetails> subscriptionOfferDetails) {
		this.productId = productId;
		this.productType = productType;
		this.subscriptionOfferDetails = subscriptionOfferDetails;
	}

	public String getProductId() {
		return productId;
	}

	public String getProductType() {
		return productType;
	}

	public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
		return subscriptionOfferDetails;
	}

	public static final class SubscriptionOfferDetails {
		private final String offerToken;

		SubscriptionOfferDetails(String offerToken) {
			this.offerToken = offerToken;
		}

		public String getOfferToken() {
			return offerToken;
		}
	}
}
