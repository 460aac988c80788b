package com.android.billingclient.api;

/**
 * Test-only access to the billing stand-in's store: the user pays for a product, and the store is
 * emptied between tests.
 */
public class TestStore {
	public static void pay(String productId) {
		BillingClient.paidProductIds.add(productId);
	}

	public static boolean acknowledged(String productId) {
		for (Purchase purchase : BillingClient.ownedPurchases) {
			if (purchase.getProducts().contains(productId)) {
				return purchase.isAcknowledged();
			}
		}
		return false;
	}

	public static void reset() {
		BillingClient.paidProductIds.clear();
		BillingClient.ownedPurchases.clear();
	}
}
