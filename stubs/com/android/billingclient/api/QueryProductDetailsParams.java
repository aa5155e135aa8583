// Stand-in for the Google Play Billing Library (com.android.billingclient:billing, 5.x API), not the real thing.
// There is no Play store here: every call answers BILLING_UNAVAILABLE, so nothing is ever paid.
package com.android.billingclient.api;

import java.util.List;

public final class QueryProductDetailsParams {

	private final List<Product> productList;

	private QueryProductDetailsParams(List<Product> productList) {
		this.productList = productList;
	}

	public static Builder newBuilder() {
		return new Builder();
	}

	@Override
	public String toString() {
		return "QueryProductDetailsParams{productList=" + productList + "}";
	}

	public static final class Builder {
		private List<Product> productList;

		public Builder setProductList(List<Product> productList) {
			this.productList = productList;
			return this;
		}

		/**
		 * Accepts a null or empty product list here; the Play Billing Library's build throws
		 * IllegalArgumentException instead.
		 */
		public QueryProductDetailsParams build() {
			return new QueryProductDetailsParams(productList);
		}
	}

	public static final class Product {
		private final String productId;
		private final String productType;

		private Product(String productId, String productType) {
			this.productId = productId;
			this.productType = productType;
		}

		public static Builder newBuilder() {
			return new Builder();
		}

		@Override
		public String toString() {
			return productId + "/" + productType;
		}

		public static final class Builder {
			private String productId;
			private String productType;

			public Builder setProductId(String productId) {
				this.productId = productId;
				return this;
			}

			public Builder setProductType(String productType) {
				this.productType = productType;
				return this;
			}

			/**
			 * An unset id or type passes here; the library's build throws instead.
			 */
			public Product build() {
				return new Product(productId, productType);
			}
		}
	}
}
