/*
 * Looks up six child views of a list row by id and assigns each to the matching field of a
 * BonneActionAdapter.ViewHolder. ButterKnife.bind in the holder's constructor finds this class by
 * its name and runs this constructor, so the fields are filled before the holder is first bound.
 */
package com.sollania.app.android.bonneAction.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollania.app.android.R;
import com.sollania.app.android.model.CustomTextView;

public class BonneActionAdapter$ViewHolder_ViewBinding implements Unbinder {
  public BonneActionAdapter$ViewHolder_ViewBinding(BonneActionAdapter.ViewHolder target,
      View source) {
    // The quoted text names the field in the error ButterKnife raises when a required view is
    // missing from the row layout.
    target.frame = Utils.findRequiredViewAsType(source, R.id.frame_bonne_action, "field 'frame'", FrameLayout.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.bonne_action_item_title, "field 'titleView'", CustomTextView.class);
    target.pointView = Utils.findRequiredViewAsType(source, R.id.bonne_action_item_points, "field 'pointView'", CustomTextView.class);
    target.point = Utils.findRequiredViewAsType(source, R.id.point_image, "field 'point'", ImageView.class);
    target.calendar = Utils.findRequiredViewAsType(source, R.id.calendar_image, "field 'calendar'", ImageView.class);
    target.trait = Utils.findRequiredViewAsType(source, R.id.bonne_action_trait, "field 'trait'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}
