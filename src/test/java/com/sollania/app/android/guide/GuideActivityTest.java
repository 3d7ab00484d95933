// Guide
package com.sollania.app.android.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sollania.app.android.AppTestBase;
import com.sollania.app.android.MenuActivity;
import com.sollania.app.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The guide menu and its five decks. */
public class GuideActivityTest extends AppTestBase {

    /**
     * DECKS follows the order of the guide list, so the deck at index d is opened from list
     * position d.
     */
    private static final Class<?>[] DECKS = {GuideMenuPrincipalActivity.class, GuideParametreActivity.class,
            GuideProfilActivity.class, GuideHistoireActivity.class, GuideDefiActivity.class};
    /**
     * Page count per deck, by index in DECKS; the largest is 8.
     */
    private static final int[] PAGES = {6, 3, 2, 8, 4};
    /**
     * One dot per page up to the largest deck, so only the first PAGES[d] dots are checked for a
     * deck.
     */
    private static final int[] DOTS = {R.id.dots1, R.id.dots2, R.id.dots3, R.id.dots4, R.id.dots5, R.id.dots6,
            R.id.dots7, R.id.dots8};

    /**
     * Taps a view and drains queued work, so the pager and its buttons have updated before the
     * next check.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** The page shown, checked against the dot that is lit; the pages the pager holds show their images. */
    private static int page(Activity deck, int pages) {
        // Every page the pager holds must already have its background image set, and the dot at
        // the current index must be the only one in couleur_principale.
        ViewPager pager = deck.findViewById(R.id.guideViewPage);
        for (int i = 0; i < pager.getChildCount(); i++)
            assertNotNull(pager.getChildAt(i).findViewById(R.id.background_guide).getBackground());
        int page = pager.getCurrentItem();
        int lit = deck.getResources().getColor(R.color.couleur_principale);
        for (int i = 0; i < pages; i++)
            assertEquals(i == page, ((TextView) deck.findViewById(DOTS[i])).getCurrentTextColor() == lit);
        return page;
    }

    @Test
    public void eachDeckPagesToItsEndAndReturnsToTheGuide() {
        for (int d = 0; d < DECKS.length; d++) {
            GuideActivity guide = start(GuideActivity.class);
            RecyclerView list = guide.findViewById(R.id.recycler_guide);
            // The card must be scrolled into view and bound before its holder can be found; the
            // tap goes to the inner frame_guide, not the row itself.
            list.scrollToPosition(d);
            idle();
            list.findViewHolderForAdapterPosition(d).itemView.findViewById(R.id.frame_guide).performClick();
            Intent intent = next(guide);
            assertEquals(DECKS[d].getName(), intent.getComponent().getClassName());
            assertTrue(guide.isFinishing());

            Activity deck = start(DECKS[d].asSubclass(Activity.class), intent);
            // A deck opens on page 0 with the back button not visible and the finish button gone.
            assertEquals(0, page(deck, PAGES[d]));
            assertTrue(deck.findViewById(R.id.guide_back_button).getVisibility() != View.VISIBLE);
            assertEquals(View.GONE, deck.findViewById(R.id.fin_button).getVisibility());
            // Next is tapped PAGES[d] - 1 times, e.g. twice for the 3-page parameter deck, ending
            // on the last page, where next turns invisible.
            for (int p = 1; p < PAGES[d]; p++) {
                click(deck, R.id.guide_next_button);
                assertEquals(p, page(deck, PAGES[d]));
            }
            assertEquals(View.INVISIBLE, deck.findViewById(R.id.guide_next_button).getVisibility());
            // Going back from the last page lands on PAGES[d] - 2 and hides the finish button
            // again; it shows only on the last page.
            click(deck, R.id.guide_back_button);
            assertEquals(PAGES[d] - 2, page(deck, PAGES[d]));
            assertEquals(View.GONE, deck.findViewById(R.id.fin_button).getVisibility());
            click(deck, R.id.guide_next_button);
            assertEquals(View.VISIBLE, deck.findViewById(R.id.fin_button).getVisibility());
            // The finish button returns to the guide and closes the deck.
            click(deck, R.id.fin_button);
            assertEquals(GuideActivity.class.getName(), next(deck).getComponent().getClassName());
            assertTrue(deck.isFinishing());
        }
    }

    @Test
    public void leavingBeforeTheImagesLoadIsQuiet() {
        for (Class<?> type : new Class<?>[] {GuideActivity.class, GuideMenuPrincipalActivity.class, GuideParametreActivity.class,
                GuideProfilActivity.class, GuideHistoireActivity.class, GuideDefiActivity.class}) {
            // Clearing Glide's memory cache makes each activity load its images afresh, so the
            // destroy happens while the loads are still pending.
            Glide.get(RuntimeEnvironment.getApplication()).clearMemory(); // the decks share their arrows
            Robolectric.buildActivity(type.asSubclass(Activity.class)).create().destroy();
            idle();
        }
    }

    @Test
    public void backLeadsFromADeckToTheGuideAndFromTheGuideToTheMenu() {
        // Back from each deck returns to the guide, and back from the guide opens the menu.
        for (Class<?> type : DECKS) {
            Activity deck = start(type.asSubclass(Activity.class));
            deck.onBackPressed();
            assertEquals(GuideActivity.class.getName(), next(deck).getComponent().getClassName());
        }
        GuideActivity guide = start(GuideActivity.class);
        guide.onBackPressed();
        assertEquals(MenuActivity.class.getName(), next(guide).getComponent().getClassName());
    }
}
