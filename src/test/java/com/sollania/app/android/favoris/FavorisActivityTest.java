// Favourites
package com.sollania.app.android.favoris;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sollania.app.android.AppTestBase;
import com.sollania.app.android.LaunchscreenActivity;
import com.sollania.app.android.R;
import com.sollania.app.android.histoireAMediter.HistoireAMediterLectureActivity;
import com.sollania.app.android.minuteApprentissage.MinuteApprenstissageLectureActivity;
import com.sollania.app.android.relaxation.RelaxationLectureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Favourites. */
public class FavorisActivityTest extends AppTestBase {

    /** The card at position, scrolled into view. */
    private static View card(FavorisActivity favoris, int position) {
        // Scrolling and then draining queued work binds the holder; without that,
        // findViewHolderForAdapterPosition can return null for an off-screen card.
        RecyclerView list = favoris.mFavorisRecycler;
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    @Test
    public void withoutFavouritesTheEmptyPanelLeadsToTheLaunchScreen() {
        // The user has no favourites, so the empty panel shows.
        signIn("lea@example.com");
        FavorisActivity favoris = start(FavorisActivity.class);
        assertEquals(View.VISIBLE, favoris.mFavorisVide.getVisibility());
        assertEquals(favoris.getString(R.string.text_aucun_favoirs),
                ((TextView) favoris.findViewById(R.id.info_favoris_vide)).getText().toString());
        // The empty panel's button opens the launch screen and finishes the favourites.
        favoris.findViewById(R.id.ok_button).performClick();
        assertEquals(LaunchscreenActivity.class.getName(), next(favoris).getComponent().getClassName());
        assertTrue(favoris.isFinishing());
    }

    @Test
    public void leavingBeforeTheFavouritesLoadIsQuiet() {
        signIn("lea@example.com");
        // Destroys the screen before the favourites query answers; it passes if the late callback
        // throws nothing.
        Robolectric.buildActivity(FavorisActivity.class).create().destroy();
        idle();
    }

    @Test
    public void cardsSortedByTypeOpenTheMatchingPlayerWithTheFavouritesWeek() {
        String uid = signIn("lea@example.com");
        String favs = "users/" + uid + "/favoris/";
        // Favourites are written in the order relaxation, histoire, minute, but the cards come out
        // in alphabetical order of typeActivite.
        put(favs + "r1", "typeActivite", "relaxation", "title", "Respire", "identifiant", "r1", "week", "2", "duree", "5 min");
        put(favs + "h1", "typeActivite", "histoiresAMediter", "title", "Le lion", "theme", "Courage", "identifiant", "h1", "week", "1", "duree", "8 min");
        put(favs + "m1", "typeActivite", "minuteApprentissage", "title", "Les abeilles", "identifiant", "m1", "week", "3");
        FavorisActivity favoris = start(FavorisActivity.class);
        assertEquals(View.INVISIBLE, favoris.mFavorisVide.getVisibility());
        assertEquals(3, favoris.mFavorisRecycler.getAdapter().getItemCount());

        // Each row holds title, info text, player class, the extra key for the id, the id and the
        // week. The histoire card shows type, theme and duration. The minute card has no duree, so
        // its info ends right after the type line. The relaxation card shows the type as
        // Méditation.
        String[][] expected = {
                {"Le lion", "Type : Histoire à méditer\nThème : Courage\n8 min", HistoireAMediterLectureActivity.class.getName(), "com.myzencoach.HIS_APP", "h1", "1"},
                {"Les abeilles", "Type : Minute d'Apprentissage\n", MinuteApprenstissageLectureActivity.class.getName(), "com.myzencoach.MIN_APP", "m1", "3"},
                {"Respire", "Type : Méditation\n5 min", RelaxationLectureActivity.class.getName(), "com.myzencoach.REL_APP", "r1", "2"},
        };
        for (int i = 0; i < expected.length; i++) {
            View card = card(favoris, i);
            assertEquals(expected[i][0], text(card, R.id.favoris_item_title));
            assertEquals(expected[i][1], text(card, R.id.info_favoris));
            // Each card must open its own player with the favourite's identifiant under that
            // type's extra key and the favourite's own week, e.g. h1 and "1" for Le lion.
            card.performClick();
            idle();
            Intent player = next(favoris);
            assertEquals(expected[i][2], player.getComponent().getClassName());
            assertEquals(expected[i][4], player.getStringExtra(expected[i][3]));
            assertEquals(expected[i][5], player.getStringExtra("com.myzencoach.WEEK"));
        }
    }
}
