package com.sollania.app.android.mentionsLegales;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.a.b_2;

import com.sollania.app.android.R;
import com.sollania.app.android.circlemenu.CircleMenuView;

/**
 * Binds mCircleMenu and mBanniere by id. The two cards are looked up separately in onCreate.
 */
public class MentionsLegalesActivity_ViewBinding implements Unbinder {
    public MentionsLegalesActivity_ViewBinding(MentionsLegalesActivity mentionsLegalesActivity, View view) {
        mentionsLegalesActivity.mCircleMenu = b_2.b(view, R.id.circle_menu, "field 'mCircleMenu'", CircleMenuView.class);
        mentionsLegalesActivity.mBanniere = b_2.b(view, R.id.banniere, "field 'mBanniere'", ImageView.class);
    }
}
