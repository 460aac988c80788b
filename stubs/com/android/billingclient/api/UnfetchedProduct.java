// Stand-in for the Play Billing client library (see README): a small local store, no Play Store.
package com.android.billingclient.api;

// A queried product that the store could not list; this store lists every queried product.
public class UnfetchedProduct {
}
