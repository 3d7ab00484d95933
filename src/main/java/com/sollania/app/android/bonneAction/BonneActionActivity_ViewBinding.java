/*
 * Binds BonneActionActivity's view fields to the layout views found by id, as a ButterKnife binder
 * does. The constructor looks up each required view and stores it in the activity, and unbind
 * clears those fields along with the stored target. Calling unbind a second time throws.
 */
package com.sollania.app.android.bonneAction;

import android.support.annotation.CallSuper;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollania.app.android.R;
import com.sollania.app.android.circlemenu.CircleMenuView;
import com.sollania.app.android.model.CustomTextView;

public class BonneActionActivity_ViewBinding implements Unbinder {

    private BonneActionActivity target;

    public BonneActionActivity_ViewBinding(BonneActionActivity activity, View view) {
        this.target = activity;
        // findRequiredViewAsType fails if the id is missing from the layout or if the view is not
        // of the given type. The quoted field name is used in that error message.
        activity.mProgressDialog = Utils.findRequiredViewAsType(view, R.id.main_progress, "field 'mProgressDialog'", ImageView.class);

        activity.root = Utils.findRequiredViewAsType(view, R.id.root, "field 'root'", ConstraintLayout.class);
        activity.mCircleMenu = Utils.findRequiredViewAsType(view, R.id.circle_menu, "field 'mCircleMenu'", CircleMenuView.class);

        activity.mBanniere = Utils.findRequiredViewAsType(view, R.id.banniere, "field 'mBanniere'", ImageView.class);
        activity.mBonneActionRecycler = Utils.findRequiredViewAsType(view, R.id.recycler_bonne_action, "field 'mBonneActionRecycler'", RecyclerView.class);
        activity.mNombreSemainesRecycler = Utils.findRequiredViewAsType(view, R.id.recycler_nombre_semaines, "field 'mNombreSemainesRecycler'", RecyclerView.class);
        activity.mSemaineEnCours = Utils.findRequiredViewAsType(view, R.id.semaine_en_cours, "field 'mSemaineEnCours'", CustomTextView.class);
        // The mask is kept as a plain View, so no cast to a type is needed.
        activity.mMaskMain = Utils.findRequiredView(view, R.id.mask_main, "field 'mMaskMain'");
    }

    @Override
    @CallSuper
    public void unbind() {
        BonneActionActivity target = this.target;
        // The target is cleared before the fields, so a repeated unbind is detected here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mProgressDialog = null;
        target.root = null;
        target.mCircleMenu = null;
        target.mBanniere = null;
        target.mBonneActionRecycler = null;
        target.mNombreSemainesRecycler = null;
        target.mSemaineEnCours = null;
        target.mMaskMain = null;
    }
}
