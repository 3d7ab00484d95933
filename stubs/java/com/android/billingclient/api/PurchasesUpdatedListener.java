// Stand-in for com.android.billingclient.api.PurchasesUpdatedListener (Play Billing Library 4.0).
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {

    /**
     * purchases is null when the result is not OK.
     */
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
