package com.sollania.app.android.favoris.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.a.b_2;

import com.sollania.app.android.R;
import com.sollania.app.android.model.CustomTextView;

/**
 * Assigns each holder field from item_favoris by id. bind() casts the frame and layout params to
 * FrameLayout.LayoutParams, so both views need a FrameLayout parent.
 */
public class FavorisAdapter$ViewHolder_ViewBinding implements Unbinder {
  public FavorisAdapter$ViewHolder_ViewBinding(FavorisAdapter.ViewHolder target, View source) {
    target.frame = b_2.b(source, R.id.frame_favoris, "field 'frame'", FrameLayout.class);
    target.titleView = b_2.b(source, R.id.favoris_item_title, "field 'titleView'", CustomTextView.class);
    target.infoText = b_2.b(source, R.id.info_favoris, "field 'infoText'", CustomTextView.class);
    target.layout = b_2.b(source, R.id.cardview_favoris_layout, "field 'layout'", RelativeLayout.class);
    target.trait = b_2.b(source, R.id.favoris_trait, "field 'trait'", ImageView.class);
  }
}
