// Bottom toolbar (on the launch screen).
package com.sollania.app.android.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.sollania.app.android.AppTestBase;
import com.sollania.app.android.LaunchscreenActivity;
import com.sollania.app.android.R;
import com.sollania.app.android.bonneAction.BonneActionActivity;
import com.sollania.app.android.defi.DefiActivity;
import com.sollania.app.android.histoireAMediter.HistoireAMediterActivity;
import com.sollania.app.android.minuteApprentissage.MinuteApprentissageActivity;
import com.sollania.app.android.relaxation.RelaxationActivity;
import com.nex3z.notificationbadge.NotificationBadge;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ToolbarNavigatorTest extends AppTestBase {

    @Test
    public void theFiveButtonsOpenTheirListsAtTheWeekPickerAndTheBadgeCountsNewChallenges() {
        String uid = signIn("lea@example.com");
        // Two documents under nouveauxDefis make the badge show "2".
        put("users/" + uid + "/nouveauxDefis/d1", "content", "Souris");
        put("users/" + uid + "/nouveauxDefis/d2", "content", "Chante");
        LaunchscreenActivity home = start(LaunchscreenActivity.class);
        assertEquals("2", ((NotificationBadge) home.findViewById(R.id.badge)).getTextView().getText().toString());

        // Buttons and lists are paired by index.
        int[] buttons = {R.id.min_apprent_toolbar, R.id.hist_mediter_toolbar, R.id.bonnes_actions_toolbar, R.id.relaxation_toolbar, R.id.defi_toolbar};
        Class<?>[] lists = {MinuteApprentissageActivity.class, HistoireAMediterActivity.class, BonneActionActivity.class, RelaxationActivity.class, DefiActivity.class};
        // A new home screen is started each time, because each tap finishes the one before. Every
        // list opens at week "CAL", the week picker.
        for (int i = 0; i < buttons.length; i++) {
            home = start(LaunchscreenActivity.class);
            home.findViewById(buttons[i]).performClick();
            Intent list = next(home);
            assertEquals(lists[i].getName(), list.getComponent().getClassName());
            assertEquals("CAL", list.getStringExtra("com.myzencoach.WEEK"));
            assertTrue(home.isFinishing());
        }
    }

    @Test
    public void aDoubleTapBeforeTheBadgeCountArrivesOpensThePageOnce() {
        signIn("lea@example.com");
        // Built without a drain of queued work, so the badge count has not arrived when the two
        // taps land.
        LaunchscreenActivity home = Robolectric.buildActivity(LaunchscreenActivity.class).create().start().resume().get();
        home.findViewById(R.id.defi_toolbar).performClick();
        home.findViewById(R.id.defi_toolbar).performClick();
        idle();
        // Only one activity is started: the first next gives DefiActivity and the second finds
        // nothing more.
        assertEquals(DefiActivity.class.getName(), next(home).getComponent().getClassName());
        assertNull(next(home));
    }
}
