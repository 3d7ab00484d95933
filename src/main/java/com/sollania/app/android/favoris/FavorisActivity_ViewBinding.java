/*
 * Fills FavorisActivity's five view fields from its inflated layout by resource id. Each lookup is
 * required and typed, so a missing or wrong-class view throws while the activity is still binding,
 * before loadFavoris runs.
 */
package com.sollania.app.android.favoris;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollania.app.android.R;
import com.sollania.app.android.circlemenu.CircleMenuView;

public class FavorisActivity_ViewBinding implements Unbinder {
  /**
   * Every field is set before this returns, which is why onCreate can use them right after
   * binding.
   */
  public FavorisActivity_ViewBinding(final FavorisActivity target, View source) {
    target.mFavorisRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_favoris, "field 'mFavorisRecycler'", RecyclerView.class);
    target.mProgressDialog = Utils.findRequiredViewAsType(source, R.id.main_progress, "field 'mProgressDialog'", ImageView.class);
    target.mCircleMenu = Utils.findRequiredViewAsType(source, R.id.circle_menu, "field 'mCircleMenu'", CircleMenuView.class);
    target.mBanniere = Utils.findRequiredViewAsType(source, R.id.banniere, "field 'mBanniere'", ImageView.class);
    target.mFavorisVide = Utils.findRequiredViewAsType(source, R.id.favoris_vide, "field 'mFavorisVide'", ConstraintLayout.class);
  }

  /**
   * Empty: the activity clears its own fields in onDestroy.
   */
  @Override
  public void unbind() {
  }
}
