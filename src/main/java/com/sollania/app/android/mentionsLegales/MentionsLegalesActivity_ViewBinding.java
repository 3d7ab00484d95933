/*
 * Assigns the activity's circle menu and banner fields from its content view and clears them on
 * unbind; ButterKnife.bind(this) in onCreate creates it.
 */
package com.sollania.app.android.mentionsLegales;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollania.app.android.R;
import com.sollania.app.android.circlemenu.CircleMenuView;

public class MentionsLegalesActivity_ViewBinding implements Unbinder {
    private MentionsLegalesActivity target;

    /**
     * Both views are required: a missing id or a different view class throws, naming the field.
     */
    public MentionsLegalesActivity_ViewBinding(MentionsLegalesActivity mentionsLegalesActivity, View view) {
        this.target = mentionsLegalesActivity;
        mentionsLegalesActivity.mCircleMenu = Utils.findRequiredViewAsType(view, R.id.circle_menu, "field 'mCircleMenu'", CircleMenuView.class);
        mentionsLegalesActivity.mBanniere = Utils.findRequiredViewAsType(view, R.id.banniere, "field 'mBanniere'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MentionsLegalesActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes any later call trip the check above.
        this.target = null;

        target.mCircleMenu = null;
        target.mBanniere = null;
    }
}
