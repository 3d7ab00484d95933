/*
 * Bridges billing events to the subscription screen: the controller holds the activity and exposes
 * one callback object, obtained through getListener, for a BillingConnector to call. Connection
 * and purchase-update events go straight on to the activity, and a status code of 0 leads to a
 * write of the activity's private preferences.
 */
package com.sollania.app.android.abonnement.sku;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.billingclient.api.Purchase;
import com.sollania.app.android.abonnement.AbonnementActivity;
import com.sollania.app.android.abonnement.billing.BillingConnector;

import java.util.List;

public class AbonnementController {

    private AbonnementActivity activity;
    private final AbonnementCallbacks listener = new AbonnementCallbacks();

    /**
     * Non-static inner class, so each callback reads the controller's activity field; its private
     * constructor means only the controller builds it.
     */
    public class AbonnementCallbacks implements BillingConnector.BillingCallback {

        private AbonnementCallbacks() {}

        @Override
        public void onBillingConnected() {
            activity.onBillingReady();
        }

        @Override
        public void onSkuStatus(String message, int code) {
            // Only code 0 is acted on; every other code, and the message, is ignored.
            switch(code) {
                case 0 :
                    savePreferences();
                    break;
            }

        }

        @Override
        public void onPurchasesUpdated(List<Purchase> purchases) {
            activity.refreshPurchases();
        }
    }

    public AbonnementController(AbonnementActivity activity) {
        this.activity = activity;
        loadPreferences();
    }

    private void loadPreferences() {
        activity.getPreferences(Context.MODE_PRIVATE);
    }

    private void savePreferences () {
        // getPreferences gives the private preferences file that belongs to
        // this activity alone.
        SharedPreferences sharedPref = activity.getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.apply();
    }

    public AbonnementCallbacks getListener() {
        return listener;
    }
}
