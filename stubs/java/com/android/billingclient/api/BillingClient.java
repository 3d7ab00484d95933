// Stand-in for com.android.billingclient.api.BillingClient (Play Billing Library 4.0). Billing is a
// service of the Play Store, so this answers as a store where nothing has been paid: connection OK,
// the product details of its catalogue, no purchase owned, and every purchase flow cancelled by the
// user. Only a test's own call to recordPurchaseForTests makes a purchase. Listeners are called on
// the main looper, as the real client does.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BillingClient {

    public @interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
    }

    public @interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    /** The products the stand-in store offers: id, title, price. All are of type "inapp". */
    private static final String[][] CATALOGUE = {
            {"tanzen_4_semaines", "4 semaines", "4,99 €"},
            {"tanzen_8_semaines", "8 semaines", "8,99 €"},
    };

    /** Purchases owned (stand-in only: filled by recordPurchaseForTests). */
    private static final List<Purchase> owned = new ArrayList<>();
    /** Recorded purchases that the next purchase flow for their product returns. */
    private static final Map<String, Purchase> awaitingFlow = new LinkedHashMap<>();
    private static int purchaseCount = 0;

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean ended = false;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.purchasesUpdatedListener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(final BillingClientStateListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onBillingSetupFinished(result(BillingResponseCode.OK));
            }
        });
    }

    public void endConnection() {
        ended = true;
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener listener) {
        final List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.getSkusList()) {
            for (String[] product : CATALOGUE) {
                if (product[0].equals(sku) && SkuType.INAPP.equals(params.getSkuType())) {
                    details.add(skuDetails(product));
                }
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onSkuDetailsResponse(result(BillingResponseCode.OK), details);
            }
        });
    }

    /**
     * The flow starts (OK is returned); its outcome reaches the PurchasesUpdatedListener: the
     * purchase recorded by recordPurchaseForTests for this product, else USER_CANCELED.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        final Purchase purchase = awaitingFlow.remove(params.getSkuDetails().getSku());
        post(new Runnable() {
            @Override
            public void run() {
                if (purchase != null) {
                    List<Purchase> purchases = new ArrayList<>();
                    purchases.add(purchase);
                    purchasesUpdatedListener.onPurchasesUpdated(result(BillingResponseCode.OK), purchases);
                } else {
                    purchasesUpdatedListener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null);
                }
            }
        });
        return result(BillingResponseCode.OK);
    }

    public void queryPurchasesAsync(String skuType, final PurchasesResponseListener listener) {
        final List<Purchase> purchases = new ArrayList<>();
        if (SkuType.INAPP.equals(skuType)) {
            purchases.addAll(owned);
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onQueryPurchasesResponse(result(BillingResponseCode.OK), purchases);
            }
        });
    }

    /**
     * Stand-in only, for tests: the user buys sku. From now on queryPurchasesAsync lists the
     * purchase, and the next launchBillingFlow for sku returns it as OK.
     */
    public static Purchase recordPurchaseForTests(String sku) {
        purchaseCount++;
        try {
            JSONObject json = new JSONObject();
            json.put("orderId", "GPA.0000-0000-0000-" + purchaseCount);
            json.put("packageName", "com.sollania.app.android");
            json.put("productIds", new JSONArray().put(sku));
            json.put("purchaseTime", System.currentTimeMillis());
            json.put("purchaseState", 0);
            json.put("purchaseToken", "stand-in-token-" + purchaseCount);
            json.put("developerPayload", "");
            Purchase purchase = new Purchase(json.toString(), "");
            owned.add(purchase);
            awaitingFlow.put(sku, purchase);
            return purchase;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Stand-in only, for tests: forgets every recorded purchase.
     */
    public static void clearPurchasesForTests() {
        owned.clear();
        awaitingFlow.clear();
    }

    private static SkuDetails skuDetails(String[] product) {
        try {
            JSONObject json = new JSONObject();
            json.put("productId", product[0]);
            json.put("type", SkuType.INAPP);
            json.put("title", product[1]);
            json.put("price", product[2]);
            return new SkuDetails(json.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static BillingResult result(int responseCode) {
        return BillingResult.newBuilder().setResponseCode(responseCode).build();
    }

    /** Listeners are not called after endConnection. */
    private void post(final Runnable delivery) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!ended) {
                    delivery.run();
                }
            }
        });
    }

    public static final class Builder {

        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
