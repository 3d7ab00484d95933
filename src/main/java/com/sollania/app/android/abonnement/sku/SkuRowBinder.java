/*
 * Creates and fills subscription rows and turns clicks into purchases. It picks a layout by view
 * type, sets the title on every row and leaves price, button and description of non-header rows to
 * the handler registry it builds; a click position is resolved to an item through the SkuSource
 * and passed to that item's handler.
 */
package com.sollania.app.android.abonnement.sku;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sollania.app.android.R;
import com.sollania.app.android.abonnement.billing.BillingSession;

public class SkuRowBinder implements SkuViewHolder.SkuClickListener {

    private final SkuSource itemSource;
    private final SkuHandlerRegistry handlers;

    public SkuRowBinder(SkuSource itemSource, BillingSession billing, Context context) {
        this.itemSource = itemSource;
        this.handlers = new SkuHandlerRegistry(billing, context);
    }

    public final SkuViewHolder createViewHolder(ViewGroup parent, int viewType) {
        if(viewType == 0) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.sku_details_row_header, parent, false);
            return new SkuViewHolder(v, this, parent.getContext());
        }
        else {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.sku_details_row, parent, false);
            return new SkuViewHolder(v, this, parent.getContext());
        }

    }

    public SkuHandlerRegistry getHandlers() {
        return handlers;
    }

    @Override
    public void onSkuClick(int position) {
        // The item is looked up when the click arrives, so it reflects the list held at that
        // moment; a null item, as when no list is set, starts no purchase.
        SkuItem item = itemSource.getItem(position);
        if(item != null) {
            handlers.purchase(item);
        }
    }

    public void bindSku(SkuItem item, SkuViewHolder holder) {
        if(item != null) {
            holder.titleView.setText(item.getTitle());
            if(item.getViewType() != 0) {
                handlers.bind(item, holder);
            }
        }
    }

}
