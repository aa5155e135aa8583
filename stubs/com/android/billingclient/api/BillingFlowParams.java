// Stand-in for the Google Play Billing Library (com.android.billingclient:billing, 5.x API), not the real thing.
// There is no Play store here: every call answers BILLING_UNAVAILABLE, so nothing is ever paid.
package com.android.billingclient.api;

import java.util.List;

public final class BillingFlowParams {

	private final List<ProductDetailsParams> productDetailsParamsList;

	private BillingFlowParams(List<ProductDetailsParams> productDetailsParamsList) {
		this.productDetailsParamsList = productDetailsParamsList;
	}

	public static Builder newBuilder() {
		return new Builder();
	}

	public static final class Builder {
		private List<ProductDetailsParams> productDetailsParamsList;

		public Builder setProductDetailsParamsList(List<ProductDetailsParams> list) {
			this.productDetailsParamsList = list;
			return this;
		}

		/**
		 * Takes any list, null or empty, unchanged; the real builder throws when no product
		 * details are given.
		 */
		public BillingFlowParams build() {
			return new BillingFlowParams(productDetailsParamsList);
		}
	}

	public static final class ProductDetailsParams {
		private final ProductDetails productDetails;
		private final String offerToken;

		private ProductDetailsParams(ProductDetails productDetails, String offerToken) {
			this.productDetails = productDetails;
			this.offerToken = offerToken;
		}

		public static Builder newBuilder() {
			return new Builder();
		}

		public static final class Builder {
			private ProductDetails productDetails;
			private String offerToken;

			public Builder setProductDetails(ProductDetails productDetails) {
				this.productDetails = productDetails;
				return this;
			}

			public Builder setOfferToken(String offerToken) {
				this.offerToken = offerToken;
				return this;
			}

			public ProductDetailsParams build() {
				return new ProductDetailsParams(productDetails, offerToken);
			}
		}
	}
}
