/*
 * Assigns the eight dot fields of GuideHistoireActivity from the view tree passed in.
 * ButterKnife.bind provides that tree when the activity calls it in onCreate. The ids dots1 to
 * dots8 map in order to mDots1 to mDots8, so dot n marks page n - 1.
 */
package com.sollania.app.android.guide;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollania.app.android.R;

public class GuideHistoireActivity_ViewBinding implements Unbinder {
  public GuideHistoireActivity_ViewBinding( GuideHistoireActivity target, View source ) {
    // findRequiredViewAsType throws when the id is missing from source or the view is not a
    // TextView. The quoted string names the field in that error.
    target.mDots1 = Utils.findRequiredViewAsType( source, R.id.dots1, "field 'mDots1'", TextView.class );
    target.mDots2 = Utils.findRequiredViewAsType( source, R.id.dots2, "field 'mDots2'", TextView.class );
    target.mDots3 = Utils.findRequiredViewAsType( source, R.id.dots3, "field 'mDots3'", TextView.class );
    target.mDots4 = Utils.findRequiredViewAsType( source, R.id.dots4, "field 'mDots4'", TextView.class );
    target.mDots5 = Utils.findRequiredViewAsType( source, R.id.dots5, "field 'mDots5'", TextView.class );
    target.mDots6 = Utils.findRequiredViewAsType( source, R.id.dots6, "field 'mDots6'", TextView.class );
    target.mDots7 = Utils.findRequiredViewAsType( source, R.id.dots7, "field 'mDots7'", TextView.class );
    target.mDots8 = Utils.findRequiredViewAsType( source, R.id.dots8, "field 'mDots8'", TextView.class );
  }

  @Override
  public void unbind() {
  }
}
