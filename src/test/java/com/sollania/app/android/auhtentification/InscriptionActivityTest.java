// Sign up.
package com.sollania.app.android.auhtentification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.sollania.app.android.AppTestBase;
import com.sollania.app.android.MainActivity;
import com.sollania.app.android.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class InscriptionActivityTest extends AppTestBase {

    /**
     * Fills email, password and confirmation, taps the sign-up button, then drains queued work so
     * the result can be checked right away.
     */
    private static void signUp(Activity screen, String email, String password, String confirmation) {
        ((EditText) screen.findViewById(R.id.edit_text_email)).setText(email);
        ((EditText) screen.findViewById(R.id.edit_text_mot_de_passe)).setText(password);
        ((EditText) screen.findViewById(R.id.edit_text_confirmation_mot_de_passe)).setText(confirmation);
        screen.findViewById(R.id.button_inscription).performClick();
        idle();
    }

    @Test
    public void aNewAccountCreatesItsUserDocumentAndReturnsOk() {
        InscriptionActivity screen = start(InscriptionActivity.class);
        signUp(screen, "lea@example.com", "secret1", "secret1");
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
        // getCurrentUser is non-null here because a successful sign-up leaves the new account
        // signed in; its uid keys the user document.
        DocumentSnapshot user = read("users/" + FirebaseAuth.getInstance().getCurrentUser().getUid());
        // Today is formatted as yyyy-MM-dd in the default time zone, e.g. a run on the 3rd of
        // March gives a string ending in -03-03, and both date fields must equal it.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals("lea@example.com", user.getString("nom"));
        assertEquals(today, user.getString("dateInscription"));
        assertEquals(today, user.getString("dateDerniereConnexion"));
        // A new account starts with one connection day and premiereConnexion set to true.
        assertEquals(1L, (long) user.getLong("nbJoursConnexion"));
        assertEquals(true, user.getBoolean("premiereConnexion"));
    }

    @Test
    public void theChecksRunInOrderAndEachFailureShowsItsMessage() {
        // An account for paul is made and then signed out, so the duplicate-address row below has
        // an existing address to collide with.
        signIn("paul@example.com");
        FirebaseAuth.getInstance().signOut();
        InscriptionActivity screen = start(InscriptionActivity.class);
        // Each row holds email, password, confirmation and the expected toast, and each row fixes
        // the field that failed in the row before, so only the next check fails. The confirmation
        // "secret1 " differs from the password only by a trailing space. The password "abc" has 3
        // characters, fewer than 6. The address "lea" is not a valid email, so account creation
        // itself fails.
        String[][] cases = {
                {"", "", "", "Entrez un nom d'utilisateur"},
                {"lea@example.com", "", "", "Entrez un mot de passe"},
                {"lea@example.com", "secret1", "", "Confirmer le mot de passe"},
                {"lea@example.com", "secret1", "secret1 ", "Les 2 mots de passe sont différents"},
                {"lea@example.com", "abc", "abc", "Le mot de passe doit contenir au moins 6 caractères."},
                {"paul@example.com", "secret2", "secret2", "L'adresse e-mail est déjà utilisée par un autre compte."},
                {"lea", "secret1", "secret1", "La création de compte à échouée."}};
        // One screen is reused for every row, and each call overwrites all three fields.
        for (String[] c : cases) {
            signUp(screen, c[0], c[1], c[2]);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        // After all seven failures the screen stays open, nobody is signed in and the users
        // collection holds no documents.
        assertFalse(screen.isFinishing());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals(0, readAll("users").getDocuments().size());
    }

    @Test
    public void cancelAndBackOpenMainActivity() {
        InscriptionActivity screen = start(InscriptionActivity.class);
        screen.findViewById(R.id.button_annuler).performClick();
        idle();
        assertEquals(MainActivity.class.getName(), next(screen).getComponent().getClassName());
        assertTrue(screen.isFinishing());
        screen = start(InscriptionActivity.class);
        screen.onBackPressed();
        assertEquals(MainActivity.class.getName(), next(screen).getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
