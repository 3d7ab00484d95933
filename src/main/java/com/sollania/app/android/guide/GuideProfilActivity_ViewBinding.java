package com.sollania.app.android.guide;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.b_2;

import com.sollania.app.android.R;

public class GuideProfilActivity_ViewBinding implements Unbinder {
    /**
     * Binds the two page dots by id. updateDotColors dereferences both, so each id has to be in
     * the activity layout.
     */
    public GuideProfilActivity_ViewBinding(GuideProfilActivity activity, View view) {
        activity.mDots1 = b_2.b(view, R.id.dots1, "field 'mDots1'", TextView.class);
        activity.mDots2 = b_2.b(view, R.id.dots2, "field 'mDots2'", TextView.class);
    }
}
