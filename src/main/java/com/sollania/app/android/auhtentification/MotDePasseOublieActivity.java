/*
 * Forgot-password screen. It checks that the email field is filled, then asks Firebase
 * Authentication to send a password-reset email to that address. On success it shows a toast,
 * starts MainActivity and closes. On failure it shows an error toast and stays open. Back also
 * returns to MainActivity.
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
import com.google.firebase.auth.FirebaseAuth;

public class MotDePasseOublieActivity extends AppCompatActivity {

    EditText mEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mot_de_passe_oublie);
        ButterKnife.bind(this);
        // Sets French as the language Firebase uses for the emails it sends, before any sendEmail
        // call.
        FirebaseAuth.getInstance().setLanguageCode("fr");
    }

    public void sendEmail() {
        // An empty field stops here with a toast, and no request is made.
        if (null == mEmail.getText() || mEmail.getText().toString().equals("")) {
            Toast.makeText(this, "Entrez une adresse email", Toast.LENGTH_SHORT).show();
            return;
        }
        FirebaseAuth.getInstance()
                .sendPasswordResetEmail(mEmail.getText().toString())
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        if (task.isSuccessful()) {
                            Log.d("MdpOublActivity", "Email sent.");
                            Toast.makeText(MotDePasseOublieActivity.this, "Email envoyé",
                                    Toast.LENGTH_SHORT).show();
                            // Starts MainActivity explicitly instead of only closing this screen.
                            Intent intent = new Intent(MotDePasseOublieActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            Log.w("MdpOublActivity", "signInWithEmail:failure", task.getException());
                            Toast.makeText(MotDePasseOublieActivity.this, "Erreur lors de l'envoi de l'email",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Back starts MainActivity, the same as after a successful send.
        Intent intent = new Intent(this, MainActivity.class);
        this.startActivity(intent);
        finish();
    }
}
