/*
 * Registration screen. It checks the email, password and confirmation fields, then creates a
 * Firebase Authentication account. After that, inside a Firestore query callback, it writes a
 * profile document for the new user at users/<uid> and returns RESULT_OK. Failed account creation
 * is turned into a French toast chosen by exception type. Cancel and Back both start MainActivity
 * and close this screen. Fields and click handlers are bound by ButterKnife.bind in onCreate.
 */
package com.sollania.app.android.auhtentification;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.sollania.app.android.MainActivity;
import com.sollania.app.android.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;
import com.google.firebase.auth.FirebaseAuthWeakPasswordException;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class InscriptionActivity extends AppCompatActivity {

    EditText mEmail;

    EditText mPassword;

    /**
     * Second password entry, which createAccount requires to match mPassword exactly.
     */
    EditText mConfirmationPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inscription);
        ButterKnife.bind(this);
    }

    /**
     * Checks run in this order: email, password, confirmation, then equality. The first failure
     * shows its toast and stops. For example, password "abc" with confirmation "abd" passes the
     * empty checks but stops at the mismatch, so no account is created.
     */
    public void createAccount() {
        Log.d("InscriptActivity", "createAccount:" + mEmail.getText().toString());
        if (mEmail.getText() == null || mEmail.getText().toString().equals("")) {
            Toast.makeText(this, "Entrez un nom d'utilisateur", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mPassword.getText() == null || mPassword.getText().toString().equals("")) {
            Toast.makeText(this, "Entrez un mot de passe", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mConfirmationPassword.getText() == null || mConfirmationPassword.getText().toString().equals("")) {
            Toast.makeText(this, "Confirmer le mot de passe", Toast.LENGTH_SHORT).show();
            return;
        }
        // Plain string equality, so case and spaces count.
        if (!mPassword.getText().toString().equals(mConfirmationPassword.getText().toString())) {
            Toast.makeText(this, "Les 2 mots de passe sont différents", Toast.LENGTH_SHORT).show();
            return;
        }
        // Asynchronous, with the listener tied to this activity's lifecycle, so it is removed when
        // the activity stops.
        FirebaseAuth.getInstance()
                .createUserWithEmailAndPassword(mEmail.getText().toString(), mPassword.getText().toString())
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            Log.d("InscriptActivity", "createUserWithEmail:success");
                            // Add user to Firestore database
                            FirebaseFirestore.getInstance().collection("users").get()
                                    .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                                        @Override
                                        public void onComplete(Task<QuerySnapshot> task) {
                                            Date date = new Date();
                                            // yyyy-MM-dd gives a four-digit year, two-digit month
                                            // and two-digit day joined by hyphens, in the device's
                                            // default time zone. Both date fields get the same
                                            // value.
                                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                                            Map<String, Object> create = new HashMap<>();
                                            // Firebase signs in an account as soon as
                                            // createUserWithEmailAndPassword succeeds, so
                                            // getCurrentUser returns the new account here.
                                            create.put("nom", FirebaseAuth.getInstance().getCurrentUser().getEmail());
                                            create.put("dateInscription", simpleDateFormat.format(date));
                                            create.put("dateDerniereConnexion", simpleDateFormat.format(date));
                                            // Starting values for a first visit: a count of one
                                            // connection day, and the first-connection flag set to
                                            // true.
                                            create.put("nbJoursConnexion", 1);
                                            create.put("premiereConnexion", true);
                                            // The document id is the Auth uid, which links the
                                            // profile to the account. set replaces any document
                                            // already stored under that id.
                                            FirebaseFirestore.getInstance().collection("users")
                                                    .document(FirebaseAuth.getInstance().getCurrentUser().getUid())
                                                    .set(create);
                                            Log.d("UserManagement", "User créé");
                                            // The result is set and the screen closes right after
                                            // the write is issued, without waiting for Firestore
                                            // to confirm it.
                                            setResult(RESULT_OK);
                                            finish();
                                        }
                                    });
                        } else {
                            // If account creation fails, display a message to the user.
                            Log.w("InscriptActivity", "createUserWithEmail:failure", task.getException());
                            String errorMessage;
                            // The exception type picks the message: one for a weak password, one
                            // for an email already in use, and a generic failure text for anything
                            // else.
                            if (task.getException() instanceof FirebaseAuthWeakPasswordException) {
                                errorMessage = "Le mot de passe doit contenir au moins 6 caractères.";
                            } else if (task.getException() instanceof FirebaseAuthUserCollisionException) {
                                errorMessage = "L'adresse e-mail est déjà utilisée par un autre compte.";
                            } else {
                                errorMessage = "La création de compte à échouée.";
                            }
                            Toast.makeText(InscriptionActivity.this, errorMessage,
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }

    /**
     * Cancel starts MainActivity as a new activity, then closes this screen.
     */
    public void annuler() {
        Intent intent = new Intent(this, MainActivity.class);
        this.startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back behaves the same as annuler.
        Intent intent = new Intent(this, MainActivity.class);
        this.startActivity(intent);
        finish();
    }

}
