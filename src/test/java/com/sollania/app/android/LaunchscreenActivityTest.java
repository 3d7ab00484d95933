// Launch screen (phrase and suggestions, opening a suggestion, first-connection message and ad, rating prompt, circle menu).
package com.sollania.app.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.sollania.app.android.favoris.FavorisActivity;
import com.sollania.app.android.histoireAMediter.HistoireAMediterLectureActivity;
import com.sollania.app.android.minuteApprentissage.MinuteApprenstissageLectureActivity;
import com.sollania.app.android.publicite.PubliciteActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

public class LaunchscreenActivityTest extends AppTestBase {

    /**
     * Set by user; tests that write under "users/" + uid must call user first.
     */
    private String uid;

    /** A signed-in user with the given fields in users/{uid}. */
    private void user(Object... keyValues) {
        uid = signIn("lea@example.com");
        // put builds a fresh map and writes it with set, so later puts to this path replace these
        // fields rather than add to them.
        put("users/" + uid, keyValues);
    }

    /** Today's phrase with a story and a learning minute, after a phrase of another day. */
    private static void phraseOfTheDay() {
        // The first document is dated another day, so the screen must match on today's date, not
        // take the first document.
        put("prasesDuJour/a", "date", "2020-01-01", "phrase", "Hier.", "author", "Personne");
        // Today's date in yyyy-MM-dd form, the same form as the stored date.
        put("prasesDuJour/b", "date", new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()),
                "phrase", "Respire.", "author", "Sénèque");
        // Suggestions live in a subcollection of today's phrase document. Their activite and
        // identifiant fields decide which player a row opens.
        put("prasesDuJour/b/suggestion/s1", "title", "Le lac", "activite", "histoiresAMediter", "identifiant", "h1");
        put("prasesDuJour/b/suggestion/s2", "title", "Le souffle", "activite", "minuteApprentissage", "identifiant", "m1");
    }

    private static boolean pubPref() {
        // Defaults to true, so a missing preference counts as "show the ad". A false result
        // therefore proves the screen wrote false.
        return RuntimeEnvironment.getApplication().getSharedPreferences("prefs", Context.MODE_PRIVATE).getBoolean("affichagePub", true);
    }

    private static String dialogText(LaunchscreenActivity home) {
        // The welcome message and the chatbot notice share this tag. Returns null when the
        // fragment is absent or its dialog is not showing.
        DialogFragment dialog = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("fonctionnalite_non_accessible_edit_name");
        return dialog == null || !dialog.getDialog().isShowing() ? null
                : ((TextView) dialog.getDialog().findViewById(R.id.non_accessible_fragment_text)).getText().toString();
    }

    private static List<View> windowViews(LaunchscreenActivity home) {
        // The rating prompt and the mascot are looked up among the window manager's views. The
        // copy keeps the list stable while views are added or removed.
        ShadowWindowManagerImpl windows = Shadow.extract(home.getSystemService(Context.WINDOW_SERVICE));
        return new ArrayList<>(windows.getViews());
    }

    /** The rating prompt's text box if it is in a window, else null. */
    private static TextView ratingPrompt(LaunchscreenActivity home) {
        // The first view whose text equals the rating string is taken as the prompt.
        for (View view : windowViews(home))
            if (view instanceof TextView && home.getString(R.string.text_box_notation).equals(((TextView) view).getText().toString()))
                return (TextView) view;
        return null;
    }

    /** Idles until the condition holds or the time is up: the screen's background tasks sleep in real time. */
    private static boolean within(long millis, BooleanSupplier condition) throws InterruptedException {
        // Checks first, then gives up once past the deadline, else idles and sleeps. idle itself
        // sleeps about 100 ms, so each round takes roughly 200 ms and 4000 ms allows about 20
        // rounds.
        for (long end = System.currentTimeMillis() + millis; !condition.getAsBoolean(); Thread.sleep(100)) {
            if (System.currentTimeMillis() > end) return false;
            idle();
        }
        return true;
    }

    @Test
    public void showsTodaysPhraseItsAuthorAndTheSuggestionsToABuyer() {
        user("nom", "Léa");
        // An achats document with a productId marks the user as a buyer, and only buyers see
        // suggestions.
        put("users/" + uid + "/achats/p1", "productId", "tanzen_4_semaines");
        phraseOfTheDay();
        LaunchscreenActivity home = start(LaunchscreenActivity.class);
        assertEquals("Respire.", home.mTxtPhraseView.getText().toString());
        // The author is shown in upper case: "Sénèque" becomes "SÉNÈQUE".
        assertEquals("SÉNÈQUE", home.mTxtAuthorView.getText().toString());
        assertEquals(View.VISIBLE, home.mSuggestionRecycler.getVisibility());
        assertEquals(2, home.mSuggestionRecycler.getChildCount());
        // Row 0 is "Le lac", the s1 document, so the rows keep the suggestions' stored order.
        View row = home.mSuggestionRecycler.getChildAt(0);
        assertEquals("Le lac", ((TextView) row.findViewById(R.id.suggestion_item_title)).getText().toString());
        // The activite value "histoiresAMediter" is shown as its label.
        assertEquals("Histoire à méditer", ((TextView) row.findViewById(R.id.suggestion_item_activite)).getText().toString());
    }

    @Test
    public void hidesTheSuggestionsWithoutAPurchaseAndOpensWithoutAPhrase() {
        user("nom", "Léa");
        phraseOfTheDay();
        LaunchscreenActivity home = start(LaunchscreenActivity.class);
        assertEquals("Respire.", home.mTxtPhraseView.getText().toString());
        // Without a purchase the list is INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, home.mSuggestionRecycler.getVisibility());

        // Redating today's document leaves no phrase for today. The screen then shows a single
        // space and still shows the circle menu.
        put("prasesDuJour/b", "date", "2020-01-02", "phrase", "Demain.", "author", "Personne");
        home = start(LaunchscreenActivity.class);
        assertEquals(" ", home.mTxtPhraseView.getText().toString());
        assertEquals(View.VISIBLE, home.mCircleMenu.getVisibility());
    }

    @Test
    public void aSuggestionOpensItsPlayerAtWeekZero() {
        user("nom", "Léa");
        put("users/" + uid + "/achats/p1", "productId", "tanzen_4_semaines");
        phraseOfTheDay();
        LaunchscreenActivity home = start(LaunchscreenActivity.class);

        home.mSuggestionRecycler.getChildAt(0).performClick();
        Intent story = next(home);
        assertEquals(HistoireAMediterLectureActivity.class.getName(), story.getComponent().getClassName());
        // The story id travels as HIS_APP, and the week is always "0" from a suggestion.
        assertEquals("h1", story.getStringExtra("com.myzencoach.HIS_APP"));
        assertEquals("0", story.getStringExtra("com.myzencoach.WEEK"));

        home.mSuggestionRecycler.getChildAt(1).performClick();
        Intent minute = next(home);
        assertEquals(MinuteApprenstissageLectureActivity.class.getName(), minute.getComponent().getClassName());
        // A learning minute uses MIN_APP for its id instead.
        assertEquals("m1", minute.getStringExtra("com.myzencoach.MIN_APP"));
        assertEquals("0", minute.getStringExtra("com.myzencoach.WEEK"));
    }

    @Test
    public void aFirstConnectionShowsTheWelcomeMessageThenTheAd() {
        user("nom", "Léa", "premiereConnexion", true);
        LaunchscreenActivity home = start(LaunchscreenActivity.class);
        assertEquals(home.getString(R.string.text_premiere_connexion), dialogText(home));
        // The flag is cleared in the store as soon as the message shows, and the ad waits for the
        // answer.
        assertEquals(false, read("users/" + uid).getBoolean("premiereConnexion"));
        assertNull(next(home));

        DialogFragment dialog = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("fonctionnalite_non_accessible_edit_name");
        // Only oui on the welcome dialog closes it and starts the ad. Starting the ad also turns
        // the ad preference off.
        dialog.getDialog().findViewById(R.id.non_accessible_fragment_button_oui).performClick();
        idle();
        assertNull(dialogText(home));
        assertEquals(PubliciteActivity.class.getName(), next(home).getComponent().getClassName());
        assertFalse(pubPref());
    }

    @Test
    public void aReturningUserSeesTheAdOnceAndItsButtonClosesIt() {
        user("nom", "Léa", "premiereConnexion", false);
        LaunchscreenActivity home = start(LaunchscreenActivity.class);
        assertNull(dialogText(home));
        assertEquals(PubliciteActivity.class.getName(), next(home).getComponent().getClassName());
        assertFalse(pubPref());
        // With the preference now false, a second start shows no ad.
        assertNull(next(start(LaunchscreenActivity.class)));

        PubliciteActivity ad = start(PubliciteActivity.class);
        // Back leaves the ad open; only its oui button finishes it.
        ad.onBackPressed();
        assertFalse(ad.isFinishing());
        ad.findViewById(R.id.pub_button_oui).performClick();
        assertTrue(ad.isFinishing());
    }

    @Test
    public void aCounterOfFiveShowsTheRatingPromptWhoseOuiOpensTheStore() throws Exception {
        user("nom", "Léa", "cptBoxNotation", 5);
        LaunchscreenActivity home = start(LaunchscreenActivity.class);
        // A counter of 5 triggers the prompt, and the counter is reset to 0 right away.
        assertEquals(0L, (long) read("users/" + uid).getLong("cptBoxNotation"));

        // The prompt appears after a real-time delay, hence the polling with a 4 s limit.
        assertTrue(within(4000, () -> ratingPrompt(home) != null));
        TextView prompt = ratingPrompt(home);
        assertEquals(View.VISIBLE, home.findViewById(R.id.second_mask).getVisibility());
        List<ImageButton> buttons = new ArrayList<>();
        for (View view : windowViews(home)) if (view instanceof ImageButton) buttons.add((ImageButton) view);
        // Exactly two image buttons are in the windows, non then oui, in the order they were
        // added.
        assertEquals(2, buttons.size());
        buttons.get(1).performClick(); // added after "non"
        idle();
        Intent store = next(home);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // oui opens the app's store listing. It then removes the prompt and the surface view and
        // hides the mask.
        assertEquals("market://details?id=com.sollania.app.android", store.getDataString());
        assertFalse(windowViews(home).contains(prompt));
        assertFalse(windowViews(home).contains(home.surfaceView));
        assertEquals(View.GONE, home.findViewById(R.id.second_mask).getVisibility());
    }

    @Test
    public void pickingAMenuButtonDuringTheWaitBeforeTheRatingPromptLeavesQuietly() throws Exception {
        user("nom", "Léa", "cptBoxNotation", 5);
        // Built through a controller rather than start, so the test can later pause, stop and
        // destroy the screen.
        ActivityController<LaunchscreenActivity> controller = Robolectric.buildActivity(LaunchscreenActivity.class, new Intent()).setup();
        idle();
        LaunchscreenActivity home = controller.get();
        ViewGroup menu = home.mCircleMenu;
        // The last child toggles the menu open; child 0 then opens MenuActivity.
        menu.getChildAt(menu.getChildCount() - 1).performClick();
        idle();
        menu.getChildAt(0).performClick();
        idle();
        assertEquals(MenuActivity.class.getName(), next(home).getComponent().getClassName());
        controller.pause().stop().destroy();
        // After the screen is destroyed, the pending prompt must not appear in any window within 3
        // s.
        assertFalse(within(3000, () -> ratingPrompt(home) != null));
    }

    @Test
    public void aWelcomeMessageArrivingWhilePausedClosesAfterTheReturn() {
        user("nom", "Léa");
        ActivityController<LaunchscreenActivity> controller = Robolectric.buildActivity(LaunchscreenActivity.class, new Intent()).setup();
        idle();
        LaunchscreenActivity home = controller.get();
        // premiereConnexion is set after the first load, and loadUserData is called again while
        // the screen is paused.
        put("users/" + uid, "nom", "Léa", "premiereConnexion", true);
        controller.pause();
        home.loadUserData();
        idle();
        // The message shows even though the screen is paused.
        assertEquals(home.getString(R.string.text_premiere_connexion), dialogText(home));
        controller.resume();
        idle();
        DialogFragment dialog = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("fonctionnalite_non_accessible_edit_name");
        dialog.getDialog().findViewById(R.id.non_accessible_fragment_button_oui).performClick();
        idle();
        assertNull(dialogText(home));
        // After the return and oui, the mascot is back in the window.
        assertTrue(windowViews(home).contains(home.overlayView));
    }

    @Test
    public void nonClosesTheRatingPromptAndBringsTheMascotBack() throws Exception {
        user("nom", "Léa", "cptBoxNotation", 5);
        LaunchscreenActivity home = start(LaunchscreenActivity.class);
        assertTrue(within(4000, () -> ratingPrompt(home) != null));
        TextView prompt = ratingPrompt(home);
        ImageButton non = null;
        // Only the first image button found is kept, which is non; oui came second.
        for (View view : windowViews(home)) if (view instanceof ImageButton && non == null) non = (ImageButton) view;
        non.performClick();
        // The mascot comes back after a second.
        assertTrue(within(4000, () -> windowViews(home).contains(home.overlayView)));
        assertFalse(windowViews(home).contains(prompt));
        assertFalse(windowViews(home).contains(non));
        assertEquals(View.GONE, home.findViewById(R.id.second_mask).getVisibility());
        // non starts no screen.
        assertNull(next(home));
        // The circle menu still takes the mascot off while it is open.
        ViewGroup menu = home.mCircleMenu;
        menu.getChildAt(menu.getChildCount() - 1).performClick();
        idle();
        assertFalse(windowViews(home).contains(home.overlayView));
        // A second click on the same toggle closes the menu.
        menu.getChildAt(menu.getChildCount() - 1).performClick();
        idle();
        assertTrue(windowViews(home).contains(home.overlayView));
    }

    @Test
    public void aMissingCounterIsCreatedAsZeroAndTheAdKeepsTheCounterForLater() throws Exception {
        user("nom", "Léa");
        LaunchscreenActivity home = start(LaunchscreenActivity.class);
        // A user without a counter gets it created as 0, so no prompt appears.
        assertEquals(0L, (long) read("users/" + uid).getLong("cptBoxNotation"));
        assertFalse(within(3000, () -> ratingPrompt(home) != null));

        // This put replaces the whole user document, setting premiereConnexion false and the
        // counter to 5 together.
        put("users/" + uid, "nom", "Léa", "premiereConnexion", false, "cptBoxNotation", 5);
        LaunchscreenActivity withAd = start(LaunchscreenActivity.class);
        assertEquals(PubliciteActivity.class.getName(), next(withAd).getComponent().getClassName());
        assertFalse(within(3000, () -> ratingPrompt(withAd) != null));
        // When the ad is shown the prompt is skipped and the counter stays at 5 for a later start.
        assertEquals(5L, (long) read("users/" + uid).getLong("cptBoxNotation"));
    }

    @Test
    public void theCircleMenuButtonsOpenMenuChatbotMessageProfileAndFavourites() {
        user("nom", "Léa");
        // Index order of the buttons: 0 menu, 1 chatbot (null because it opens no screen), 2
        // profile, 3 favourites.
        Class<?>[] screens = {MenuActivity.class, null, ProfileActivity.class, FavorisActivity.class};
        for (int i = 0; i < screens.length; i++) {
            LaunchscreenActivity home = start(LaunchscreenActivity.class);
            ViewGroup menu = home.mCircleMenu;
            // The toggle is the menu's last child; the buttons come before it in index order.
            menu.getChildAt(menu.getChildCount() - 1).performClick();
            idle();
            // Opening the menu shows the second mask.
            assertEquals(View.VISIBLE, home.findViewById(R.id.second_mask).getVisibility());
            menu.getChildAt(i).performClick();
            idle();
            if (screens[i] == null) {
                // The chatbot button shows a not-available notice in the shared dialog and leaves
                // the home screen open.
                assertEquals(home.getString(R.string.text_box_chatbot_non_dispo), dialogText(home));
                assertFalse(home.isFinishing());
            } else {
                assertEquals(screens[i].getName(), next(home).getComponent().getClassName());
                // Every other button starts its screen and finishes the home screen.
                assertTrue(home.isFinishing());
            }
        }

        LaunchscreenActivity home = start(LaunchscreenActivity.class);
        ViewGroup menu = home.mCircleMenu;
        menu.getChildAt(menu.getChildCount() - 1).performClick();
        idle();
        // A long click on the profile button is consumed and also opens the profile screen.
        assertTrue(menu.getChildAt(2).performLongClick());
        assertEquals(ProfileActivity.class.getName(), next(home).getComponent().getClassName());
    }
}
