package com.sollania.app.android.abonnement.sku;

import com.android.billingclient.api.m;

public class SkuItem {

    private String productId;
    private String title;
    private String price;
    private int viewType;
    private m details;
    private String offerToken;

    /**
     * details must not be null. Product id, price and title are read from it once, here. viewType
     * 0 marks a header row for layout, spacing and binding.
     */
    public SkuItem(m details, int viewType, String offerToken) {
        this.details = details;
        this.productId = details.c();
        details.e();
        this.price = details.b();
        this.title = details.a();
        this.viewType = viewType;
        this.offerToken = offerToken;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public int getViewType() {
        return viewType;
    }

    public String getProductId() { return productId; }

    public m getDetails() {
        return details;
    }

    public String getOfferToken() {
        return offerToken;
    }

}
