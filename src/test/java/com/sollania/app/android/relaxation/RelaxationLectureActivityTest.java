// Play a relaxation; toggle a favourite
package com.sollania.app.android.relaxation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sollania.app.android.ApresActiviteActivity;
import com.sollania.app.android.AppTestBase;
import com.sollania.app.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Robolectric tests of the relaxation player. They cover play, pause and seeking by the seek bar,
 * and what the first end of playback records. They also cover back, a missing id, release after
 * leaving, and the favourite icon. Native graphics mode lets the icons be compared by colour.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RelaxationLectureActivityTest extends AppTestBase {

    /**
     * Id of the signed-in user, set by open or by a test, used to read that user's documents.
     */
    private String uid;

    /**
     * Signs in, stores the user's name and relaxation rel1 for week 1, and opens the player on it.
     */
    private RelaxationLectureActivity open() {
        uid = signIn("lea@example.com");
        put("users/" + uid, "nom", "Léa");
        put("relaxation/rel1", "identifiant", "rel1", "title", "Respiration calme", "author", "Ana", "duree", "10 min", "week", "1");
        return start(RelaxationLectureActivity.class, new Intent()
                .putExtra("com.myzencoach.REL_APP", "rel1").putExtra("com.myzencoach.WEEK", "1"));
    }

    private static String text(RelaxationLectureActivity player, int id) {
        return ((TextView) player.findViewById(id)).getText().toString();
    }

    private static void touch(SeekBar bar, float x, int action) {
        // Sends one touch of the given action at x, halfway down the bar. A down then an up at the
        // same point acts as a tap at that position.
        bar.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, bar.getHeight() / 2f, 0));
    }

    @Test
    public void playsPausesSeeksAndTheEndMarksItDoneWithTenPointsTheFirstTimeOnly() {
        RelaxationLectureActivity player = open();
        // Before playback the total reads 30 seconds and the elapsed time zero.
        assertEquals("00:30", text(player, R.id.temps_total));
        assertEquals("00:00", text(player, R.id.temps_en_cours));

        // The same button toggles: the first click plays, the second pauses.
        player.findViewById(R.id.playPauseRel).performClick();
        assertTrue(player.mediaPlayer.isPlaying());
        player.findViewById(R.id.playPauseRel).performClick();
        assertFalse(player.mediaPlayer.isPlaying());

        SeekBar bar = player.findViewById(R.id.seekBarRel);
        // The bar's range is the duration in milliseconds, 30000 for 00:30.
        assertEquals(30000, bar.getMax());
        // A tap at half the width lands near 15000. The range of 10000 to 20000 leaves room for
        // the bar's padding. The player must seek to the same position, and the elapsed label is
        // formatted from it.
        touch(bar, bar.getWidth() / 2f, MotionEvent.ACTION_DOWN);
        touch(bar, bar.getWidth() / 2f, MotionEvent.ACTION_UP);
        idle();
        assertTrue(bar.getProgress() > 10000 && bar.getProgress() < 20000);
        assertEquals(bar.getProgress(), player.mediaPlayer.getCurrentPosition());
        assertEquals(player.formatTime(bar.getProgress()), text(player, R.id.temps_en_cours));

        // The end of playback opens the after-activity screen with the type and week, and finishes
        // the player. The relaxation is saved as done and ten points are added.
        shadowOf(player.mediaPlayer).invokeCompletionListener();
        idle();
        Intent after = next(player);
        assertEquals(ApresActiviteActivity.class.getName(), after.getComponent().getClassName());
        assertEquals("relaxation", after.getStringExtra("com.myzencoach.ACTIVITE"));
        assertEquals("1", after.getStringExtra("com.myzencoach.WEEK"));
        assertTrue(player.isFinishing());
        assertEquals("Respiration calme", read("users/" + uid + "/relaxationRealisees/rel1").getString("title"));
        assertEquals(10L, (long) read("users/" + uid).getLong("points"));

        // Ending the same relaxation a second time leaves the points at 10.
        RelaxationLectureActivity again = start(RelaxationLectureActivity.class, player.getIntent());
        shadowOf(again.mediaPlayer).invokeCompletionListener();
        idle();
        assertEquals(10L, (long) read("users/" + uid).getLong("points"));
    }

    @Test
    public void playsAgainAfterTheEndOrAPauseAndLeavingReleasesThePlayer() {
        uid = signIn("lea@example.com");
        // Only the fields the player needs are stored.
        put("relaxation/rel1", "identifiant", "rel1", "title", "Respiration calme", "week", "1");
        ActivityController<RelaxationLectureActivity> screen = Robolectric.buildActivity(RelaxationLectureActivity.class, new Intent()
                .putExtra("com.myzencoach.REL_APP", "rel1").putExtra("com.myzencoach.WEEK", "1")).setup();
        idle();
        RelaxationLectureActivity player = screen.get();
        // Makes the player fail like a device's when it is called in a state that does not allow it.
        ShadowMediaPlayer media = shadowOf(player.mediaPlayer);
        media.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        // A pause and resume before any playback must still leave the button able to start the
        // player.
        screen.pause().resume();
        player.findViewById(R.id.playPauseRel).performClick();
        idle();
        assertTrue(player.mediaPlayer.isPlaying());
        // A full stop and restart while playing; the button must start playback again and no other
        // screen may have been opened.
        screen.pause().stop().restart().resume();
        idle();
        player.findViewById(R.id.playPauseRel).performClick();
        idle();
        assertTrue(player.mediaPlayer.isPlaying());
        assertNull(next(player));
        // Pauses, then taps the bar at its right end, which seeks to the end of the track, and
        // checks that the button plays again from there.
        player.findViewById(R.id.playPauseRel).performClick();
        SeekBar bar = player.findViewById(R.id.seekBarRel);
        touch(bar, bar.getWidth(), MotionEvent.ACTION_DOWN);
        touch(bar, bar.getWidth(), MotionEvent.ACTION_UP);
        idle();
        player.findViewById(R.id.playPauseRel).performClick();
        // The shadow would end a start that follows a seek not yet done, so this checks at once.
        assertTrue(player.mediaPlayer.isPlaying());

        // The relaxation's document changes after destroy; the player must be released and still
        // be in END.
        screen.pause().stop().destroy();
        put("relaxation/rel1", "identifiant", "rel1", "title", "Respiration lente", "week", "1");
        assertEquals(ShadowMediaPlayer.State.END, media.getState());
    }

    @Test
    public void anUnknownRelaxationLeavesTheScreenOpen() {
        signIn("lea@example.com");
        RelaxationLectureActivity player = start(RelaxationLectureActivity.class, new Intent()
                .putExtra("com.myzencoach.REL_APP", "none").putExtra("com.myzencoach.WEEK", "1"));
        // An id with no stored relaxation does not close the screen.
        assertFalse(player.isFinishing());
    }

    @Test
    public void backReturnsToTheWeekWithoutMarkingItDone() {
        RelaxationLectureActivity player = open();
        // Back opens the list on the relaxation's week. A completion that comes afterwards opens
        // nothing and does not mark the relaxation done.
        player.onBackPressed();
        Intent list = next(player);
        assertEquals(RelaxationActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("1", list.getStringExtra("com.myzencoach.WEEK"));
        shadowOf(player.mediaPlayer).invokeCompletionListener();
        idle();
        assertNull(next(player));
        assertFalse(read("users/" + uid + "/relaxationRealisees/rel1").contains("title"));
    }

    @Test
    public void aMissingRelaxationIdThrows() {
        signIn("lea@example.com");
        // With no relaxation id extra, starting the screen throws IllegalArgumentException.
        assertThrows(IllegalArgumentException.class,
                () -> start(RelaxationLectureActivity.class, new Intent().putExtra("com.myzencoach.WEEK", "1")));
    }

    @Test
    public void theFavouriteIconAddsThenRemovesTheFavourite() {
        RelaxationLectureActivity player = open();
        ImageView icon = player.findViewById(R.id.favorite_image);
        assertEquals(colour(R.drawable.favorite_disabled), colour(icon.getDrawable()));

        // A tap stores a favourite of type relaxation with the title and shows the selected icon.
        // A new player for the same relaxation shows it selected from the store, and a second tap
        // removes it.
        icon.performClick();
        idle();
        assertEquals("relaxation", read("users/" + uid + "/favoris/rel1").getString("typeActivite"));
        assertEquals("Respiration calme", read("users/" + uid + "/favoris/rel1").getString("title"));
        assertEquals(colour(R.drawable.favorite_selected), colour(icon.getDrawable()));

        RelaxationLectureActivity again = start(RelaxationLectureActivity.class, player.getIntent());
        icon = again.findViewById(R.id.favorite_image);
        assertEquals(colour(R.drawable.favorite_selected), colour(icon.getDrawable()));
        icon.performClick();
        idle();
        assertFalse(read("users/" + uid + "/favoris/rel1").contains("typeActivite"));
        assertEquals(colour(R.drawable.favorite_disabled), colour(icon.getDrawable()));
    }
}
