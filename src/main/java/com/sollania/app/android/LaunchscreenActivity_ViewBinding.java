/*
 * Binds the launch screen's views. The constructor looks up eight required views by id in the
 * given root view and stores each one in a field of LaunchscreenActivity, cast to that field's
 * type. unbind nulls the same eight fields. The target reference is cleared first, so a binding
 * can be unbound only once.
 */
package com.sollania.app.android;

import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollania.app.android.circlemenu.CircleMenuView;
import com.sollania.app.android.model.CustomTextView;

public class LaunchscreenActivity_ViewBinding implements Unbinder {
    private LaunchscreenActivity target;

    public LaunchscreenActivity_ViewBinding(LaunchscreenActivity launchscreenActivity, View view) {
        this.target = launchscreenActivity;

        // findRequiredViewAsType throws if the id is missing or the view has another type. The
        // quoted text names the field in that failure message.
        launchscreenActivity.mTxtPhraseView = Utils.findRequiredViewAsType(view, R.id.phrase_du_jour, "field 'mTxtPhraseView'", CustomTextView.class);
        launchscreenActivity.mTxtAuthorView = Utils.findRequiredViewAsType(view, R.id.author_du_jour, "field 'mTxtAuthorView'", CustomTextView.class);
        launchscreenActivity.mSuggestionRecycler = Utils.findRequiredViewAsType(view, R.id.recycler_suggestion, "field 'mSuggestionRecycler'", RecyclerView.class);
        launchscreenActivity.mProgressDialog = Utils.findRequiredViewAsType(view, R.id.main_progress, "field 'mProgressDialog'", ImageView.class);
        // mMaskMain uses findRequiredView, which does no type cast, so any View type is accepted
        // here.
        launchscreenActivity.mMaskMain = Utils.findRequiredView(view, R.id.mask_main, "field 'mMaskMain'");
        launchscreenActivity.mCircleMenu = Utils.findRequiredViewAsType(view, R.id.circle_menu, "field 'mCircleMenu'", CircleMenuView.class);
        launchscreenActivity.mBanniere = Utils.findRequiredViewAsType(view, R.id.banniere, "field 'mBanniere'", ImageView.class);
        launchscreenActivity.trait = Utils.findRequiredViewAsType(view, R.id.lauchscreen_trait, "field 'trait'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LaunchscreenActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTxtPhraseView = null;
        target.mTxtAuthorView = null;
        target.mSuggestionRecycler = null;
        target.mProgressDialog = null;
        target.mMaskMain = null;
        target.mCircleMenu = null;
        target.mBanniere = null;
        target.trait = null;
    }
}
