// Stand-in for the Play Billing client library (see README): a small local store, no Play Store.
package com.android.billingclient.api;

public class QueryPurchasesParams {
	public static QueryPurchasesParams newBuilder() {
		return new QueryPurchasesParams();
	}

	public QueryPurchasesParams setProductType(String productType) {
		return this;
	}

	public QueryPurchasesParams build() {
		return this;
	}
}
