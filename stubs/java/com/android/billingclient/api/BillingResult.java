// Stand-in for com.android.billingclient.api.BillingResult (Play Billing Library 4.0): the result
// code of a billing call. Only the members the app and the BillingClient stand-in use.
package com.android.billingclient.api;

public final class BillingResult {

    private int responseCode;

    private BillingResult() {
    }

    public int getResponseCode() {
        return responseCode;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {

        private int responseCode;

        private Builder() {
        }

        public Builder setResponseCode(int responseCode) {
            this.responseCode = responseCode;
            return this;
        }

        public BillingResult build() {
            BillingResult result = new BillingResult();
            result.responseCode = responseCode;
            return result;
        }
    }
}
