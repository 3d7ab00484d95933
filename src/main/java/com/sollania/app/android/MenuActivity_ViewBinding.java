/*
 * Binds MenuActivity's four required views from the root view into its fields, and unbind nulls
 * them. The target is cleared first, so a second unbind throws IllegalStateException instead of
 * clearing again.
 */
package com.sollania.app.android;

import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollania.app.android.circlemenu.CircleMenuView;

public class MenuActivity_ViewBinding implements Unbinder {
    private MenuActivity target;

    public MenuActivity_ViewBinding(MenuActivity menuActivity, View view) {
        this.target = menuActivity;

        // recycler_menu, mask_main, circle_menu and banniere must all exist in the bound layout
        // with matching types, or the constructor throws. mask_main is not type-checked.
        menuActivity.mMenuRecycler = Utils.findRequiredViewAsType(view, R.id.recycler_menu, "field 'mMenuRecycler'", RecyclerView.class);
        menuActivity.mMaskMain = Utils.findRequiredView(view, R.id.mask_main, "field 'mMaskMain'");
        menuActivity.mCircleMenu = Utils.findRequiredViewAsType(view, R.id.circle_menu, "field 'mCircleMenu'", CircleMenuView.class);
        menuActivity.mBanniere = Utils.findRequiredViewAsType(view, R.id.banniere, "field 'mBanniere'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MenuActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMenuRecycler = null;
        target.mMaskMain = null;
        target.mCircleMenu = null;
        target.mBanniere = null;
    }
}
