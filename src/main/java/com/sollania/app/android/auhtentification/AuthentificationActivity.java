/*
 * Shows an email and password sign-in form, checks that both fields are filled, then asks Firebase
 * Authentication to sign in. On success it sets RESULT_OK and closes. On failure it shows a toast
 * and the user stays on the screen. Two link methods open the registration or forgot-password
 * screen and close this one. Fields and click handlers exist only after ButterKnife.bind runs in
 * onCreate. Back is ignored, so the screen can be left only by signing in or by a link.
 */
package com.sollania.app.android.auhtentification;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.sollania.app.android.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;

public class AuthentificationActivity extends AppCompatActivity {

    /**
     * Filled by ButterKnife.bind from R.id.edit_text_email, and set back to null by the binding's
     * unbind.
     */
    EditText mEmail;

    EditText mPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentification);
        // Must come after setContentView, because binding looks up the views in the inflated
        // layout to fill mEmail and mPassword and to attach the click listeners.
        ButterKnife.bind(this);
    }

    public void goToInscription() {
        Intent intent = new Intent(this, InscriptionActivity.class);
        this.startActivity(intent);
        finish();
    }

    public void goToMdpOublie() {
        Intent intent = new Intent(this, MotDePasseOublieActivity.class);
        this.startActivity(intent);
        finish();
    }

    public void signIn() {
        Log.d("AuhtentActivity", "signIn:" + mEmail.getText().toString());

        // Each empty field returns early with a toast, so no Firebase request is sent. The email
        // is checked first, so if both fields are empty only the username message shows.
        if (null == mEmail.getText() || mEmail.getText().toString().equals("")) {
            Toast.makeText(this, "Entrez un nom d'utilisateur", Toast.LENGTH_SHORT).show();
            return;
        }
        if (null == mPassword.getText() || mPassword.getText().toString().equals("")) {
            Toast.makeText(this, "Entrez un mot de passe", Toast.LENGTH_SHORT).show();
            return;
        }
        // The call is asynchronous, so signIn returns at once and the outcome arrives in
        // onComplete. Passing this activity ties the listener to its lifecycle, and the listener
        // is removed when the activity stops.
        FirebaseAuth.getInstance()
                .signInWithEmailAndPassword(mEmail.getText().toString(), mPassword.getText().toString())
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            Log.d("AuhtentActivity", "signInWithEmail:success");
                            // RESULT_OK tells a caller that used startActivityForResult that the
                            // user is now signed in, then the screen closes.
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            // If sign in fails, display a message to the user.
                            Log.w("AuhtentActivity", "signInWithEmail:failure", task.getException());
                            Toast.makeText(AuthentificationActivity.this, "Utilisateur ou mot de passe incorrect",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Empty on purpose so Back does nothing.
     */
    @Override
    public void onBackPressed() {
        //nothing to do here
    }
}
