// Stand-in for the Google Play Billing Library (com.android.billingclient:billing, 5.x API), not the real thing.
// There is no Play store here: every call answers BILLING_UNAVAILABLE, so nothing is ever paid.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;

public abstract class BillingClient {

	public static Builder newBuilder(Context context) {
		return new Builder();
	}

	public abstract boolean isReady();

	public abstract void startConnection(BillingClientStateListener listener);

	public abstract void endConnection();

	public abstract void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener);

	public abstract BillingResult launchBillingFlow(Activity activity, BillingFlowParams params);

	public abstract void consumeAsync(ConsumeParams params, ConsumeResponseListener listener);

	public abstract void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener);

	public static final class Builder {
		private PurchasesUpdatedListener listener;

		public Builder setListener(PurchasesUpdatedListener listener) {
			this.listener = listener;
			return this;
		}

		public Builder enablePendingPurchases() {
			return this;
		}

		/**
		 * Builds the unavailable client even when no purchases-updated listener was set. The real
		 * builder throws in that case.
		 */
		public BillingClient build() {
			return new Unavailable(listener);
		}
	}

	/** The client of this stand-in: no store, every answer is BILLING_UNAVAILABLE. */
	private static final class Unavailable extends BillingClient {
		private final PurchasesUpdatedListener listener;

		Unavailable(PurchasesUpdatedListener listener) {
			this.listener = listener;
		}

		private static BillingResult unavailable() {
			return new BillingResult(3 /* BILLING_UNAVAILABLE */, "Play Billing is not available (stand-in)");
		}

		@Override
		public boolean isReady() {
			return false;
		}

		@Override
		public void startConnection(BillingClientStateListener stateListener) {
			// The listener is called at once, inside this call, with BILLING_UNAVAILABLE; the real
			// client reports setup later, when its connection attempt to the Play service ends.
			stateListener.onBillingSetupFinished(unavailable());
		}

		@Override
		public void endConnection() {
		}

		@Override
		public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener detailsListener) {
			detailsListener.onProductDetailsResponse(unavailable(), new ArrayList<ProductDetails>());
		}

		@Override
		public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
			BillingResult result = unavailable();
			if (listener != null) {
				listener.onPurchasesUpdated(result, null);
			}
			return result;
		}

		@Override
		public void consumeAsync(ConsumeParams params, ConsumeResponseListener consumeListener) {
			consumeListener.onConsumeResponse(unavailable(), params.getPurchaseToken());
		}

		@Override
		public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener ackListener) {
			ackListener.onAcknowledgePurchaseResponse(unavailable());
		}
	}
}
