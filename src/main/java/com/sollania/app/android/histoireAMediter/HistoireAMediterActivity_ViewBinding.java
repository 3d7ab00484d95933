package com.sollania.app.android.histoireAMediter;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.a.b_2;

import com.sollania.app.android.R;
import com.sollania.app.android.circlemenu.CircleMenuView;
import com.sollania.app.android.model.CustomTextView;

public class HistoireAMediterActivity_ViewBinding implements Unbinder {
    /**
     * Binds every view by id. The activity dereferences these in loadPurchasedWeeks, onBackPressed
     * and onDestroy, so each id has to be in activity_histoire_a_mediter.
     */
    public HistoireAMediterActivity_ViewBinding(HistoireAMediterActivity activity, View view) {
        activity.mSemaineEnCours = b_2.b(view, R.id.semaine_en_cours, "field 'mSemaineEnCours'", CustomTextView.class);
        activity.mProgressDialog = b_2.b(view, R.id.main_progress, "field 'mProgressDialog'", ImageView.class);
        activity.root = b_2.b(view, R.id.root, "field 'root'", ConstraintLayout.class);
        activity.mHistoireAMediterRecycler = b_2.b(view, R.id.recycler_histoire_a_mediter, "field 'mHistoireAMediterRecycler'", RecyclerView.class);
        activity.mNombreSemainesRecycler = b_2.b(view, R.id.recycler_nombre_semaines, "field 'mNombreSemainesRecycler'", RecyclerView.class);
        activity.mCircleMenu = b_2.b(view, R.id.circle_menu, "field 'mCircleMenu'", CircleMenuView.class);
        activity.mBanniere = b_2.b(view, R.id.banniere, "field 'mBanniere'", ImageView.class);
    }
}
