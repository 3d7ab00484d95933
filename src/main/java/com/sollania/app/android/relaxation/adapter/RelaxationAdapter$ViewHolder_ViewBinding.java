/*
 * Fills the fields of one relaxation list row holder from its inflated item view, in the
 * ButterKnife `Unbinder` style; `RelaxationAdapter.ViewHolder` invokes it through
 * `ButterKnife.bind`.
 */
package com.sollania.app.android.relaxation.adapter;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollania.app.android.R;
import com.sollania.app.android.model.CustomTextView;

public class RelaxationAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Each id must be present in the row layout with the stated view type; otherwise the lookup
   * fails, and the quoted field name describes the failure.
   */
  public RelaxationAdapter$ViewHolder_ViewBinding(RelaxationAdapter.ViewHolder target,
      View source) {
    target.frame = Utils.findRequiredViewAsType(source, R.id.frame_relaxation, "field 'frame'", FrameLayout.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.relaxation_item_title, "field 'titleView'", CustomTextView.class);
    target.duree = Utils.findRequiredViewAsType(source, R.id.relaxation_duree, "field 'duree'", CustomTextView.class);
    target.favorite = Utils.findRequiredViewAsType(source, R.id.favorite_liste_image, "field 'favorite'", ImageView.class);
    target.calendar = Utils.findRequiredViewAsType(source, R.id.calendar_image, "field 'calendar'", ImageView.class);
    target.trait = Utils.findRequiredViewAsType(source, R.id.relaxation_trait, "field 'trait'", ImageView.class);
  }

  /**
   * The holder's fields are left set; no cleanup happens on unbind.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}
