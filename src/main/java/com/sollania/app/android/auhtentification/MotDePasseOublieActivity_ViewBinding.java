/*
 * Binds MotDePasseOublieActivity's email field by id. Clicks on the reset button go to sendEmail
 * through a debouncing listener that ignores rapid repeat clicks. unbind clears the field and the
 * target, and a second call throws IllegalStateException.
 */
package com.sollania.app.android.auhtentification;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollania.app.android.R;

public class MotDePasseOublieActivity_ViewBinding implements Unbinder {
    private MotDePasseOublieActivity target;

    public MotDePasseOublieActivity_ViewBinding(MotDePasseOublieActivity target, View source) {
        this.target = target;

        // Throws at bind time if the layout lacks this id or the view is not an EditText.
        target.mEmail = Utils.findRequiredViewAsType(source, R.id.edit_text_email, "field 'mEmail'", EditText.class);
        Utils.findRequiredView(source, R.id.button_mot_de_passe_oublie, "method 'sendEmail'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.sendEmail();
            }
        });
    }

    @Override
    public void unbind() {
        MotDePasseOublieActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEmail = null;
    }
}
