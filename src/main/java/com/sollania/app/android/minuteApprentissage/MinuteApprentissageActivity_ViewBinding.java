/*
 * Connects MinuteApprentissageActivity's view fields to the views in its layout, and clears them
 * again later. The constructor looks up each field by id in source and casts it to the field's
 * type. unbind nulls the same seven fields, and it can run only once per binding.
 */
package com.sollania.app.android.minuteApprentissage;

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

public class MinuteApprentissageActivity_ViewBinding implements Unbinder {
    /**
     * This stays set until unbind, which uses its null state to detect a repeated call.
     */
    private MinuteApprentissageActivity target;

    /**
     * Every lookup is required: a missing id, or a view of another type, makes
     * findRequiredViewAsType throw, with the quoted field description in the error.
     */
    public MinuteApprentissageActivity_ViewBinding(MinuteApprentissageActivity target, View source) {
        this.target = target;
        target.mSemaineEnCours = Utils.findRequiredViewAsType(source, R.id.semaine_en_cours, "field 'mSemaineEnCours'", CustomTextView.class);
        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ConstraintLayout.class);
        target.mMinutesApprentissageRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_minutes_apprentissage, "field 'mMinutesApprentissageRecycler'", RecyclerView.class);
        target.mNombreSemainesRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_nombre_semaines, "field 'mNombreSemainesRecycler'", RecyclerView.class);
        target.mProgressDialog = Utils.findRequiredViewAsType(source, R.id.main_progress, "field 'mProgressDialog'", ImageView.class);
        target.mCircleMenu = Utils.findRequiredViewAsType(source, R.id.circle_menu, "field 'mCircleMenu'", CircleMenuView.class);
        target.mBanniere = Utils.findRequiredViewAsType(source, R.id.banniere, "field 'mBanniere'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is copied to a local and the field is cleared before the views are nulled, so a
        // second unbind throws IllegalStateException.
        MinuteApprentissageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSemaineEnCours = null;
        target.root = null;
        target.mMinutesApprentissageRecycler = null;
        target.mNombreSemainesRecycler = null;
        target.mProgressDialog = null;
        target.mCircleMenu = null;
        target.mBanniere = null;
    }
}
