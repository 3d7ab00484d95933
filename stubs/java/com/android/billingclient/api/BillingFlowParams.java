// Stand-in for com.android.billingclient.api.BillingFlowParams (Play Billing Library 4.0): the
// product a purchase flow is launched for.
package com.android.billingclient.api;

public class BillingFlowParams {

    private SkuDetails skuDetails;

    private BillingFlowParams() {
    }

    /**
     * Read by the BillingClient stand-in only (the real getter is not public).
     */
    SkuDetails getSkuDetails() {
        return skuDetails;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {

        private SkuDetails skuDetails;

        private Builder() {
        }

        public Builder setSkuDetails(SkuDetails skuDetails) {
            this.skuDetails = skuDetails;
            return this;
        }

        public BillingFlowParams build() {
            BillingFlowParams params = new BillingFlowParams();
            params.skuDetails = skuDetails;
            return params;
        }
    }
}
