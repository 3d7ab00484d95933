/*
 * Connects PubliciteActivity's OK button field to its layout view when ButterKnife.bind runs, and
 * clears it again on unbind.
 */
package com.sollania.app.android.publicite;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollania.app.android.R;

public class PubliciteActivity_ViewBinding implements Unbinder {
    private PubliciteActivity target;

    public PubliciteActivity_ViewBinding(PubliciteActivity target, View source) {
        this.target = target;

        // Throws if the layout has no view with this id, or if that view is not an ImageButton.
        target.mOkButton = Utils.findRequiredViewAsType(source, R.id.pub_button_oui, "field 'mOkButton'", ImageButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PubliciteActivity target = this.target;
        // A second unbind is an error, because target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mOkButton = null;
    }
}
