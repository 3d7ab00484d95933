package com.sollania.app.android.abonnement.billing;

/**
 * A screen that holds a billing connection, which its parts use to launch purchases.
 */
public interface BillingSession {

    BillingConnector getSubscriptionManager();
}
