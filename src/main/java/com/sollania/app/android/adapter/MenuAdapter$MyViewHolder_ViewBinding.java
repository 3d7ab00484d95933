/*
 * Binds the four views of a menu item holder by id, and clears them again on unbind.
 * Utils.findRequiredViewAsType throws an IllegalStateException, naming the field in its message,
 * when a view is missing, so a layout without any of these ids fails while the holder is being
 * built. unbind may run once; a second call throws because target is already null.
 */
package com.sollania.app.android.adapter;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollania.app.android.R;

public class MenuAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private MenuAdapter.MyViewHolder target;

  public MenuAdapter$MyViewHolder_ViewBinding(MenuAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.menuTextView, "field 'textView'", TextView.class);
    target.frame = Utils.findRequiredViewAsType(source, R.id.frame_parameter, "field 'frame'", FrameLayout.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.picto_parametre, "field 'image'", ImageView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.cardview_parameter_layout, "field 'layout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated unbind hits the check above.
    this.target = null;

    target.textView = null;
    target.frame = null;
    target.image = null;
    target.layout = null;
  }
}
