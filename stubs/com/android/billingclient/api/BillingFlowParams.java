// Stand-in for the Play Billing client library (see README): a small local store, no Play Store.
package com.android.billingclient.api;

import java.util.List;

public class BillingFlowParams {
	public static class ProductDetailsParams {
		ProductDetails productDetails;

		public static ProductDetailsParams newBuilder() {
			return new ProductDetailsParams();
		}

		public ProductDetailsParams setProductDetails(ProductDetails productDetails) {
			this.productDetails = productDetails;
			return this;
		}

		public ProductDetailsParams build() {
			return this;
		}
	}

	List<ProductDetailsParams> productDetailsParamsList;

	/**
	 * Here newBuilder returns the params themselves; the library returns a separate
	 * BillingFlowParams.Builder.
	 */
	public static BillingFlowParams newBuilder() {
		return new BillingFlowParams();
	}

	public BillingFlowParams setProductDetailsParamsList(List<ProductDetailsParams> list) {
		productDetailsParamsList = list;
		return this;
	}

	public BillingFlowParams build() {
		return this;
	}
}
