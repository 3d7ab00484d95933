/*
 * Holds one row's data: a product's id, title and price read from its SkuDetails when built, the
 * details themselves, the offer token passed on when buying, and the row's view type.
 */
package com.sollania.app.android.abonnement.sku;

import com.android.billingclient.api.SkuDetails;

public class SkuItem {

    private String productId;
    private String title;
    private String price;
    /**
     * 0 marks a header row, which the binder inflates from the header layout and fills with the
     * title only.
     */
    private int viewType;
    private SkuDetails details;
    private String offerToken;

    public SkuItem(SkuDetails details, int viewType, String offerToken) {
        this.details = details;
        this.productId = details.getSku();
        details.getType();
        this.price = details.getPrice();
        this.title = details.getTitle();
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

    public SkuDetails getDetails() {
        return details;
    }

    public String getOfferToken() {
        return offerToken;
    }

}
