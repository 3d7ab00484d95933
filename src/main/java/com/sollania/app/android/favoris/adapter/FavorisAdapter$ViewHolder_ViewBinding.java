/*
 * Wires the views of one favourites row into the fields of FavorisAdapter.ViewHolder and clears
 * them again. The constructor finds each view by id in the row's source view and assigns it to the
 * matching holder field. unbind nulls those fields and drops the holder, so it works only once per
 * binding.
 */
package com.sollania.app.android.favoris.adapter;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollania.app.android.R;
import com.sollania.app.android.model.CustomTextView;

public class FavorisAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FavorisAdapter.ViewHolder target;

  public FavorisAdapter$ViewHolder_ViewBinding(FavorisAdapter.ViewHolder target, View source) {
    this.target = target;
    // findRequiredViewAsType throws an exception naming the field if the id is missing from the
    // row layout or the view has another type, so item_favoris must contain all five ids.
    target.frame = Utils.findRequiredViewAsType(source, R.id.frame_favoris, "field 'frame'", FrameLayout.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.favoris_item_title, "field 'titleView'", CustomTextView.class);
    target.infoText = Utils.findRequiredViewAsType(source, R.id.info_favoris, "field 'infoText'", CustomTextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.cardview_favoris_layout, "field 'layout'", RelativeLayout.class);
    target.trait = Utils.findRequiredViewAsType(source, R.id.favoris_trait, "field 'trait'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavorisAdapter.ViewHolder target = this.target;
    // A second unbind call finds target already null and throws here instead of silently
    // succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frame = null;
    target.titleView = null;
    target.infoText = null;
    target.layout = null;
    target.trait = null;
  }
}
