/*
 * Supplies a billing callback object for BillingConnector. Of its three callbacks, only
 * onSkuStatus acts: status 0 calls onSubscriptionActive on the enclosing holder.
 */
package com.sollania.app.android.helper;

import com.android.billingclient.api.Purchase;

import com.sollania.app.android.abonnement.billing.BillingConnector;

import java.util.List;

/**
 * Helper class that provide a callback for subscriptions
 */
public class SubscriptionHolder  {

    /**
     * A single listener is created with each holder and returned by getListener.
     */
    private final SubscriptionListener listener = new SubscriptionListener();

    public SubscriptionHolder() {
        setup();
    }

    private void setup() {
    }

    private void onSubscriptionActive() {
    }

    public SubscriptionListener getListener() {
        return listener;
    }

    public class SubscriptionListener implements BillingConnector.BillingCallback {

        /**
         * The constructor is private, so a listener can only come from its holder's getListener.
         */
        private SubscriptionListener() {
        }

        @Override
        public void onBillingConnected() {

        }

        @Override
        public void onSkuStatus(String sku, int status) {
            // Any status other than 0 falls through with no effect.
            switch(status) {
                case 0:
                    onSubscriptionActive();
                    break;
            }
        }

        @Override
        public void onPurchasesUpdated(List<Purchase> purchases) {
        }
    }
}
