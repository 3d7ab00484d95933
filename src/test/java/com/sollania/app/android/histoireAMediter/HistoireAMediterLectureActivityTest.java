// Read and listen to a story
package com.sollania.app.android.histoireAMediter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollania.app.android.ApresActiviteActivity;
import com.sollania.app.android.AppTestBase;
import com.sollania.app.android.R;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Robolectric tests of the story player. They cover a picture page, then a text page in a
 * ViewPager, plus audio playback and what the end of playback records and opens. They also cover
 * playing again after pause, restart or the end, and an unknown story id.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HistoireAMediterLectureActivityTest extends AppTestBase {

    @Test
    public void showsThePictureThenTheTextPlaysAndTheEndGivesTwoPoints() throws IOException {
        String uid = signIn("lea@example.com");
        put("users/" + uid, "nom", "Léa");
        // The content holds both a backslash followed by n and a slash followed by n; the text
        // page must show each as a real line break.
        put("histoiresAMediter/his1", "identifiant", "his1", "title", "Le colibri", "theme", "Courage",
                "content", "Il était une fois\\nun colibri/nqui aidait.", "week", "1", "duree", "4 min");
        HistoireAMediterLectureActivity player = start(HistoireAMediterLectureActivity.class, new Intent()
                .putExtra("com.myzencoach.HIS_APP", "his1").putExtra("com.myzencoach.WEEK", "1"));

        ViewPager pages = player.findViewById(R.id.hisViewPage);
        View picturePage = pages.getChildAt(0);
        ImageView picture = picturePage.findViewById(R.id.imageViewMedia);
        // The picture loads asynchronously, so the looper is run up to 50 times until the image
        // view has a drawable.
        for (int i = 0; i < 50 && picture.getDrawable() == null; i++) idle();
        // The expected image is read from the folder named by the storage.dir system property,
        // from a file named after the story's title. It is compared by colour with the bitmap the
        // view shows.
        byte[] png = Files.readAllBytes(Paths.get(System.getProperty("storage.dir"), "histoires à méditer illustration", "Le colibri.png"));
        Bitmap stored = BitmapFactory.decodeByteArray(png, 0, png.length);
        assertEquals(colour(stored), colour(((BitmapDrawable) picture.getDrawable()).getBitmap()));
        // The first page shows only the picture, and the first page dot takes the main colour.
        assertEquals(View.INVISIBLE, picturePage.findViewById(R.id.txtViewMedia).getVisibility());
        int principale = RuntimeEnvironment.getApplication().getResources().getColor(R.color.couleur_principale);
        assertEquals(principale, ((TextView) player.findViewById(R.id.dots1)).getCurrentTextColor());

        // On the second page the text shows and the picture hides, and the second dot takes the
        // main colour.
        pages.setCurrentItem(1);
        idle();
        TextView text = pages.getChildAt(1).findViewById(R.id.txtViewMedia);
        assertEquals(View.VISIBLE, text.getVisibility());
        assertEquals(View.INVISIBLE, pages.getChildAt(1).findViewById(R.id.imageViewMedia).getVisibility());
        assertEquals("Il était une fois\nun colibri\nqui aidait.", text.getText().toString());
        assertEquals(principale, ((TextView) player.findViewById(R.id.dots2)).getCurrentTextColor());

        assertEquals("00:30", ((TextView) player.findViewById(R.id.temps_total)).getText().toString());
        player.findViewById(R.id.playPauseHis).performClick();
        assertTrue(player.mediaPlayer.isPlaying());

        // The shadow runs the completion listener as if the audio ended. After the looper runs,
        // the after-activity screen must be started with the activity type and week. The story
        // must be saved as done with two points added.
        shadowOf(player.mediaPlayer).invokeCompletionListener();
        idle();
        Intent after = next(player);
        assertEquals(ApresActiviteActivity.class.getName(), after.getComponent().getClassName());
        assertEquals("histoiresAMediter", after.getStringExtra("com.myzencoach.ACTIVITE"));
        assertEquals("1", after.getStringExtra("com.myzencoach.WEEK"));
        assertEquals("Le colibri", read("users/" + uid + "/histoiresAMediterRealisees/his1").getString("title"));
        assertEquals(2L, (long) read("users/" + uid).getLong("points"));
    }

    @Test
    public void playsAgainAfterTheEndOrAPauseAndLeavingReleasesThePlayer() {
        signIn("lea@example.com");
        put("histoiresAMediter/his1", "identifiant", "his1", "title", "Le colibri", "content", "Il était une fois", "week", "1");
        ActivityController<HistoireAMediterLectureActivity> screen = Robolectric.buildActivity(HistoireAMediterLectureActivity.class, new Intent()
                .putExtra("com.myzencoach.HIS_APP", "his1").putExtra("com.myzencoach.WEEK", "1")).setup();
        idle();
        HistoireAMediterLectureActivity player = screen.get();
        // Makes the player fail like a device's when it is called in a state that does not allow it.
        ShadowMediaPlayer media = shadowOf(player.mediaPlayer);
        media.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        // A pause and resume before any playback must still leave the button able to start the
        // player.
        screen.pause().resume();
        player.findViewById(R.id.playPauseHis).performClick();
        idle();
        assertTrue(player.mediaPlayer.isPlaying());
        // A full stop and restart while playing; the button must start playback again and no other
        // screen may have been opened.
        screen.pause().stop().restart().resume();
        idle();
        player.findViewById(R.id.playPauseHis).performClick();
        idle();
        assertTrue(player.mediaPlayer.isPlaying());
        assertNull(next(player));
        // Pauses, then seeks to the very end, where playback finishes, and checks that the button
        // plays again from there.
        player.findViewById(R.id.playPauseHis).performClick();
        player.mediaPlayer.seekTo(player.mediaPlayer.getDuration()); // the seek bar dragged to its end
        idle();
        player.findViewById(R.id.playPauseHis).performClick();
        // The shadow would end a start that follows a seek not yet done, so this checks at once.
        assertTrue(player.mediaPlayer.isPlaying());

        // The story's document changes after destroy; the player must be released and still be in
        // END.
        screen.pause().stop().destroy();
        put("histoiresAMediter/his1", "identifiant", "his1", "title", "Le colibri", "content", "Il était deux fois", "week", "1");
        assertEquals(ShadowMediaPlayer.State.END, media.getState());
    }

    @Test
    public void anUnknownStoryLeavesTheScreenOpen() {
        signIn("lea@example.com");
        HistoireAMediterLectureActivity player = start(HistoireAMediterLectureActivity.class, new Intent()
                .putExtra("com.myzencoach.HIS_APP", "none").putExtra("com.myzencoach.WEEK", "1"));
        // An id with no stored story does not close the screen.
        assertFalse(player.isFinishing());
    }
}
