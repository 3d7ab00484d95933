// Forgotten password.
package com.sollania.app.android.auhtentification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.google.firebase.auth.FirebaseAuth;
import com.sollania.app.android.AppTestBase;
import com.sollania.app.android.MainActivity;
import com.sollania.app.android.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class MotDePasseOublieActivityTest extends AppTestBase {

    /**
     * Types the address, taps the reset button, then drains queued work so the toast and any
     * started activity are in place.
     */
    private static void send(Activity screen, String email) {
        ((EditText) screen.findViewById(R.id.edit_text_email)).setText(email);
        screen.findViewById(R.id.button_mot_de_passe_oublie).performClick();
        idle();
    }

    @Test
    public void aKnownAddressGetsTheEmailInFrenchAndReturnsToMainActivity() {
        // The account must exist for the reset email to succeed, and signing out leaves the screen
        // with no current user.
        signIn("lea@example.com");
        FirebaseAuth.getInstance().signOut();
        MotDePasseOublieActivity screen = start(MotDePasseOublieActivity.class);
        send(screen, "lea@example.com");
        assertEquals("Email envoyé", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), next(screen).getComponent().getClassName());
        assertTrue(screen.isFinishing());
        // The first FirebaseAuth log line must mention language fr, meaning the reset email was
        // requested in French.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAuth").get(0).msg.contains("language fr"));
    }

    @Test
    public void anEmptyOrUnknownAddressShowsItsMessageAndStays() {
        MotDePasseOublieActivity screen = start(MotDePasseOublieActivity.class);
        send(screen, "");
        assertEquals("Entrez une adresse email", ShadowToast.getTextOfLatestToast());
        send(screen, "paul@example.com");
        assertEquals("Erreur lors de l'envoi de l'email", ShadowToast.getTextOfLatestToast());
        // After both errors the screen stays open and nothing has been started.
        assertFalse(screen.isFinishing());
        assertNull(next(screen));
        // The back key leads to MainActivity and finishes the screen.
        screen.onBackPressed();
        assertEquals(MainActivity.class.getName(), next(screen).getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
