/*
 * Binds the text and frame views of a week item holder by id, throwing an IllegalStateException
 * that names the field when either is absent, and nulls them on the first unbind. A second unbind
 * throws.
 */
package com.sollania.app.android.adapter;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollania.app.android.R;

public class NombreSemaineAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private NombreSemaineAdapter.MyViewHolder target;

  public NombreSemaineAdapter$MyViewHolder_ViewBinding(NombreSemaineAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.text_nombre_semaine, "field 'textView'", TextView.class);
    target.fenetre = Utils.findRequiredViewAsType(source, R.id.frame_nombre_semaine, "field 'fenetre'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NombreSemaineAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Reset before the fields are cleared, so the null check above catches a repeated unbind.
    this.target = null;

    target.textView = null;
    target.fenetre = null;
  }
}
