// Walkthrough.
package com.sollania.app.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.sollania.app.android.auhtentification.AuthentificationActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

/**
 * Drives the five-page walkthrough: paging with back and next, the end panel that fin adds as
 * separate windows, and the firstStart preference, which is written only when the activity is
 * destroyed.
 */
public class WalkthroughActivityTest extends AppTestBase {

    /**
     * Expected text for each page, indexed by page number 0 to 4.
     */
    private static final int[] TEXTS = {R.string.text_walkthrough_1, R.string.text_walkthrough_2,
            R.string.text_walkthrough_3, R.string.text_walkthrough_4, R.string.text_walkthrough_5};

    /**
     * Reads firstStart with a default of true, so an unset preference counts as a first start.
     */
    private static boolean firstStart() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("prefs", Context.MODE_PRIVATE)
                .getBoolean("firstStart", true);
    }

    private static void click(WalkthroughActivity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Checks the shown page: its text, its dot, and which of back / next / fin show. */
    private static void assertPage(WalkthroughActivity activity, int page) {
        ViewPager pager = activity.findViewById(R.id.walkthroughViewPage);
        assertEquals(page, pager.getCurrentItem());
        String shown = null;
        // A ViewPager keeps neighbouring pages as children too, so the child for page is picked by
        // its layout params' position field, read by reflection because it is not public.
        for (int i = 0; i < pager.getChildCount(); i++)
            if ((int) ReflectionHelpers.getField(pager.getChildAt(i).getLayoutParams(), "position") == page)
                shown = ((TextView) pager.getChildAt(i).findViewById(R.id.walkthroug_text)).getText().toString();
        assertEquals(activity.getString(TEXTS[page]), shown);
        // Only the dot at index page has the main colour; the others have the secondary one.
        int[] dots = {R.id.dots1, R.id.dots2, R.id.dots3, R.id.dots4, R.id.dots5};
        for (int i = 0; i < dots.length; i++)
            assertEquals(activity.getResources().getColor(i == page ? R.color.couleur_principale : R.color.couleur_secondaire),
                    ((TextView) activity.findViewById(dots[i])).getCurrentTextColor());
        // Back shows from page 1, next up to page 3, fin only on page 4; back and next are checked
        // with isShown, fin with its own visibility.
        assertEquals(page > 0, activity.findViewById(R.id.walkthroug_back_button).isShown());
        assertEquals(page < 4, activity.findViewById(R.id.walkthroug_next_button).isShown());
        assertEquals(page == 4, activity.findViewById(R.id.fin_button).getVisibility() == View.VISIBLE);
    }

    private static List<View> overlayWindows(WalkthroughActivity activity) {
        // Copies the views the shadow window manager holds for the activity's windowManager, so
        // later adds and removals do not change the returned list.
        return new ArrayList<>(((ShadowWindowManagerImpl) Shadow.extract(activity.windowManager)).getViews());
    }

    @Test
    public void fivePagesThenTheEndPanelsOuiOpensMainActivityAndFirstStartIsSavedFalse() {
        ActivityController<WalkthroughActivity> controller = Robolectric.buildActivity(WalkthroughActivity.class, new Intent()).setup();
        idle();
        WalkthroughActivity walkthrough = controller.get();
        // The adapter must hold exactly five pages.
        assertEquals(5, ((ViewPager) walkthrough.findViewById(R.id.walkthroughViewPage)).getAdapter().getCount());
        assertPage(walkthrough, 0);
        for (int page = 1; page <= 4; page++) {
            click(walkthrough, R.id.walkthroug_next_button);
            assertPage(walkthrough, page);
        }
        // Steps back to 3 and forward again so the test ends on page 4, where fin shows.
        click(walkthrough, R.id.walkthroug_back_button);
        assertPage(walkthrough, 3);
        click(walkthrough, R.id.walkthroug_next_button);
        // The count before fin lets the check below demand exactly three added windows.
        int windowsBefore = overlayWindows(walkthrough).size();

        click(walkthrough, R.id.fin_button);
        assertEquals(View.VISIBLE, walkthrough.mMaskMain.getVisibility());
        // Fin raises the dimming mask to about 0.7 alpha.
        assertEquals(0.7f, walkthrough.mMaskMain.getAlpha(), 0.01f);
        List<View> windows = overlayWindows(walkthrough);
        // The three added windows are the slider (gameView), a TextView message and an ImageButton
        // oui.
        assertEquals(windowsBefore + 3, windows.size());
        View slider = walkthrough.gameView;
        assertTrue(windows.contains(slider));
        TextView message = null;
        ImageButton oui = null;
        // Message and oui are found by type among all windows, which assumes no other window is a
        // TextView or ImageButton.
        for (View window : windows) {
            if (window instanceof TextView) message = (TextView) window;
            if (window instanceof ImageButton) oui = (ImageButton) window;
        }
        assertEquals(walkthrough.getString(R.string.text_walkthrough_end), message.getText().toString());

        // oui starts MainActivity with the WALKTHROUGH extra set, finishes the walkthrough and
        // removes all three panel windows.
        oui.performClick();
        idle();
        Intent main = next(walkthrough);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("com.sollania.WALKTHROUGH", false));
        assertTrue(walkthrough.isFinishing());
        windows = overlayWindows(walkthrough);
        assertFalse(windows.contains(slider));
        assertFalse(windows.contains(message));
        assertFalse(windows.contains(oui));

        // firstStart is still true until the walkthrough is destroyed: the extra routes to sign-in.
        assertTrue(firstStart());
        assertEquals(AuthentificationActivity.class.getName(), next(start(MainActivity.class, main)).getComponent().getClassName());
        // Pause, stop and destroy run in that order through the controller; destroy is the step
        // that writes the preference.
        controller.pause().stop().destroy();
        assertFalse(firstStart());
    }

    @Test
    public void aSecondTapOnFinDuringTheFadeAddsTheEndPanelsOnce() {
        WalkthroughActivity walkthrough = start(WalkthroughActivity.class);
        for (int page = 1; page <= 4; page++) click(walkthrough, R.id.walkthroug_next_button);
        int windowsBefore = overlayWindows(walkthrough).size();
        walkthrough.findViewById(R.id.fin_button).performClick();
        // The first tap starts the panel's fade; 100 ms of looper time leaves it mid-fade when the
        // second tap comes.
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        click(walkthrough, R.id.fin_button);
        // Three windows in total, not six: the second tap adds nothing.
        assertEquals(windowsBefore + 3, overlayWindows(walkthrough).size());
    }

    @Test
    public void backKeyIsIgnoredAndLeavingBeforeTheEndStillSavesFirstStartFalse() {
        ActivityController<WalkthroughActivity> controller = Robolectric.buildActivity(WalkthroughActivity.class, new Intent()).setup();
        idle();
        WalkthroughActivity walkthrough = controller.get();
        // Back is ignored: the walkthrough keeps running and starts nothing.
        walkthrough.onBackPressed();
        idle();
        assertFalse(walkthrough.isFinishing());
        assertNull(next(walkthrough));

        // Destroying without reaching fin still writes firstStart=false, so the next MainActivity
        // start skips the walkthrough.
        controller.pause().stop().destroy();
        assertFalse(firstStart());
    }
}
