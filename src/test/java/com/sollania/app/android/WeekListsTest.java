// Week lists of relaxations, stories and learning minutes
package com.sollania.app.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sollania.app.android.histoireAMediter.HistoireAMediterActivity;
import com.sollania.app.android.histoireAMediter.HistoireAMediterLectureActivity;
import com.sollania.app.android.minuteApprentissage.MinuteApprenstissageLectureActivity;
import com.sollania.app.android.minuteApprentissage.MinuteApprentissageActivity;
import com.sollania.app.android.relaxation.RelaxationActivity;
import com.sollania.app.android.relaxation.RelaxationLectureActivity;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * Checks the three week-list screens with one shared routine, plus the picker toggle, back
 * routing, early destroy and live deletion; runs under native graphics so drawable colours can be
 * compared.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WeekListsTest extends AppTestBase {

    /**
     * Builds the intent that picks a week; "CAL" asks for the week picker instead of a list.
     */
    private static Intent week(String week) {
        return new Intent().putExtra("com.myzencoach.WEEK", week);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Seeds two week-1 items and one week-2 item, marks a2 as done for the user, then checks the
     * CAL picker, the week-1 list and a row click; the three screens differ only in ids,
     * collections, drawables and extra names.
     */
    private static void checkList(String uid, Class<? extends Activity> screen, String collection, String calTitle,
                                  int listId, int titleId, int frameId, String doneCollection, int done, int notDone,
                                  Class<? extends Activity> player, String idExtra) {
        put(collection + "/a1", "identifiant", "a1", "title", "Premier", "week", "1", "duree", "5 min");
        put(collection + "/b1", "identifiant", "b1", "title", "Autre semaine", "week", "2", "duree", "5 min");
        put(collection + "/a2", "identifiant", "a2", "title", "Deuxième", "week", "1", "duree", "5 min");
        // Only a2 is recorded as done, under users/<uid>/<doneCollection>/a2.
        put("users/" + uid + "/" + doneCollection + "/a2", "identifiant", "a2", "title", "Deuxième");

        Activity cal = start(screen, week("CAL"));
        assertEquals(calTitle, text(cal.findViewById(R.id.semaine_en_cours)));
        assertEquals(View.VISIBLE, cal.findViewById(R.id.recycler_nombre_semaines).getVisibility());
        // In CAL the picker is visible and the list is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, cal.findViewById(listId).getVisibility());

        Activity list = start(screen, week("1"));
        // The header has two spaces between Semaine and the number.
        assertEquals("Semaine  1", text(list.findViewById(R.id.semaine_en_cours)));
        RecyclerView rows = list.findViewById(listId);
        // Two rows: b1 of week 2 is filtered out, and a1 comes before a2.
        assertEquals(2, rows.getChildCount());
        assertEquals("Premier", text(rows.getChildAt(0).findViewById(titleId)));
        assertEquals("Deuxième", text(rows.getChildAt(1).findViewById(titleId)));
        // calTitle serves only as the assertion message; a1 must have the not-done background and
        // a2 the done one.
        assertEquals(calTitle, colour(notDone), colour(rows.getChildAt(0).findViewById(frameId).getBackground()));
        assertEquals(calTitle, colour(done), colour(rows.getChildAt(1).findViewById(frameId).getBackground()));

        // Clicking the done row still opens the player with its id and the week, and finishes the
        // list.
        rows.getChildAt(1).performClick();
        Intent intent = next(list);
        assertEquals(player.getName(), intent.getComponent().getClassName());
        assertEquals("a2", intent.getStringExtra(idExtra));
        assertEquals("1", intent.getStringExtra("com.myzencoach.WEEK"));
        assertTrue(list.isFinishing());
    }

    @Test
    public void eachListShowsThePickerInCalOrTheWeeksItemsWithTheDoneOnesMarkedAndARowOpensThePlayer() {
        String uid = signIn("lea@example.com");
        // nombreMaxSemaine is written as a string value, as in the other tests.
        put("produits/tanzen", "nombreMaxSemaine", "12");
        checkList(uid, RelaxationActivity.class, "relaxation", "Méditation", R.id.recycler_relaxation,
                R.id.relaxation_item_title, R.id.frame_relaxation, "relaxationRealisees",
                R.drawable.fond_item_relaxation_fait, R.drawable.fond_item_relaxation,
                RelaxationLectureActivity.class, "com.myzencoach.REL_APP");
        checkList(uid, HistoireAMediterActivity.class, "histoiresAMediter", "Histoire", R.id.recycler_histoire_a_mediter,
                R.id.histoire_a_mediter_item_title, R.id.frame_histoire_a_mediter, "histoiresAMediterRealisees",
                R.drawable.fond_item_histoire_fait, R.drawable.fond_item_histoire,
                HistoireAMediterLectureActivity.class, "com.myzencoach.HIS_APP");
        checkList(uid, MinuteApprentissageActivity.class, "minuteApprentissage", "Apprentissage", R.id.recycler_minutes_apprentissage,
                R.id.minute_apprentissage_item_title, R.id.frame_minute_apprentissage, "minuteApprentissageRealisees",
                R.drawable.fond_item_minute_fait, R.drawable.fond_item_minute,
                MinuteApprenstissageLectureActivity.class, "com.myzencoach.MIN_APP");
    }

    @Test
    public void leavingStoriesOrMinutesBeforeTheWeeksLoadIsQuiet() {
        signIn("lea@example.com");
        // Each screen is created and destroyed at once, before its week reads are delivered;
        // idle() then runs them, and the test passes if nothing throws. setClassName gives each
        // intent an explicit component.
        for (Class<? extends Activity> type : Arrays.asList(HistoireAMediterActivity.class, MinuteApprentissageActivity.class)) {
            Robolectric.buildActivity(type, week("1").setClassName("com.sollania.app.android", type.getName())).create().destroy();
            idle();
        }
    }

    @Test
    public void theCalendarIconOpensThePickerBackClosesItThenGoesHome() {
        signIn("lea@example.com");
        put("produits/tanzen", "nombreMaxSemaine", "12");
        put("relaxation/a1", "identifiant", "a1", "title", "Premier", "week", "1");
        RelaxationActivity list = start(RelaxationActivity.class, week("1"));
        View rows = list.findViewById(R.id.recycler_relaxation);
        View picker = list.findViewById(R.id.recycler_nombre_semaines);

        // The calendar icon swaps the views: picker shown, list hidden.
        list.findViewById(R.id.calendar_image).performClick();
        idle();
        assertEquals(View.VISIBLE, picker.getVisibility());
        assertEquals(View.INVISIBLE, rows.getVisibility());

        // The first back only closes the picker; the second one leaves for the launch screen.
        list.onBackPressed();
        idle();
        assertEquals(View.INVISIBLE, picker.getVisibility());
        assertEquals(View.VISIBLE, rows.getVisibility());

        list.onBackPressed();
        assertEquals(LaunchscreenActivity.class.getName(), next(list).getComponent().getClassName());
        assertTrue(list.isFinishing());

        // From CAL a single back goes straight to the launch screen.
        RelaxationActivity cal = start(RelaxationActivity.class, week("CAL"));
        cal.onBackPressed();
        assertEquals(LaunchscreenActivity.class.getName(), next(cal).getComponent().getClassName());
    }

    @Test
    public void aDeletedItemLeavesTheListAndTheRowsStayRecyclable() {
        signIn("lea@example.com");
        put("produits/tanzen", "nombreMaxSemaine", "12");
        put("relaxation/a1", "identifiant", "a1", "title", "Premier", "week", "1");
        put("relaxation/a2", "identifiant", "a2", "title", "Deuxième", "week", "1");
        RecyclerView rows = start(RelaxationActivity.class, week("1")).findViewById(R.id.recycler_relaxation);
        // The row holder must stay recyclable both before and after the list changes.
        assertTrue(rows.getChildViewHolder(rows.getChildAt(1)).isRecyclable());

        // Deleting a1 in the store removes its row once idle() delivers the change, leaving a2 as
        // the only row.
        result(doc("relaxation/a1").delete());
        idle();
        assertEquals(1, rows.getChildCount());
        assertEquals("Deuxième", text(rows.getChildAt(0).findViewById(R.id.relaxation_item_title)));
        assertTrue(rows.getChildViewHolder(rows.getChildAt(0)).isRecyclable());
    }
}
