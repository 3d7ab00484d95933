package com.sollania.app.android.histoireAMediter.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.a.b_2;

import com.sollania.app.android.R;
import com.sollania.app.android.model.CustomTextView;

/**
 * Fills all seven ViewHolder fields from ids in the row layout. Renaming an id or changing a
 * view's type in that layout must be matched here.
 */
public class HistoireAMediterAdapter$ViewHolder_ViewBinding implements Unbinder {
    public HistoireAMediterAdapter$ViewHolder_ViewBinding(HistoireAMediterAdapter.ViewHolder viewHolder, View view) {
        viewHolder.frame = b_2.b(view, R.id.frame_histoire_a_mediter, "field 'frame'", FrameLayout.class);
        viewHolder.titleView = b_2.b(view, R.id.histoire_a_mediter_item_title, "field 'titleView'", CustomTextView.class);
        viewHolder.infoText = b_2.b(view, R.id.info_hist_a_mediter, "field 'infoText'", CustomTextView.class);
        viewHolder.trait = b_2.b(view, R.id.histoire_a_mediter_trait, "field 'trait'", ImageView.class);
        viewHolder.favorite = b_2.b(view, R.id.favorite_liste_image, "field 'favorite'", ImageView.class);
        viewHolder.layout = b_2.b(view, R.id.cardview_histoire_a_mediter_layout, "field 'layout'", RelativeLayout.class);
        viewHolder.calendar = b_2.b(view, R.id.calendar_image, "field 'calendar'", ImageView.class);
    }
}
