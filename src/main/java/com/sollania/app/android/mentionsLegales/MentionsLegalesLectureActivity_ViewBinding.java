/*
 * Assigns the reader activity's text view, circle menu and banner from its content view and clears
 * them on unbind. ButterKnife.bind(this) in the reader's onCreate creates it, so the layout must
 * contain all three ids.
 */
package com.sollania.app.android.mentionsLegales;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollania.app.android.R;
import com.sollania.app.android.circlemenu.CircleMenuView;
import com.sollania.app.android.model.CustomTextView;

public class MentionsLegalesLectureActivity_ViewBinding implements Unbinder {
    private MentionsLegalesLectureActivity target;

    /**
     * Each lookup is required and throws with the field name if the id is absent or the view has
     * another class.
     */
    public MentionsLegalesLectureActivity_ViewBinding(MentionsLegalesLectureActivity mentionsLegalesLectureActivity, View view) {
        this.target = mentionsLegalesLectureActivity;
        mentionsLegalesLectureActivity.mMentionTextView = Utils.findRequiredViewAsType(view, R.id.mention_text_view, "field 'mMentionTextView'", CustomTextView.class);
        mentionsLegalesLectureActivity.mCircleMenu = Utils.findRequiredViewAsType(view, R.id.circle_menu, "field 'mCircleMenu'", CircleMenuView.class);
        mentionsLegalesLectureActivity.mBanniere = Utils.findRequiredViewAsType(view, R.id.banniere, "field 'mBanniere'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MentionsLegalesLectureActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any repeated unbind hit the exception above.
        this.target = null;

        target.mMentionTextView = null;
        target.mCircleMenu = null;
        target.mBanniere = null;
    }
}
