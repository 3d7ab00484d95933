package com.sollania.app.android.guide;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.a.b_2;

import com.sollania.app.android.R;
import com.sollania.app.android.circlemenu.CircleMenuView;

/**
 * Each id must exist in activity_guide with the view type listed.
 */
public class GuideActivity_ViewBinding implements Unbinder {
  public GuideActivity_ViewBinding(GuideActivity target, View source) {
    target.mMenuRecycler = b_2.b(source, R.id.recycler_guide, "field 'mMenuRecycler'", RecyclerView.class);
    target.mCircleMenu = b_2.b(source, R.id.circle_menu, "field 'mCircleMenu'", CircleMenuView.class);
    target.mBanniere = b_2.b(source, R.id.banniere, "field 'mBanniere'", ImageView.class);
  }
}
