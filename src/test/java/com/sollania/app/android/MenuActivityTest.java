// Menu; log out
package com.sollania.app.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.sollania.app.android.abonnement.AbonnementActivity;
import com.sollania.app.android.auhtentification.AuthentificationActivity;
import com.sollania.app.android.guide.GuideActivity;
import com.sollania.app.android.mentionsLegales.MentionsLegalesActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Menu entries; log out through the confirm panel. */
public class MenuActivityTest extends AppTestBase {

    /** Taps the menu row that shows label (scrolled into view first). */
    private static void tap(MenuActivity menu, String label) {
        // Rows are scrolled into view one at a time because a RecyclerView only binds views for
        // laid-out positions, and findViewHolderForAdapterPosition gives null for the rest.
        RecyclerView list = menu.mMenuRecycler;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            idle();
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (((TextView) row.findViewById(R.id.menuTextView)).getText().toString().equals(label)) {
                // The click goes to the row's frame_parameter view, not to the row itself.
                row.findViewById(R.id.frame_parameter).performClick();
                idle();
                return;
            }
        }
        // Reaching the end means no row shows label, so the test fails naming it.
        throw new AssertionError("no row " + label);
    }

    private static boolean shown(View view) {
        // A view counts as shown only while WindowManagerGlobal holds it as a window root; the
        // confirm panel's views are checked this way.
        return WindowManagerGlobal.getInstance().getWindowViews().contains(view);
    }

    /**
     * Opens the entry in a fresh menu and returns the target class name; each such entry must
     * finish the menu and pass no WEEK extra.
     */
    private static String opened(String label) {
        MenuActivity menu = start(MenuActivity.class);
        tap(menu, label);
        Intent intent = next(menu);
        assertTrue(menu.isFinishing());
        assertFalse(intent.hasExtra("com.myzencoach.WEEK"));
        return intent.getComponent().getClassName();
    }

    @Test
    public void eachEntryOpensItsScreenAndBackOpensTheLaunchScreen() {
        signIn("lea@example.com");
        assertEquals(GuideActivity.class.getName(), opened("Guide"));
        assertEquals(AbonnementActivity.class.getName(), opened("Achats"));
        assertEquals(MentionsLegalesActivity.class.getName(), opened("Mentions légales"));

        // This entry opens an ACTION_VIEW link instead of a screen and leaves the menu running.
        MenuActivity menu = start(MenuActivity.class);
        tap(menu, "Rejoignez-nous");
        Intent page = next(menu);
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(Uri.parse("fb://page/123456789012345"), page.getData());
        assertFalse(menu.isFinishing());

        menu.onBackPressed();
        assertEquals(LaunchscreenActivity.class.getName(), next(menu).getComponent().getClassName());
    }

    @Test
    public void logOutAsksFirstThenSignsOutAndRoutesToSignIn() {
        signIn("lea@example.com");
        // firstStart=false makes the MainActivity reached after sign-out route to sign-in rather
        // than the walkthrough.
        RuntimeEnvironment.getApplication().getSharedPreferences("prefs", Context.MODE_PRIVATE).edit()
                .putBoolean("firstStart", false).commit();
        MenuActivity menu = start(MenuActivity.class);
        tap(menu, "Me déconnecter");
        // Tapping log out signs nothing out yet: it only adds the four panel views as windows,
        // with the deconnexion text.
        assertTrue(shown(menu.gameView) && shown(menu.dialogText) && shown(menu.nonButton) && shown(menu.ouiButton));
        assertEquals(menu.getString(R.string.text_box_deconnexion), menu.dialogText.getText().toString());
        // Back while the panel is up starts nothing.
        menu.onBackPressed();
        assertNull(next(menu));

        // The button is kept in a local so it can be checked for removal after the panel is gone.
        View non = menu.nonButton;
        non.performClick();
        idle();
        assertFalse(shown(menu.gameView) || shown(menu.dialogText) || shown(non));
        // Closing with non also hides the dimming mask, keeps the menu open and keeps the user
        // signed in.
        assertEquals(View.GONE, menu.mMaskMain.getVisibility());
        assertFalse(menu.isFinishing());
        assertTrue(FirebaseAuth.getInstance().getCurrentUser() != null);

        tap(menu, "Me déconnecter");
        // Confirming with oui signs out, finishes the menu and starts MainActivity; starting
        // MainActivity with that intent then reaches sign-in.
        menu.ouiButton.performClick();
        idle();
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertTrue(menu.isFinishing());
        Intent main = next(menu);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        MainActivity routed = start(MainActivity.class, main);
        assertEquals(AuthentificationActivity.class.getName(), next(routed).getComponent().getClassName());
    }
}
