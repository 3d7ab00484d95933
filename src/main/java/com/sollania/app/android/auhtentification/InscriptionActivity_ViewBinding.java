/*
 * Connects InscriptionActivity to its layout. It finds the three text fields by id and sends
 * clicks on the sign-up and cancel buttons to createAccount and annuler. unbind sets the fields
 * and the target to null, so calling it a second time throws.
 */
package com.sollania.app.android.auhtentification;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollania.app.android.R;

public class InscriptionActivity_ViewBinding implements Unbinder {
    private InscriptionActivity target;

    public InscriptionActivity_ViewBinding(InscriptionActivity target, View source) {
        this.target = target;

        target.mEmail = Utils.findRequiredViewAsType(source, R.id.edit_text_email, "field 'mEmail'", EditText.class);
        target.mPassword = Utils.findRequiredViewAsType(source, R.id.edit_text_mot_de_passe, "field 'mPassword'", EditText.class);
        // If the layout lacks this id or the view is not an EditText, the constructor throws.
        target.mConfirmationPassword = Utils.findRequiredViewAsType(source, R.id.edit_text_confirmation_mot_de_passe, "field 'mConfirmationPassword'", EditText.class);
        // The debouncing listener ignores a click that comes right after another, which limits
        // repeated account-creation requests.
        Utils.findRequiredView(source, R.id.button_inscription, "method 'createAccount'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.createAccount();
            }
        });
        Utils.findRequiredView(source, R.id.button_annuler, "method 'annuler'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.annuler();
            }
        });
    }

    @Override
    public void unbind() {
        InscriptionActivity target = this.target;
        // The first unbind sets target to null, so any later call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEmail = null;
        target.mPassword = null;
        target.mConfirmationPassword = null;
    }
}
