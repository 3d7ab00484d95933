/*
 * Fills the view fields of a DefiActivity from an inflated layout, one lookup per resource id.
 * Each lookup is required, so a missing id or a view of the wrong class throws during
 * construction, with the quoted field name in the message, instead of failing later on first use.
 */
package com.sollania.app.android.defi;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollania.app.android.R;
import com.sollania.app.android.circlemenu.CircleMenuView;
import com.sollania.app.android.model.CustomTextView;

public class DefiActivity_ViewBinding implements Unbinder {
  /**
   * All nine fields are assigned here in one pass, so the activity may use any of them as soon as
   * this constructor returns.
   */
  public DefiActivity_ViewBinding(final DefiActivity target, View source) {
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ConstraintLayout.class);
    target.mDefiVide = Utils.findRequiredViewAsType(source, R.id.defiVide, "field 'mDefiVide'", ConstraintLayout.class);
    target.mDefiRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_defi, "field 'mDefiRecycler'", RecyclerView.class);
    target.mNombreSemainesRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_nombre_semaines, "field 'mNombreSemainesRecycler'", RecyclerView.class);
    target.mSemaineEnCours = Utils.findRequiredViewAsType(source, R.id.semaine_en_cours, "field 'mSemaineEnCours'", CustomTextView.class);
    target.mProgressDialog = Utils.findRequiredViewAsType(source, R.id.main_progress, "field 'mProgressDialog'", ImageView.class);
    // The mask is fetched without a type check and stays a plain View.
    target.mMaskMain = Utils.findRequiredView(source, R.id.mask_main, "field 'mMaskMain'");
    target.mCircleMenu = Utils.findRequiredViewAsType(source, R.id.circle_menu, "field 'mCircleMenu'", CircleMenuView.class);
    target.mBanniere = Utils.findRequiredViewAsType(source, R.id.banniere, "field 'mBanniere'", ImageView.class);
  }

  /**
   * Does nothing, so the activity keeps its view references after unbind; releasing them is left
   * to the activity itself.
   */
  @Override
  public void unbind() {
  }
}
