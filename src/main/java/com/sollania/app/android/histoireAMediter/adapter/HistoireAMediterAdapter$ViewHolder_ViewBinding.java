/*
 * Fills the ViewHolder's seven view fields from an inflated item layout and clears them again on
 * unbind. ButterKnife.bind in the holder's constructor creates this binder, so the item layout
 * must contain every listed id with a matching view type, or construction fails.
 */
package com.sollania.app.android.histoireAMediter.adapter;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollania.app.android.R;
import com.sollania.app.android.model.CustomTextView;

public class HistoireAMediterAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being bound; unbind sets it to null so that a second unbind is detected.
     */
    private HistoireAMediterAdapter.ViewHolder target;

    /**
     * Each lookup is required: an absent id or a view of another class throws, with the quoted
     * field name in the message, before the holder can be used.
     */
    public HistoireAMediterAdapter$ViewHolder_ViewBinding(HistoireAMediterAdapter.ViewHolder viewHolder, View view) {
        this.target = viewHolder;
        viewHolder.frame = Utils.findRequiredViewAsType(view, R.id.frame_histoire_a_mediter, "field 'frame'", FrameLayout.class);
        viewHolder.titleView = Utils.findRequiredViewAsType(view, R.id.histoire_a_mediter_item_title, "field 'titleView'", CustomTextView.class);
        viewHolder.infoText = Utils.findRequiredViewAsType(view, R.id.info_hist_a_mediter, "field 'infoText'", CustomTextView.class);
        viewHolder.trait = Utils.findRequiredViewAsType(view, R.id.histoire_a_mediter_trait, "field 'trait'", ImageView.class);
        viewHolder.favorite = Utils.findRequiredViewAsType(view, R.id.favorite_liste_image, "field 'favorite'", ImageView.class);
        viewHolder.layout = Utils.findRequiredViewAsType(view, R.id.cardview_histoire_a_mediter_layout, "field 'layout'", RelativeLayout.class);
        viewHolder.calendar = Utils.findRequiredViewAsType(view, R.id.calendar_image, "field 'calendar'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HistoireAMediterAdapter.ViewHolder target = this.target;
        // Unbinding twice throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.frame = null;
        target.titleView = null;
        target.infoText = null;
        target.trait = null;
        target.favorite = null;
        target.layout = null;
        target.calendar = null;
    }
}
