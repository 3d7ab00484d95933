// After-activity screen
package com.sollania.app.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.sollania.app.android.bonneAction.BonneActionActivity;
import com.sollania.app.android.defi.DefiActivity;
import com.sollania.app.android.histoireAMediter.HistoireAMediterActivity;
import com.sollania.app.android.minuteApprentissage.MinuteApprentissageActivity;
import com.sollania.app.android.relaxation.RelaxationActivity;

import org.junit.Test;

public class ApresActiviteActivityTest extends AppTestBase {

    /**
     * Stores two phrases, one for the given activity and one for "autre", so the screen must pick
     * its phrase by the activite field. Then starts the screen with that activity and week "3" as
     * extras.
     */
    private ApresActiviteActivity open(String activite) {
        put("phrasesApresActivites/p0", "activite", activite, "phrase", "Bravo !");
        put("phrasesApresActivites/x", "activite", "autre", "phrase", "Autre");
        return start(ApresActiviteActivity.class, new Intent()
                .putExtra("com.myzencoach.ACTIVITE", activite).putExtra("com.myzencoach.WEEK", "3"));
    }

    private static String phrase(ApresActiviteActivity screen) {
        return ((TextView) screen.findViewById(R.id.info_apres_actvite)).getText().toString();
    }

    @Test
    public void aLearningMinuteAsksForTheChallengesAndOuiOpensThemForTheWeek() {
        signIn("lea@example.com");
        ApresActiviteActivity screen = open("minuteApprentissage");
        // The text is the stored phrase, a newline, then a question. After minuteApprentissage the
        // question offers the unlocked challenges.
        assertEquals("Bravo !\nVeux-tu voir les défis débloqués ?", phrase(screen));

        screen.findViewById(R.id.oui_button).performClick();
        Intent intent = next(screen);
        assertEquals(DefiActivity.class.getName(), intent.getComponent().getClassName());
        // The week reaches the challenge list unchanged, as the same string.
        assertEquals("3", intent.getStringExtra("com.myzencoach.WEEK"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void afterAnotherActivityOuiAsksForAndOpensTheLaunchScreen() {
        signIn("lea@example.com");
        ApresActiviteActivity screen = open("relaxation");
        // After any other activity the question offers a return to the main menu instead.
        assertEquals("Bravo !\nVeux-tu retourner au menu principal ?", phrase(screen));

        screen.findViewById(R.id.oui_button).performClick();
        assertEquals(LaunchscreenActivity.class.getName(), next(screen).getComponent().getClassName());
    }

    @Test
    public void nonAndBackReturnToTheListOfThatActivityWithTheWeek() {
        signIn("lea@example.com");
        // Each row pairs an activite value with the list screen that non and back must open.
        // "inconnue" matches no list and falls back to the launch screen.
        String[][] cases = {
                {"minuteApprentissage", MinuteApprentissageActivity.class.getName()},
                {"relaxation", RelaxationActivity.class.getName()},
                {"histoiresAMediter", HistoireAMediterActivity.class.getName()},
                {"bonnesActions", BonneActionActivity.class.getName()},
                {"defis", DefiActivity.class.getName()},
                {"inconnue", LaunchscreenActivity.class.getName()}};
        for (String[] c : cases) {
            ApresActiviteActivity screen = open(c[0]);
            screen.findViewById(R.id.non_button).performClick();
            Intent intent = next(screen);
            // The activite value is the assertion message, so a failure names its row.
            assertEquals(c[0], c[1], intent.getComponent().getClassName());
            assertEquals("3", intent.getStringExtra("com.myzencoach.WEEK"));
            assertTrue(screen.isFinishing());

            // A new screen is opened because the previous one is already finishing.
            screen = open(c[0]);
            screen.onBackPressed();
            intent = next(screen);
            assertEquals(c[0], c[1], intent.getComponent().getClassName());
            assertEquals("3", intent.getStringExtra("com.myzencoach.WEEK"));
            assertTrue(screen.isFinishing());
        }
    }
}
