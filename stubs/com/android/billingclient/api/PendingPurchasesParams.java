// Stand-in for the Play Billing client library (see README): a small local store, no Play Store.
package com.android.billingclient.api;

// Each params class here is its own builder.
public class PendingPurchasesParams {
	public static PendingPurchasesParams newBuilder() {
		return new PendingPurchasesParams();
	}

	public PendingPurchasesParams enableOneTimeProducts() {
		return this;
	}

	public PendingPurchasesParams build() {
		return this;
	}
}
