/*
 * Sets vertical gaps for subscription rows by asking the SkuSource for each row's view type and
 * the adapter for the row count.
 */
package com.sollania.app.android.abonnement.sku;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacingDecoration extends RecyclerView.ItemDecoration {

    private final int edgeSpacing;
    private final int itemSpacing;
    private final SkuSource skuSource;

    public SpacingDecoration(SkuSource itemSource, int edgeSpacing, int itemSpacing){
        this.skuSource = itemSource;
        this.edgeSpacing = edgeSpacing;
        this.itemSpacing = itemSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);

        // Example with edge 16 and item 8 over three rows, a header then two items: the header
        // gets top 16 and bottom 8, the next row bottom 8, the last bottom 16; non-header rows
        // keep top 0.
        if(this.skuSource.getItem(position).getViewType() == 0) {
            outRect.top = edgeSpacing;
        }

        // The row at position getItemCount() - 1 gets edge spacing below it, and every other row gets item
        // spacing.
        outRect.bottom = (position == parent.getAdapter().getItemCount() - 1) ?
                edgeSpacing : itemSpacing;

    }
}
