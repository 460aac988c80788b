// Stand-in for the Play Billing client library (see README): a small local store, no Play Store.
// The user pays for nothing: buying answers USER_CANCELED, unless code among the tests has put
// the product id in paidProductIds. Every listener is called at once, in the caller's thread.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BillingClient {
	public interface BillingResponseCode {
		/**
		 * The library gives SERVICE_DISCONNECTED -1 and FEATURE_NOT_SUPPORTED -2; this stub uses 9
		 * and 10.
		 */
		int OK = 0;
		int USER_CANCELED = 1;
		int SERVICE_UNAVAILABLE = 2;
		int BILLING_UNAVAILABLE = 3;
		int ITEM_UNAVAILABLE = 4;
		int DEVELOPER_ERROR = 5;
		int ERROR = 6;
		int ITEM_ALREADY_OWNED = 7;
		int ITEM_NOT_OWNED = 8;
		int SERVICE_DISCONNECTED = 9;
		int FEATURE_NOT_SUPPORTED = 10;
	}

	static final Set<String> paidProductIds = new HashSet<>();
	static final List<Purchase> ownedPurchases = new ArrayList<>();

	private PurchasesUpdatedListener listener;
	private boolean connected;

	/**
	 * Here newBuilder returns the client itself; the library returns a separate
	 * BillingClient.Builder.
	 */
	public static BillingClient newBuilder(Context context) {
		return new BillingClient();
	}

	public BillingClient setListener(PurchasesUpdatedListener listener) {
		this.listener = listener;
		return this;
	}

	public BillingClient enablePendingPurchases(PendingPurchasesParams params) {
		return this;
	}

	public BillingClient build() {
		return this;
	}

	public void startConnection(BillingClientStateListener stateListener) {
		connected = true;
		stateListener.onBillingSetupFinished(result(BillingResponseCode.OK));
	}

	public void endConnection() {
		connected = false;
	}

	private BillingResult result(int code) {
		return new BillingResult(connected ? code : BillingResponseCode.SERVICE_DISCONNECTED);
	}

	private static Purchase findOwned(String productId) {
		for (Purchase purchase : ownedPurchases) {
			if (purchase.getProducts().contains(productId)) {
				return purchase;
			}
		}
		return null;
	}

	/**
	 * Every requested id gets details here, unlike the library, which returns none for a product
	 * Play does not know.
	 */
	public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
		List<ProductDetails> details = new ArrayList<>();
		for (QueryProductDetailsParams.Product product : params.productList) {
			details.add(new ProductDetails(product.productId));
		}
		responseListener.onProductDetailsResponse(result(BillingResponseCode.OK), new QueryProductDetailsResult(details));
	}

	public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
		String productId = params.productDetailsParamsList.get(0).productDetails.getProductId();
		List<Purchase> bought = null;
		int code = BillingResponseCode.USER_CANCELED;
		if (findOwned(productId) != null) {
			code = BillingResponseCode.ITEM_ALREADY_OWNED;
		} else if (paidProductIds.contains(productId)) {
			Purchase purchase = new Purchase(productId);
			ownedPurchases.add(purchase);
			bought = new ArrayList<>();
			bought.add(purchase);
			code = BillingResponseCode.OK;
		}
		listener.onPurchasesUpdated(result(code), bought);
		return result(BillingResponseCode.OK);
	}

	public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
		int code = BillingResponseCode.ITEM_NOT_OWNED;
		for (Purchase purchase : ownedPurchases) {
			if (purchase.getPurchaseToken().equals(params.purchaseToken)) {
				purchase.acknowledged = true;
				code = BillingResponseCode.OK;
			}
		}
		responseListener.onAcknowledgePurchaseResponse(result(code));
	}

	/**
	 * The params are ignored: all owned purchases come back, whatever product type was asked for.
	 */
	public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
		responseListener.onQueryPurchasesResponse(result(BillingResponseCode.OK), new ArrayList<>(ownedPurchases));
	}
}
