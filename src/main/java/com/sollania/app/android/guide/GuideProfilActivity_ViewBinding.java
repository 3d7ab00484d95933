/*
 * Binds mDots1 and mDots2 of a GuideProfilActivity to the views dots1 and dots2 found under the
 * given root view, and unbind clears them again. findRequiredViewAsType makes the constructor fail
 * if either view is missing or is not a TextView.
 */
package com.sollania.app.android.guide;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollania.app.android.R;

public class GuideProfilActivity_ViewBinding implements Unbinder {
    private GuideProfilActivity target;

    public GuideProfilActivity_ViewBinding(GuideProfilActivity activity, View view) {
        this.target = activity;
        activity.mDots1 = Utils.findRequiredViewAsType(view, R.id.dots1, "field 'mDots1'", TextView.class);
        activity.mDots2 = Utils.findRequiredViewAsType(view, R.id.dots2, "field 'mDots2'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GuideProfilActivity target = this.target;
        // Unbinding twice throws, since target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDots1 = null;
        target.mDots2 = null;
    }
}
