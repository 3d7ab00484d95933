// Profile
package com.sollania.app.android;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/** Profile. The level badges are placeholders that differ by colour, hence real pixels. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileActivityTest extends AppTestBase {

    /** Three levels, stored out of order. */
    private static String userWithLevels() {
        String uid = signIn("lea@example.com");
        // Written n3, n1, n2 so the profile cannot rely on document order; the level thresholds
        // are 0, 100 and 250 points.
        put("niveau/n3", "identifiant", "niveau_3", "niv", 3L, "points", 250L, "rang", "Arbre", "texte", "Tu es un arbre.");
        put("niveau/n1", "identifiant", "niveau_1", "niv", 1L, "points", 0L, "rang", "Graine", "texte", "Tu es une graine.");
        put("niveau/n2", "identifiant", "niveau_2", "niv", 2L, "points", 100L, "rang", "Pousse", "texte", "Tu es une pousse.");
        return uid;
    }

    /** The badge's colour near its top, off the digit. */
    private static int badge(ProfileActivity profile) {
        Bitmap bitmap = ((BitmapDrawable) profile.mPhotoProfile.getDrawable()).getBitmap();
        // Samples the pixel at half width and one fifth of height, e.g. (50, 20) on a 100x100
        // bitmap.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 5);
    }

    @Test
    public void showsTheLevelReachedByThePoints() {
        String uid = userWithLevels();
        // 180 points lies between niveau 2's threshold of 100 and niveau 3's of 250, so level 2
        // applies.
        put("users/" + uid, "nom", "Léa", "points", 180L);
        ProfileActivity profile = start(ProfileActivity.class);
        assertEquals("Léa", profile.nomUtilisateur.getText().toString());
        assertEquals("Total de points : 180", profile.mPoints.getText().toString());
        assertEquals("Niveau 2 - Pousse", profile.mTexteRang.getText().toString());
        assertEquals("Tu es une pousse.", profile.mTexteNiveau.getText().toString());
        assertEquals(Color.rgb(161, 136, 127), badge(profile)); // niveau_2
        // The next threshold is that of the following level, 250.
        assertEquals("Prochain niveau : 250", profile.mPalier.getText().toString());
        // Max is the span of the current level, 250 - 100 = 150, and progress is the points past
        // its floor, 180 - 100 = 80.
        assertEquals(150, profile.mSeekBarProgression.getMax());
        assertEquals(80, profile.mSeekBarProgression.getProgress());
        // With no achats documents the profile shows the no-purchase text.
        assertEquals("Tu n'as pas encore réalisé d'achat", profile.mNomAbonnement.getText().toString());
    }

    @Test
    public void aThresholdReachedExactlyGivesThatLevel() {
        String uid = userWithLevels();
        // A fourth level gives level 3 a next threshold; 250 points equals niveau 3's threshold
        // exactly, so the lower bound counts as reached.
        put("niveau/n4", "identifiant", "niveau_4", "niv", 4L, "points", 500L, "rang", "Forêt", "texte", "Tu es une forêt.");
        put("users/" + uid, "nom", "Léa", "points", 250L);
        ProfileActivity profile = start(ProfileActivity.class);
        assertEquals("Niveau 3 - Arbre", profile.mTexteRang.getText().toString());
        assertEquals(Color.rgb(188, 170, 164), badge(profile)); // niveau_3
        assertEquals("Prochain niveau : 500", profile.mPalier.getText().toString());
        // Progress is 250 - 250 = 0 inside level 3's span of 500 - 250.
        assertEquals(0, profile.mSeekBarProgression.getProgress());
    }

    @Test
    public void aUserWithoutPointsGetsLevelOneAndAPurchaseIsAcknowledged() {
        String uid = userWithLevels();
        // No points field: the total reads as 0, which is level 1's threshold.
        put("users/" + uid, "nom", "Léa");
        put("users/" + uid + "/achats/p1", "productId", "tanzen_4_semaines");
        ProfileActivity profile = start(ProfileActivity.class);
        assertEquals("Total de points : 0", profile.mPoints.getText().toString());
        assertEquals("Niveau 1 - Graine", profile.mTexteRang.getText().toString());
        assertEquals("Tu es une graine.", profile.mTexteNiveau.getText().toString());
        assertEquals(Color.rgb(141, 110, 99), badge(profile)); // niveau_1
        assertEquals("Prochain niveau : 100", profile.mPalier.getText().toString());
        // Level 1 spans 0 to 100, so max is 100 and progress 0.
        assertEquals(100, profile.mSeekBarProgression.getMax());
        assertEquals(0, profile.mSeekBarProgression.getProgress());
        // One document under achats is enough for the purchase text; the product id is not part of
        // it.
        assertEquals("Tu as déjà réalisé au moins un achat", profile.mNomAbonnement.getText().toString());
    }

    @Test
    public void leavingBeforeTheReadsReturnIsQuiet() {
        String uid = userWithLevels();
        put("users/" + uid, "nom", "Léa", "points", 180L);
        // Destroyed before the purchases, badge and banner arrive: they must not touch the nulled views.
        Robolectric.buildActivity(ProfileActivity.class).create().start().resume().pause().stop().destroy();
        idle();
    }
}
