/*
 * Flattens a Play Billing purchase into a plain record of order id, product id, purchase time,
 * purchase token and developer payload, so it can be stored or read without keeping the Purchase
 * object around.
 */
package com.sollania.app.android.model;

import com.android.billingclient.api.Purchase;

public class Produit {

    private String orderId;
    private String productId;
    /**
     * Purchase time as returned by Purchase.getPurchaseTime, in milliseconds since the epoch.
     */
    private long dateAchat;
    private String purchaseToken;
    private String developerPayload;

    public Produit(){

    }

    public Produit(Purchase purchase) {
        this.orderId = purchase.getOrderId();
        // Only the first SKU in the purchase is kept, so the purchase must list at least one SKU
        // or get(0) throws.
        this.productId = purchase.getSkus().get(0);
        this.dateAchat = purchase.getPurchaseTime();
        this.purchaseToken = purchase.getPurchaseToken();
        this.developerPayload =purchase.getDeveloperPayload();

    }

    public long getDateAchat() {
        return dateAchat;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getProductId() {
        return productId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }


    public void setDateAchat(long dateAchat) {
        this.dateAchat = dateAchat;
    }

    public void setDeveloperPayload(String developerPayload) {
        this.developerPayload = developerPayload;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }
}
