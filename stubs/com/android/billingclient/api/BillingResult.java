// Stand-in for the Play Billing client library (see README): a small local store, no Play Store.
package com.android.billingclient.api;

public class BillingResult {
	private final int responseCode;

	BillingResult(int responseCode) {
		this.responseCode = responseCode;
	}

	public int getResponseCode() {
		return responseCode;
	}

	public String getDebugMessage() {
		return "response code " + responseCode;
	}
}
