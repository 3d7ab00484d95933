/*
 * Assigns the four page-indicator TextViews of GuideDefiActivity from the ids dots1 to dots4, and
 * unbind clears them. Only these four fields are bound here; that activity looks up its pager,
 * buttons and layouts with findViewById in its own onCreate.
 */
package com.sollania.app.android.guide;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollania.app.android.R;

public class GuideDefiActivity_ViewBinding implements Unbinder {
  private GuideDefiActivity target;

  public GuideDefiActivity_ViewBinding(GuideDefiActivity target, View source) {
    this.target = target;
    target.mDots1 = Utils.findRequiredViewAsType(source, R.id.dots1, "field 'mDots1'", TextView.class);
    target.mDots2 = Utils.findRequiredViewAsType(source, R.id.dots2, "field 'mDots2'", TextView.class);
    target.mDots3 = Utils.findRequiredViewAsType(source, R.id.dots3, "field 'mDots3'", TextView.class);
    target.mDots4 = Utils.findRequiredViewAsType(source, R.id.dots4, "field 'mDots4'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideDefiActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDots1 = null;
    target.mDots2 = null;
    target.mDots3 = null;
    target.mDots4 = null;
  }
}
