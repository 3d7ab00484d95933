/*
 * Maps each product id to the handler that buys and binds it, so callers pick behaviour from an
 * item's product id. Two ids are registered, each with its own SubscriptionSkuHandler sharing the
 * same billing session and context.
 */
package com.sollania.app.android.abonnement.sku;

import android.content.Context;

import com.sollania.app.android.abonnement.billing.BillingSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SkuHandlerRegistry {

    private final Map<String, SubscriptionSkuHandler> handlers = new HashMap<>();
    public SkuHandlerRegistry(BillingSession billing, Context context) {
        this.handlers.put("tanzen_4_semaines", new SubscriptionSkuHandler(billing, context));
        this.handlers.put("tanzen_8_semaines", new SubscriptionSkuHandler(billing, context));
    }

    /**
     * Every registered handler reports type "inapp", so that argument returns both ids and any
     * other returns an empty list; order follows HashMap iteration, not insertion.
     */
    public final List<String> findProductIdsByType(String productType) {
        List<String> results = new ArrayList<>();
        for(String key: this.handlers.keySet()) {
            SubscriptionSkuHandler handler = handlers.get(key);
            if(handler.getProductType().equals(productType)) {
                results.add(key);
            }
        }
        return results;
    }

    public void purchase(SkuItem item) {
        handlers.get(item.getProductId()).purchase(item);
    }

    public void bind(SkuItem item, SkuViewHolder holder) {
        handlers.get(item.getProductId()).bind(item, holder);
    }

}
