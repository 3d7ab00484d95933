package com.sollania.app.android;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds WalkthroughActivity's five page dots and its mask. A missing or mistyped view fails with an
 * error naming the field. unbind does nothing; onDestroy clears the fields itself.
 */
public class WalkthroughActivity_ViewBinding implements Unbinder {
    public WalkthroughActivity_ViewBinding(WalkthroughActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public WalkthroughActivity_ViewBinding(WalkthroughActivity target, View source) {
        target.mDots1 = Utils.findRequiredViewAsType(source, R.id.dots1, "field 'mDots1'", TextView.class);
        target.mDots2 = Utils.findRequiredViewAsType(source, R.id.dots2, "field 'mDots2'", TextView.class);
        target.mDots3 = Utils.findRequiredViewAsType(source, R.id.dots3, "field 'mDots3'", TextView.class);
        target.mDots4 = Utils.findRequiredViewAsType(source, R.id.dots4, "field 'mDots4'", TextView.class);
        target.mDots5 = Utils.findRequiredViewAsType(source, R.id.dots5, "field 'mDots5'", TextView.class);
        target.mMaskMain = Utils.findRequiredViewAsType(source, R.id.mask_main, "field 'mMaskMain'", View.class);
    }

    @Override
    public void unbind() {
    }
}
