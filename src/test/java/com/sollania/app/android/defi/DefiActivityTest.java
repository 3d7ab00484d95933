// Challenges
package com.sollania.app.android.defi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sollania.app.android.AppTestBase;
import com.sollania.app.android.R;
import com.sollania.app.android.minuteApprentissage.MinuteApprentissageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class DefiActivityTest extends AppTestBase {

    /**
     * Starts the challenge list with the week passed as a string extra.
     */
    private static DefiActivity open(String week) {
        return start(DefiActivity.class, new Intent().putExtra("com.myzencoach.WEEK", week));
    }

    @Test
    public void newChallengesMoveToTheWeekAndOuiMarksOneDoneWithItsPoints() {
        String uid = signIn("lea@example.com");
        put("produits/tanzen", "nombreMaxSemaine", "12");
        put("users/" + uid, "points", 10L);
        // A challenge waiting under nouveauxDefis must be moved into defis when the screen opens.
        put("users/" + uid + "/nouveauxDefis/d1", "content", "Range ta chambre.", "title", "L'ordre", "points", 3L, "week", "2");
        put("phrasesApresActivites/p1", "activite", "defis", "phrase", "Défi relevé !");
        DefiActivity screen = open("2");
        // Opening moves d1 into defis, empties nouveauxDefis and leaves the points at 10, since no
        // challenge is done yet.
        assertEquals("Range ta chambre.", read("users/" + uid + "/defis/d1").getString("content"));
        assertTrue(readAll("users/" + uid + "/nouveauxDefis").getDocuments().isEmpty());
        assertEquals(10L, (long) read("users/" + uid).getLong("points"));
        View row = screen.mDefiRecycler.findViewHolderForAdapterPosition(0).itemView;
        // The row's title view shows the challenge content, not its title field.
        assertEquals("Range ta chambre.", ((TextView) row.findViewById(R.id.defi_item_title)).getText().toString());

        row.performClick();
        idle();
        assertEquals(screen.getString(R.string.text_box_defi), screen.messageText.getText().toString());
        assertTrue(screen.messageText.isAttachedToWindow());
        // Two idle rounds let the Oui work finish: d1 is copied to defisRealisees, the points
        // become 10 + 3 = 13 and the panel shows the defis phrase.
        screen.actionButton.performClick();
        idle();
        idle();
        assertEquals("Range ta chambre.", read("users/" + uid + "/defisRealisees/d1").getString("content"));
        assertEquals(13L, (long) read("users/" + uid).getLong("points"));
        assertEquals("Défi relevé !", screen.messageText.getText().toString());

        // The action button on the phrase restarts the list for the same week, "2".
        screen.actionButton.performClick();
        Intent reload = next(screen);
        assertEquals(DefiActivity.class.getName(), reload.getComponent().getClassName());
        assertEquals("2", reload.getStringExtra("com.myzencoach.WEEK"));
    }

    @Test
    public void nonTappedDuringTheFadeClosesThePanelAndLeavingBeforeTheLoadsIsQuiet() {
        String uid = signIn("lea@example.com");
        put("produits/tanzen", "nombreMaxSemaine", "12");
        // Here the challenge is put straight into defis, so nothing is waiting in nouveauxDefis.
        put("users/" + uid + "/defis/d1", "content", "Range ta chambre.", "title", "L'ordre", "points", 3L, "week", "2");
        DefiActivity screen = open("2");
        screen.mDefiRecycler.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        // Dismiss is tapped before the Oui work runs, and the panel and mask must still close.
        screen.actionButton.performClick();
        screen.dismissButton.performClick();
        idle();
        idle();
        assertFalse(screen.messageText.isAttachedToWindow());
        assertEquals(View.GONE, screen.mMaskMain.getVisibility());

        // Destroys a second instance before its loads answer; it passes if the late callbacks
        // throw nothing.
        Robolectric.buildActivity(DefiActivity.class, new Intent().putExtra("com.myzencoach.WEEK", "2")
                .setClassName("com.sollania.app.android", DefiActivity.class.getName())).create().destroy();
        idle();
    }

    @Test
    public void aWeekWithoutChallengesShowsTheEmptyPanelButTheCalendarShowsThePicker() {
        String uid = signIn("lea@example.com");
        put("produits/tanzen", "nombreMaxSemaine", "12");
        // The only challenge belongs to week 5, so week 2 has none.
        put("users/" + uid + "/defis/d9", "content", "Autre semaine", "title", "T", "points", 3L, "week", "5");
        DefiActivity screen = open("2");
        assertEquals(View.VISIBLE, screen.mDefiVide.getVisibility());
        assertEquals(screen.getString(R.string.text_aucun_defi),
                ((TextView) screen.findViewById(R.id.info_defi_vide)).getText().toString());
        // The empty panel's button opens MinuteApprentissageActivity for the same week and
        // finishes this screen.
        screen.findViewById(R.id.ok_button).performClick();
        Intent intent = next(screen);
        assertEquals(MinuteApprentissageActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("2", intent.getStringExtra("com.myzencoach.WEEK"));
        assertTrue(screen.isFinishing());

        // With week "CAL" the empty panel stays invisible and the week picker list is shown
        // instead.
        screen = open("CAL");
        assertEquals(View.INVISIBLE, screen.mDefiVide.getVisibility());
        assertEquals(View.VISIBLE, screen.mNombreSemainesRecycler.getVisibility());
    }
}
