package com.sollania.app.android.abonnement.billing;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import com.sollania.app.android.model.Produit;

import java.util.List;

/**
 * Holds the connection to the billing client for one activity. Every purchase that comes back is
 * recorded in users/{uid}/achats, one document per purchase, and passed to the callback.
 */
public class BillingConnector implements PurchasesUpdatedListener {

    /**
     * Callbacks of the connection, called on the main thread.
     */
    public interface BillingCallback {
        void onBillingConnected();
        void onSkuStatus(String sku, int status);
        void onPurchasesUpdated(List<Purchase> purchases);
    }

    private final Activity activity;
    private final BillingCallback callback;
    private final BillingClient billingClient;

    /**
     * -1 until the setup has finished.
     */
    private int responseCode = -1;

    public BillingConnector(Activity activity, BillingCallback callback) {
        this.activity = activity;
        this.callback = callback;
        billingClient = BillingClient.newBuilder(activity)
                .setListener(this)
                .enablePendingPurchases()
                .build();

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                responseCode = billingResult.getResponseCode();
                if (responseCode == BillingClient.BillingResponseCode.OK) {
                    BillingConnector.this.callback.onBillingConnected();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.w("BillingConnector", "billing service disconnected");
            }
        });
    }

    public int getResponseCode() {
        return responseCode;
    }

    public void querySkuDetails(String skuType, List<String> skuList, SkuDetailsResponseListener listener) {
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(skuList)
                .setType(skuType)
                .build();
        billingClient.querySkuDetailsAsync(params, listener);
    }

    /**
     * The outcome comes back through onPurchasesUpdated. The billing client version in use takes
     * no offer token for a one-time product, so offerToken is not passed on.
     */
    public void initiatePurchaseFlow(SkuDetails details, String offerToken) {
        BillingFlowParams params = BillingFlowParams.newBuilder()
                .setSkuDetails(details)
                .build();
        billingClient.launchBillingFlow(activity, params);
    }

    public void queryPurchases() {
        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
                onPurchasesUpdated(billingResult, purchases);
            }
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // A cancelled or failed flow carries no purchase and changes nothing.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            return;
        }

        for (Purchase purchase : purchases) {
            // A pending purchase is not paid yet.
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                continue;
            }
            // The purchase token names the document, so the same purchase reported again is
            // written over itself.
            FirebaseFirestore.getInstance()
                    .collection("users")
                    .document(FirebaseAuth.getInstance().getCurrentUser().getUid())
                    .collection("achats")
                    .document(purchase.getPurchaseToken())
                    .set(new Produit(purchase));
            for (String sku : purchase.getSkus()) {
                callback.onSkuStatus(sku, BillingClient.BillingResponseCode.OK);
            }
        }
        callback.onPurchasesUpdated(purchases);
    }

    public void destroy() {
        billingClient.endConnection();
    }
}
