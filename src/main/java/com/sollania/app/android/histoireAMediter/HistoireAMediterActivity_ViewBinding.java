/*
 * Binds seven view fields of HistoireAMediterActivity to their layout ids under the given root
 * view: the week title, a progress image, the root ConstraintLayout, the two RecyclerViews, the
 * circle menu and the banner. Each lookup uses findRequiredViewAsType, so a missing view, or one
 * of the wrong type, makes the constructor fail during the activity's onCreate. unbind nulls all
 * seven fields once; a second call throws because target is already null.
 */
package com.sollania.app.android.histoireAMediter;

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

public class HistoireAMediterActivity_ViewBinding implements Unbinder {
    private HistoireAMediterActivity target;

    public HistoireAMediterActivity_ViewBinding(HistoireAMediterActivity activity, View view) {
        this.target = activity;
        activity.mSemaineEnCours = Utils.findRequiredViewAsType(view, R.id.semaine_en_cours, "field 'mSemaineEnCours'", CustomTextView.class);
        activity.mProgressDialog = Utils.findRequiredViewAsType(view, R.id.main_progress, "field 'mProgressDialog'", ImageView.class);
        activity.root = Utils.findRequiredViewAsType(view, R.id.root, "field 'root'", ConstraintLayout.class);
        // recycler_histoire_a_mediter holds the story list and recycler_nombre_semaines the week
        // picker; the activity switches between these two.
        activity.mHistoireAMediterRecycler = Utils.findRequiredViewAsType(view, R.id.recycler_histoire_a_mediter, "field 'mHistoireAMediterRecycler'", RecyclerView.class);
        activity.mNombreSemainesRecycler = Utils.findRequiredViewAsType(view, R.id.recycler_nombre_semaines, "field 'mNombreSemainesRecycler'", RecyclerView.class);
        activity.mCircleMenu = Utils.findRequiredViewAsType(view, R.id.circle_menu, "field 'mCircleMenu'", CircleMenuView.class);
        activity.mBanniere = Utils.findRequiredViewAsType(view, R.id.banniere, "field 'mBanniere'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HistoireAMediterActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSemaineEnCours = null;
        target.mProgressDialog = null;
        target.root = null;
        target.mHistoireAMediterRecycler = null;
        target.mNombreSemainesRecycler = null;
        target.mCircleMenu = null;
        target.mBanniere = null;
    }
}
