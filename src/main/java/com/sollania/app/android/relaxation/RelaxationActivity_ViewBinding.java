/*
 * Fills RelaxationActivity's seven view fields from the layout when ButterKnife.bind runs, and
 * nulls them all on unbind. Every lookup is required, so a layout missing any of these ids makes
 * binding fail with an exception.
 */
package com.sollania.app.android.relaxation;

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

public class RelaxationActivity_ViewBinding implements Unbinder {
    private RelaxationActivity target;

    /**
     * Runs inside ButterKnife.bind(this) in onCreate, after setContentView, so source holds the
     * inflated activity_relaxation layout.
     */
    public RelaxationActivity_ViewBinding(RelaxationActivity target, View source) {
        this.target = target;
        target.mSemaineEnCours = Utils.findRequiredViewAsType(source, R.id.semaine_en_cours, "field 'mSemaineEnCours'", CustomTextView.class);
        // Both recyclers are required, because loadAchats and onBackPressed toggle their
        // visibility against each other.
        target.mRelaxationRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_relaxation, "field 'mRelaxationRecycler'", RecyclerView.class);
        target.mNombreSemainesRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_nombre_semaines, "field 'mNombreSemainesRecycler'", RecyclerView.class);
        target.mProgressDialog = Utils.findRequiredViewAsType(source, R.id.main_progress, "field 'mProgressDialog'", ImageView.class);
        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ConstraintLayout.class);
        // The circle menu is bound here, before loadAchats' callback configures it with
        // CircleMenuSetup.
        target.mCircleMenu = Utils.findRequiredViewAsType(source, R.id.circle_menu, "field 'mCircleMenu'", CircleMenuView.class);
        target.mBanniere = Utils.findRequiredViewAsType(source, R.id.banniere, "field 'mBanniere'", ImageView.class);
    }

    /**
     * Nulls target first, so a second call throws IllegalStateException; the fields are cleared
     * through the local copy.
     */
    @Override
    @CallSuper
    public void unbind() {
        RelaxationActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSemaineEnCours = null;
        target.mRelaxationRecycler = null;
        target.mNombreSemainesRecycler = null;
        target.mProgressDialog = null;
        target.root = null;
        target.mCircleMenu = null;
        target.mBanniere = null;
    }
}
