/*
 * Stand-in for Google Play Billing (com.android.billingclient.api), which no registry here serves.
 * Only the members the app calls.
 */
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult result, List<Purchase> purchases);
}
