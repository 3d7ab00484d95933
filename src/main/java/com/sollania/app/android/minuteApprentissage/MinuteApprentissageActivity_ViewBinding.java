package com.sollania.app.android.minuteApprentissage;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollania.app.android.R;
import com.sollania.app.android.circlemenu.CircleMenuView;
import com.sollania.app.android.model.CustomTextView;

/**
 * ButterKnife.bind(this) in onCreate uses this class to fill the activity's view fields from its
 * layout by id. The fields are package-private so this class can assign them.
 */
public class MinuteApprentissageActivity_ViewBinding implements Unbinder {
    public MinuteApprentissageActivity_ViewBinding(MinuteApprentissageActivity target, View source) {
        target.mSemaineEnCours = Utils.b(source, R.id.semaine_en_cours, "field 'mSemaineEnCours'", CustomTextView.class);
        target.root = Utils.b(source, R.id.root, "field 'root'", ConstraintLayout.class);
        target.mMinutesApprentissageRecycler = Utils.b(source, R.id.recycler_minutes_apprentissage, "field 'mMinutesApprentissageRecycler'", RecyclerView.class);
        target.mNombreSemainesRecycler = Utils.b(source, R.id.recycler_nombre_semaines, "field 'mNombreSemainesRecycler'", RecyclerView.class);
        target.mProgressDialog = Utils.b(source, R.id.main_progress, "field 'mProgressDialog'", ImageView.class);
        target.mCircleMenu = Utils.b(source, R.id.circle_menu, "field 'mCircleMenu'", CircleMenuView.class);
        target.mBanniere = Utils.b(source, R.id.banniere, "field 'mBanniere'", ImageView.class);
    }
}
