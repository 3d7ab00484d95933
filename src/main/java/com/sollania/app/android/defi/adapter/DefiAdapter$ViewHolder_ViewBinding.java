/*
 * Fills the seven view fields of a DefiAdapter row holder from that row's inflated item view.
 * Every id is required, so a layout missing one, or holding the wrong view class, throws as soon
 * as the holder is built.
 */
package com.sollania.app.android.defi.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollania.app.android.R;
import com.sollania.app.android.model.CustomTextView;

public class DefiAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Called once per holder from its constructor; lookups search only this row's view, so rows
   * never share views.
   */
  public DefiAdapter$ViewHolder_ViewBinding(final DefiAdapter.ViewHolder target, View source) {
    target.frame = Utils.findRequiredViewAsType(source, R.id.frame_defi, "field 'frame'", FrameLayout.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.defi_item_title, "field 'titleView'", CustomTextView.class);
    target.titleMinuteView = Utils.findRequiredViewAsType(source, R.id.defi_minute_item_title, "field 'titleMinuteView'", CustomTextView.class);
    target.pointView = Utils.findRequiredViewAsType(source, R.id.defi_item_points, "field 'pointView'", CustomTextView.class);
    target.point = Utils.findRequiredViewAsType(source, R.id.point_image, "field 'point'", ImageView.class);
    target.calendar = Utils.findRequiredViewAsType(source, R.id.calendar_image, "field 'calendar'", ImageView.class);
    target.trait = Utils.findRequiredViewAsType(source, R.id.defi_trait, "field 'trait'", ImageView.class);
  }

  /**
   * Empty: the holder keeps its view fields for as long as it lives.
   */
  @Override
  public void unbind() {
  }
}
