// Stand-in for the Play Billing client library (see README): a small local store, no Play Store.
package com.android.billingclient.api;

public class ProductDetails {
	private final String productId;

	ProductDetails(String productId) {
		this.productId = productId;
	}

	public String getProductId() {
		return productId;
	}
}
