// Learning minute and the challenges it unlocks
package com.sollania.app.android.minuteApprentissage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.google.firebase.firestore.DocumentSnapshot;
import com.sollania.app.android.ApresActiviteActivity;
import com.sollania.app.android.AppTestBase;
import com.sollania.app.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Robolectric tests of the learning-minute player. The end of playback gives five points, marks
 * the minute done and copies its challenges to the user's new challenges. The player must play
 * again after pause, restart or the end, and an unknown minute must not close the screen.
 */
public class MinuteApprenstissageLectureActivityTest extends AppTestBase {

    @Test
    public void theMinutesChallengesAreStillUnlockedWhenThePlayerIsGoneFirst() {
        String uid = signIn("lea@example.com");
        put("minuteApprentissage/min1", "identifiant", "min1", "title", "La gratitude", "content", "Merci", "week", "2", "duree", "1 min");
        put("minuteApprentissage/min1/defis/d1", "title", "Merci", "points", 5);
        ActivityController<MinuteApprenstissageLectureActivity> player = Robolectric.buildActivity(MinuteApprenstissageLectureActivity.class,
                new Intent().putExtra("com.myzencoach.MIN_APP", "min1").putExtra("com.myzencoach.WEEK", "2")
                        .setClassName("com.sollania.app.android", MinuteApprenstissageLectureActivity.class.getName())).setup();
        idle();
        player.get().findViewById(R.id.playPauseMin).performClick();
        // Completion, then pause, stop and destroy with no idle in between. Only the idle after
        // destroy lets the pending writes complete.
        shadowOf(player.get().mediaPlayer).invokeCompletionListener();
        player.pause().stop().destroy();
        idle();
        assertEquals("Merci", read("users/" + uid + "/nouveauxDefis/d1").getString("title"));
    }

    @Test
    public void theEndGivesFivePointsAndCopiesTheMinutesNewChallenges() {
        String uid = signIn("lea@example.com");
        put("users/" + uid, "nom", "Léa");
        // The content's slash followed by n is a line break, as in the story player.
        put("minuteApprentissage/min1", "identifiant", "min1", "title", "La gratitude", "content", "Dire merci/nchaque jour.",
                "week", "2", "duree", "1 min");
        // The minute has two challenges. The user already holds d2 from week 1, so only d1 should
        // be copied as new.
        put("minuteApprentissage/min1/defis/d1", "title", "Merci", "content", "Dis merci trois fois", "points", 5);
        put("minuteApprentissage/min1/defis/d2", "title", "Sourire", "content", "Souris", "points", 3);
        put("users/" + uid + "/defis/d2", "title", "Sourire", "content", "Souris", "points", 3, "week", "1");
        MinuteApprenstissageLectureActivity player = start(MinuteApprenstissageLectureActivity.class, new Intent()
                .putExtra("com.myzencoach.MIN_APP", "min1").putExtra("com.myzencoach.WEEK", "2"));
        // Total time is shown before playback starts.
        assertEquals("00:30", ((TextView) player.findViewById(R.id.temps_total)).getText().toString());
        player.findViewById(R.id.playPauseMin).performClick();
        assertTrue(player.mediaPlayer.isPlaying());

        // Ending playback opens the after-activity screen with the activity type and week. It also
        // saves the minute as done and adds five points.
        shadowOf(player.mediaPlayer).invokeCompletionListener();
        idle();
        Intent after = next(player);
        assertEquals(ApresActiviteActivity.class.getName(), after.getComponent().getClassName());
        assertEquals("minuteApprentissage", after.getStringExtra("com.myzencoach.ACTIVITE"));
        assertEquals("2", after.getStringExtra("com.myzencoach.WEEK"));
        assertEquals("La gratitude", read("users/" + uid + "/minuteApprentissageRealisees/min1").getString("title"));
        assertEquals(5L, (long) read("users/" + uid).getLong("points"));

        // The copied challenge takes the week given to the player, 2, and keeps its five points.
        DocumentSnapshot unlocked = read("users/" + uid + "/nouveauxDefis/d1");
        assertEquals("Merci", unlocked.getString("title"));
        assertEquals("2", unlocked.getString("week"));
        assertEquals(5L, (long) unlocked.getLong("points"));
        // d2 is skipped because the user already has it among their challenges.
        assertFalse(read("users/" + uid + "/nouveauxDefis/d2").contains("title"));
    }

    @Test
    public void playsAgainAfterTheEndOrAPauseAndLeavingReleasesThePlayer() {
        signIn("lea@example.com");
        put("minuteApprentissage/min1", "identifiant", "min1", "title", "La gratitude", "content", "Dire merci", "week", "2");
        ActivityController<MinuteApprenstissageLectureActivity> screen = Robolectric.buildActivity(MinuteApprenstissageLectureActivity.class, new Intent()
                .putExtra("com.myzencoach.MIN_APP", "min1").putExtra("com.myzencoach.WEEK", "2")).setup();
        idle();
        MinuteApprenstissageLectureActivity player = screen.get();
        // Makes the player fail like a device's when it is called in a state that does not allow it.
        ShadowMediaPlayer media = shadowOf(player.mediaPlayer);
        media.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        // A pause and resume before any playback must still leave the button able to start the
        // player.
        screen.pause().resume();
        player.findViewById(R.id.playPauseMin).performClick();
        idle();
        assertTrue(player.mediaPlayer.isPlaying());
        // A full stop and restart while playing; the button must start playback again and no other
        // screen may have been opened.
        screen.pause().stop().restart().resume();
        idle();
        player.findViewById(R.id.playPauseMin).performClick();
        idle();
        assertTrue(player.mediaPlayer.isPlaying());
        assertNull(next(player));
        // Pauses, then seeks to the very end, where playback finishes, and checks that the button
        // plays again from there.
        player.findViewById(R.id.playPauseMin).performClick();
        player.mediaPlayer.seekTo(player.mediaPlayer.getDuration()); // the seek bar dragged to its end
        idle();
        player.findViewById(R.id.playPauseMin).performClick();
        // The shadow would end a start that follows a seek not yet done, so this checks at once.
        assertTrue(player.mediaPlayer.isPlaying());

        // The minute's document changes after destroy; the player must be released and still be in
        // END.
        screen.pause().stop().destroy();
        put("minuteApprentissage/min1", "identifiant", "min1", "title", "La gratitude", "content", "Dire merci deux fois", "week", "2");
        assertEquals(ShadowMediaPlayer.State.END, media.getState());
    }

    @Test
    public void anUnknownMinuteLeavesTheScreenOpen() {
        signIn("lea@example.com");
        MinuteApprenstissageLectureActivity player = start(MinuteApprenstissageLectureActivity.class, new Intent()
                .putExtra("com.myzencoach.MIN_APP", "none").putExtra("com.myzencoach.WEEK", "2"));
        // An id with no stored minute does not close the screen.
        assertFalse(player.isFinishing());
    }
}
