/*
 * Connects AuthentificationActivity to its layout. The constructor finds the two text fields and
 * three clickable views by id, stores the fields in the activity, and sends each click to signIn,
 * goToMdpOublie or goToInscription. unbind clears the fields and the stored target, so it can
 * succeed only once.
 */
package com.sollania.app.android.auhtentification;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollania.app.android.R;

public class AuthentificationActivity_ViewBinding implements Unbinder {
    private AuthentificationActivity target;

    public AuthentificationActivity_ViewBinding(AuthentificationActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not an EditText, and
        // the quoted text names the member in that error.
        target.mEmail = Utils.findRequiredViewAsType(source, R.id.edit_text_email, "field 'mEmail'", EditText.class);
        target.mPassword = Utils.findRequiredViewAsType(source, R.id.edit_text_mot_de_passe, "field 'mPassword'", EditText.class);
        // The debouncing listener ignores a click that follows too closely on the previous one,
        // which limits repeated sign-in requests.
        Utils.findRequiredView(source, R.id.email_button, "method 'signIn'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.signIn();
            }
        });
        Utils.findRequiredView(source, R.id.lien_mdp_oublie, "method 'goToMdpOublie'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.goToMdpOublie();
            }
        });
        Utils.findRequiredView(source, R.id.lien_creation_compte, "method 'goToInscription'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.goToInscription();
            }
        });
    }

    @Override
    public void unbind() {
        AuthentificationActivity target = this.target;
        // After the first unbind, target is null, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEmail = null;
        target.mPassword = null;
    }
}
