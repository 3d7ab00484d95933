/*
 * Feeds subscription rows to a RecyclerView: the adapter owns the list of SkuItem values and hands
 * view creation and binding to a SkuRowBinder, while also serving items by position to other
 * readers through SkuSource.
 */
package com.sollania.app.android.abonnement.sku;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

public class SkuAdapter
        extends RecyclerView.Adapter<SkuViewHolder>
        implements SkuSource {

    private SkuRowBinder listener;
    private List<SkuItem> items;

    @Override
    public int getItemViewType(int position) {
        // This returns 0 when no list is set. getItemCount() is then also 0.
        return items == null ? 0 : items.get(position).getViewType();
    }

    @Override
    public SkuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The binder must be set with setListener before the RecyclerView first asks for holders,
        // since this call uses it directly.
        return listener.createViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(SkuViewHolder holder, int position) {
        listener.bindSku(getItem(position), holder);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public SkuItem getItem(int position) {
        return items == null ? null : items.get(position);
    }

    public void setListener(SkuRowBinder listener) {
        this.listener = listener;
    }

    public void setItems(List<SkuItem> items) {
        this.items = items;
        // Replacing the list redraws every row, as no finer change is reported.
        notifyDataSetChanged();
    }

}
