package com.sollania.app.android.minuteApprentissage.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollania.app.android.R;
import com.sollania.app.android.model.CustomTextView;

/**
 * Fills the holder's package-private fields by id from item_minute_apprentissage, for
 * ButterKnife.bind(this, view) in the ViewHolder constructor. Those ids must exist in that layout.
 */
public class MinuteApprentissageAdapter$ViewHolder_ViewBinding implements Unbinder {
    public MinuteApprentissageAdapter$ViewHolder_ViewBinding(MinuteApprentissageAdapter.ViewHolder target, View source) {
        target.frame = Utils.b(source, R.id.frame_minute_apprentissage, "field 'frame'", FrameLayout.class);
        target.titleView = Utils.b(source, R.id.minute_apprentissage_item_title, "field 'titleView'", CustomTextView.class);
        target.duree = Utils.b(source, R.id.minute_apprentissage_duree, "field 'duree'", CustomTextView.class);
        target.trait = Utils.b(source, R.id.minute_apprentissage_trait, "field 'trait'", ImageView.class);
        target.favorite = Utils.b(source, R.id.favorite_liste_image, "field 'favorite'", ImageView.class);
        target.calendar = Utils.b(source, R.id.calendar_image, "field 'calendar'", ImageView.class);
    }
}
