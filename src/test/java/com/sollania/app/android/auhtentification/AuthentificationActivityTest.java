// Sign in.
package com.sollania.app.android.auhtentification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.google.firebase.auth.FirebaseAuth;
import com.sollania.app.android.AppTestBase;
import com.sollania.app.android.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AuthentificationActivityTest extends AppTestBase {

    private AuthentificationActivity screen;

    @Before
    public void openSignIn() {
        signIn("lea@example.com");
        FirebaseAuth.getInstance().signOut();
        screen = start(AuthentificationActivity.class);
    }

    /**
     * Types into the email and password fields and taps the button; the caller's screen field must
     * already hold a started activity.
     */
    private void signInWith(String email, String password) {
        ((EditText) screen.findViewById(R.id.edit_text_email)).setText(email);
        ((EditText) screen.findViewById(R.id.edit_text_mot_de_passe)).setText(password);
        screen.findViewById(R.id.email_button).performClick();
        // Lets the queued sign-in work and its callbacks run, so the toast, result code and
        // finishing state can be checked right after the call.
        idle();
    }

    @Test
    public void theRightPasswordSignsInAndReturnsOk() {
        // The test relies on the account made in openSignIn accepting secret1.
        signInWith("lea@example.com", "secret1");
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anEmptyFieldOrAWrongPasswordShowsItsMessageAndStays() {
        // The checks fire in order: empty email, then empty password, then a wrong password, then
        // an address with no account; the last two share one message.
        signInWith("", "secret1");
        assertEquals("Entrez un nom d'utilisateur", ShadowToast.getTextOfLatestToast());
        signInWith("lea@example.com", "");
        assertEquals("Entrez un mot de passe", ShadowToast.getTextOfLatestToast());
        signInWith("lea@example.com", "wrong12");
        assertEquals("Utilisateur ou mot de passe incorrect", ShadowToast.getTextOfLatestToast());
        signInWith("paul@example.com", "secret1");
        assertEquals("Utilisateur ou mot de passe incorrect", ShadowToast.getTextOfLatestToast());
        // None of the four failed attempts left a user signed in.
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        // Back on the sign-in screen neither finishes it nor starts another activity, which next
        // returning null confirms.
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        assertNull(next(screen));
    }

    @Test
    public void theLinksOpenSignUpAndPasswordResetAndCloseSignIn() {
        // Each link starts its target and finishes sign-in, so a fresh screen is started before
        // the second link is tried.
        screen.findViewById(R.id.lien_creation_compte).performClick();
        idle();
        assertEquals(InscriptionActivity.class.getName(), next(screen).getComponent().getClassName());
        assertTrue(screen.isFinishing());
        screen = start(AuthentificationActivity.class);
        screen.findViewById(R.id.lien_mdp_oublie).performClick();
        idle();
        assertEquals(MotDePasseOublieActivity.class.getName(), next(screen).getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
