/*
 * Sets the three dot fields of GuideParametreActivity from the view tree that ButterKnife.bind
 * passes in. Each call throws if its id is missing or is not a TextView.
 */
package com.sollania.app.android.guide;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollania.app.android.R;

public class GuideParametreActivity_ViewBinding implements Unbinder {
  public GuideParametreActivity_ViewBinding( GuideParametreActivity target, View source ) {
    target.mDots1 = Utils.findRequiredViewAsType( source, R.id.dots1, "field 'mDots1'", TextView.class );
    target.mDots2 = Utils.findRequiredViewAsType( source, R.id.dots2, "field 'mDots2'", TextView.class );
    target.mDots3 = Utils.findRequiredViewAsType( source, R.id.dots3, "field 'mDots3'", TextView.class );
  }

  @Override
  public void unbind() {
  }
}
