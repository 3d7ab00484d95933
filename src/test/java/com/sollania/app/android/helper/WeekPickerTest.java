// Week picker and its purchase gate
package com.sollania.app.android.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sollania.app.android.AppTestBase;
import com.sollania.app.android.R;
import com.sollania.app.android.abonnement.AbonnementActivity;
import com.sollania.app.android.histoireAMediter.HistoireAMediterActivity;
import com.sollania.app.android.minuteApprentissage.MinuteApprentissageActivity;
import com.sollania.app.android.relaxation.RelaxationActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * Robolectric tests of the week picker in the relaxation, story and learning-minute lists. They
 * cover how many weeks it lists, which taps reopen the list on a week, which lead to the
 * subscription screen, and how bought products raise the number of open weeks. Native graphics
 * mode is set so drawables are really drawn for the colour comparisons.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WeekPickerTest extends AppTestBase {

    /**
     * Intent extra that carries the week. The value "CAL" opens a list on its picker, and a number
     * opens it on that week. The subscription screen receives the list's code instead.
     */
    private static final String WEEK = "com.myzencoach.WEEK";

    /** The round button of a week in the picker. */
    private static View week(Activity list, int week) {
        RecyclerView weeks = list.findViewById(R.id.recycler_nombre_semaines);
        // RecyclerView only creates views for items that are laid out. So the item is scrolled
        // into view and the looper is run first; otherwise findViewByPosition would give null for
        // an off-screen week such as 12.
        weeks.scrollToPosition(week);
        idle();
        return weeks.getLayoutManager().findViewByPosition(week).findViewById(R.id.frame_nombre_semaine);
    }

    /** Opens a list on its picker, taps a week, and gives the intent that the tap started. */
    private static Intent tap(Class<? extends Activity> screen, int number) {
        Activity list = start(screen, new Intent().putExtra(WEEK, "CAL"));
        // A tap must finish the picker and start the next screen; next gives that start's intent
        // for the callers to check.
        week(list, number).performClick();
        assertTrue(list.isFinishing());
        return next(list);
    }

    private static void assertOpens(Class<? extends Activity> screen, String week, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(week, intent.getStringExtra(WEEK));
    }

    @Test
    public void withoutAPurchaseWeeks0To2ReopenTheListAndWeek3OpensTheSubscriptionScreen() {
        signIn("lea@example.com");
        // With a limit of twelve and no purchase, weeks 0 to 12 are listed but only 0, 1 and 2 are
        // free.
        put("produits/tanzen", "nombreMaxSemaine", "12");
        Object[][] lists = {
                {RelaxationActivity.class, "MED"},
                {HistoireAMediterActivity.class, "HIS"},
                {MinuteApprentissageActivity.class, "MIN"}};
        for (Object[] list : lists) {
            // The table holds plain Objects, so the class is cast back and the unchecked warning
            // is silenced.
            @SuppressWarnings("unchecked")
            Class<? extends Activity> screen = (Class<? extends Activity>) list[0];
            Activity picker = start(screen, new Intent().putExtra(WEEK, "CAL"));
            // 13 items: weeks 0 through 12 inclusive for a limit of 12.
            assertEquals(13, ((RecyclerView) picker.findViewById(R.id.recycler_nombre_semaines)).getAdapter().getItemCount());
            assertEquals("0", ((TextView) week(picker, 0).findViewById(R.id.text_nombre_semaine)).getText().toString());
            assertEquals("12", ((TextView) week(picker, 12).findViewById(R.id.text_nombre_semaine)).getText().toString());

            // Each tap starts a fresh picker. Week 3 is the first locked one and passes the list's
            // code (MED, HIS or MIN) to the subscription screen.
            assertOpens(screen, "0", tap(screen, 0));
            assertOpens(screen, "2", tap(screen, 2));
            assertOpens(AbonnementActivity.class, (String) list[1], tap(screen, 3));
        }
    }

    @Test
    public void aFourWeekPurchaseOpensWeeksUpTo6() {
        String uid = signIn("lea@example.com");
        put("produits/tanzen", "nombreMaxSemaine", "12");
        // Three free weeks plus four bought ones give seven open weeks, 0 to 6.
        put("users/" + uid + "/achats/p1", "productId", "tanzen_4_semaines");
        assertOpens(RelaxationActivity.class, "6", tap(RelaxationActivity.class, 6));
        assertOpens(AbonnementActivity.class, "MED", tap(RelaxationActivity.class, 7));
    }

    @Test
    public void eightAndTwelveWeekPurchasesAddUpAndOtherProductsAddNothing() {
        String uid = signIn("lea@example.com");
        // The limit of 30 does not cap the sum. 3 free plus 8 plus 12 gives 23 open weeks, 0 to
        // 22, and the other product adds none.
        put("produits/tanzen", "nombreMaxSemaine", "30");
        put("users/" + uid + "/achats/p1", "productId", "tanzen_8_semaines");
        put("users/" + uid + "/achats/p2", "productId", "tanzen_12_semaines");
        put("users/" + uid + "/achats/p3", "productId", "autre_produit");
        assertOpens(RelaxationActivity.class, "22", tap(RelaxationActivity.class, 22));
        assertOpens(AbonnementActivity.class, "MED", tap(RelaxationActivity.class, 23));
    }

    @Test
    public void theCurrentWeekShowsPlayAndIsNotClickableOpenAndLockedWeeksShowTheirIcons() {
        signIn("lea@example.com");
        put("produits/tanzen", "nombreMaxSemaine", "12");
        // Opened on week 1 instead of the picker, so week 1 is the current week.
        RelaxationActivity list = start(RelaxationActivity.class, new Intent().putExtra(WEEK, "1"));
        assertEquals(colour(R.drawable.btn_circle_play), colour(week(list, 1).getBackground()));
        assertFalse(week(list, 1).isClickable());
        // Week 2 is open, with the plain circle, and clickable; week 3, past the free weeks, is
        // drawn locked.
        assertEquals(colour(R.drawable.btn_circle), colour(week(list, 2).getBackground()));
        assertTrue(week(list, 2).isClickable());
        assertEquals(colour(R.drawable.btn_circle_locked), colour(week(list, 3).getBackground()));
    }
}
