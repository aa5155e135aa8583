// Stand-in for the Google Play Billing Library (com.android.billingclient:billing, 5.x API), not the real thing.
// There is no Play store here: every call answers BILLING_UNAVAILABLE, so nothing is ever paid.
package com.android.billingclient.api;

import java.util.List;

/** A purchase of the store (never made by this stand-in). */
public final class Purchase {

	public static final class PurchaseState {
		public static final int PENDING = 2;
	}

	private final String originalJson;
	private final String signature;
	private final List<String> products;
	private final String orderId;
	private final String purchaseToken;
	private final long purchaseTime;
	private final int purchaseState;
	private final boolean acknowledged;

	Purchase(String originalJson, String signature, List<String> products, String orderId, String purchaseToken,
			long purchaseTime, int purchaseState, boolean acknowledged) {
		this.originalJson = originalJson;
		this.signature = signature;
		this.products = products;
		this.orderId = orderId;
		this.purchaseToken = purchaseToken;
		this.purchaseTime = purchaseTime;
		this.purchaseState = purchaseState;
		this.acknowledged = acknowledged;
	}

	public String getOriginalJson() {
		return originalJson;
	}

	public String getSignature() {
		return signature;
	}

	public List<String> getProducts() {
		return products;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getPurchaseToken() {
		return purchaseToken;
	}

	public long getPurchaseTime() {
		return purchaseTime;
	}

	public int getPurchaseState() {
		return purchaseState;
	}

	public boolean isAcknowledged() {
		return acknowledged;
	}
}
