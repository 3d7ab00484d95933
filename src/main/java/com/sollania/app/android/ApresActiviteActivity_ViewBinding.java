/*
 * Connects ApresActiviteActivity's view fields to views in its layout: the constructor looks up
 * each field by id and type, and unbind sets the same fields back to null so the activity no
 * longer refers to those views.
 */
package com.sollania.app.android;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollania.app.android.circlemenu.CircleMenuView;
import com.sollania.app.android.model.CustomTextView;

public class ApresActiviteActivity_ViewBinding implements Unbinder {
  private ApresActiviteActivity target;

  public ApresActiviteActivity_ViewBinding(ApresActiviteActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is of another
    // type; the quoted field name appears in that error.
    target.mTextViewPhrase = Utils.findRequiredViewAsType(source, R.id.info_apres_actvite, "field 'mTextViewPhrase'", CustomTextView.class);
    target.mProgressDialog = Utils.findRequiredViewAsType(source, R.id.main_progress, "field 'mProgressDialog'", ImageView.class);
    target.frame = Utils.findRequiredViewAsType(source, R.id.frame_apres_activite, "field 'frame'", FrameLayout.class);
    target.mOuiButtton = Utils.findRequiredViewAsType(source, R.id.oui_button, "field 'mOuiButtton'", Button.class);
    target.mNonButtton = Utils.findRequiredViewAsType(source, R.id.non_button, "field 'mNonButtton'", Button.class);
    target.mCircleMenu = Utils.findRequiredViewAsType(source, R.id.circle_menu, "field 'mCircleMenu'", CircleMenuView.class);
    target.mBanniere = Utils.findRequiredViewAsType(source, R.id.banniere, "field 'mBanniere'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApresActiviteActivity target = this.target;
    // Unbinding is allowed once; the target is cleared first, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextViewPhrase = null;
    target.mProgressDialog = null;
    target.frame = null;
    target.mOuiButtton = null;
    target.mNonButtton = null;
    target.mCircleMenu = null;
    target.mBanniere = null;
  }
}
