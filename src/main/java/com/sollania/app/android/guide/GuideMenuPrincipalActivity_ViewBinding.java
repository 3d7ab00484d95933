/*
 * Fills the six dot fields of GuideMenuPrincipalActivity when ButterKnife.bind passes in the
 * activity and its view tree. The ids dots1 to dots6 map in order to mDots1 to mDots6, and each
 * field matches the page one below its number.
 */
package com.sollania.app.android.guide;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollania.app.android.R;

public class GuideMenuPrincipalActivity_ViewBinding implements Unbinder {
  public GuideMenuPrincipalActivity_ViewBinding( GuideMenuPrincipalActivity target, View source ) {
    // These calls throw if an id is missing or the view is not a TextView. The string names the
    // field in the error.
    target.mDots1 = Utils.findRequiredViewAsType( source, R.id.dots1, "field 'mDots1'", TextView.class );
    target.mDots2 = Utils.findRequiredViewAsType( source, R.id.dots2, "field 'mDots2'", TextView.class );
    target.mDots3 = Utils.findRequiredViewAsType( source, R.id.dots3, "field 'mDots3'", TextView.class );
    target.mDots4 = Utils.findRequiredViewAsType( source, R.id.dots4, "field 'mDots4'", TextView.class );
    target.mDots5 = Utils.findRequiredViewAsType( source, R.id.dots5, "field 'mDots5'", TextView.class );
    target.mDots6 = Utils.findRequiredViewAsType( source, R.id.dots6, "field 'mDots6'", TextView.class );
  }

  @Override
  public void unbind() {
  }
}
