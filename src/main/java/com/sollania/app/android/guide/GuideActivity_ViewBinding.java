/*
 * Assigns GuideActivity's recycler, circle menu and banner fields from the views with matching ids
 * in the given source view. unbind sets those fields back to null and drops the activity
 * reference, so a second unbind throws IllegalStateException.
 */
package com.sollania.app.android.guide;

import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollania.app.android.R;
import com.sollania.app.android.circlemenu.CircleMenuView;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  /**
   * Each lookup throws an exception naming the field if that id is missing from the layout or the
   * view has an unexpected type.
   */
  public GuideActivity_ViewBinding(GuideActivity target, View source) {
    this.target = target;
    target.mMenuRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_guide, "field 'mMenuRecycler'", RecyclerView.class);
    target.mCircleMenu = Utils.findRequiredViewAsType(source, R.id.circle_menu, "field 'mCircleMenu'", CircleMenuView.class);
    target.mBanniere = Utils.findRequiredViewAsType(source, R.id.banniere, "field 'mBanniere'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMenuRecycler = null;
    target.mCircleMenu = null;
    target.mBanniere = null;
  }
}
