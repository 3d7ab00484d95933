package com.sollania.app.android.mentionsLegales;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.a.b_2;

import com.sollania.app.android.R;
import com.sollania.app.android.circlemenu.CircleMenuView;
import com.sollania.app.android.model.CustomTextView;

/**
 * Fills the three view fields from activity_mentions_legales_lecture. mention_text_view must be a
 * CustomTextView there, since the field has that type.
 */
public class MentionsLegalesLectureActivity_ViewBinding implements Unbinder {
    public MentionsLegalesLectureActivity_ViewBinding(MentionsLegalesLectureActivity mentionsLegalesLectureActivity, View view) {
        mentionsLegalesLectureActivity.mMentionTextView = b_2.b(view, R.id.mention_text_view, "field 'mMentionTextView'", CustomTextView.class);
        mentionsLegalesLectureActivity.mCircleMenu = b_2.b(view, R.id.circle_menu, "field 'mCircleMenu'", CircleMenuView.class);
        mentionsLegalesLectureActivity.mBanniere = b_2.b(view, R.id.banniere, "field 'mBanniere'", ImageView.class);
    }
}
