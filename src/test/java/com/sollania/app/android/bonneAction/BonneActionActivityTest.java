// Do a good deed
package com.sollania.app.android.bonneAction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.sollania.app.android.AppTestBase;
import com.sollania.app.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode gives decoded bitmaps real pixel data, which the pixel comparison in
 * shownDone needs.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BonneActionActivityTest extends AppTestBase {

    /**
     * Opens the good-deed list at week 1, with the week passed as the string "1".
     */
    private static final Intent WEEK_1 = new Intent().putExtra("com.myzencoach.WEEK", "1");

    /**
     * Seeds one week-1 deed worth 5 points, a user holding 10 points, a week limit of "12" and one
     * phrase for the bonnesActions activity, then returns the signed-in uid.
     */
    private static String signInWithADeed() {
        String uid = signIn("lea@example.com");
        put("produits/tanzen", "nombreMaxSemaine", "12");
        put("users/" + uid, "points", 10L);
        put("bonnesActions/b1", "content", "Aide à mettre la table.", "points", 5L, "week", "1");
        put("phrasesApresActivites/p1", "activite", "bonnesActions", "phrase", "Quel grand cœur !");
        return uid;
    }

    /**
     * Holder lookup returns null until the list has laid out, so this only works after the screen
     * is started and idle.
     */
    private static View row(BonneActionActivity screen) {
        return screen.mBonneActionRecycler.findViewHolderForAdapterPosition(0).itemView;
    }

    /** Whether the row's frame shows the "done" background (a pixel of the loaded image). */
    private static boolean shownDone(BonneActionActivity screen) {
        // One pixel at (48, 16) stands in for the whole image: the row's background is compared
        // with the same pixel of the done image decoded from resources.
        int shown = ((BitmapDrawable) row(screen).findViewById(R.id.frame_bonne_action).getBackground()).getBitmap().getPixel(48, 16);
        return shown == BitmapFactory.decodeResource(screen.getResources(), R.drawable.fond_item_bonne_action_fait).getPixel(48, 16);
    }

    @Test
    public void aTapAsksNonClosesOuiMarksItDoneAddsItsPointsAndReloadsTheWeek() {
        String uid = signInWithADeed();
        BonneActionActivity screen = start(BonneActionActivity.class, WEEK_1);
        // Before any action the only deed is not shown as done.
        assertFalse(shownDone(screen));

        // First tap opens the confirm panel with its fixed text; the close button takes it off the
        // window and hides the mask.
        row(screen).performClick();
        idle();
        assertEquals(screen.getString(R.string.text_box_bonne_action), screen.mTextBox.getText().toString());
        assertTrue(screen.mTextBox.isAttachedToWindow());
        screen.mCloseButton.performClick();
        idle();
        assertFalse(screen.mTextBox.isAttachedToWindow());
        assertEquals(View.GONE, screen.mMaskMain.getVisibility());

        // Two idle rounds let the Oui work and the follow-up it queues both finish. The points
        // become 10 + 5 = 15, the deed is copied under bonnesActionsRealisees, and the panel
        // switches to the after-activity phrase.
        row(screen).performClick();
        idle();
        screen.mActionButton.performClick();
        idle();
        idle();
        assertEquals("Aide à mettre la table.", read("users/" + uid + "/bonnesActionsRealisees/b1").getString("content"));
        assertEquals(15L, (long) read("users/" + uid).getLong("points"));
        assertEquals("Quel grand cœur !", screen.mTextBox.getText().toString());
        assertTrue(screen.mTextBox.isAttachedToWindow());

        // Tapping the action button on the phrase restarts the list for the same week instead of
        // just closing the panel.
        screen.mActionButton.performClick();
        Intent reload = next(screen);
        assertEquals(BonneActionActivity.class.getName(), reload.getComponent().getClassName());
        assertEquals("1", reload.getStringExtra("com.myzencoach.WEEK"));

        // Once reloaded, the deed shows the done background and its row no longer takes taps.
        screen = start(BonneActionActivity.class, reload);
        assertTrue(shownDone(screen));
        assertFalse(row(screen).isClickable());
    }

    @Test
    public void nonTappedDuringTheFadeAfterOuiClosesThePanel() {
        signInWithADeed();
        BonneActionActivity screen = start(BonneActionActivity.class, WEEK_1);
        row(screen).performClick();
        idle();
        // Close is tapped straight after Oui, before any queued work runs, and the panel must
        // still close fully with the mask hidden.
        screen.mActionButton.performClick();
        screen.mCloseButton.performClick();
        idle();
        idle();
        assertFalse(screen.mTextBox.isAttachedToWindow());
        assertEquals(View.GONE, screen.mMaskMain.getVisibility());
    }

    @Test
    public void leavingBeforeTheWeekLoadsIsQuiet() {
        signInWithADeed();
        // Destroys the activity right after create, before its week query answers; the test passes
        // if the late callbacks throw nothing.
        Robolectric.buildActivity(BonneActionActivity.class, new Intent(WEEK_1)
                .setClassName("com.sollania.app.android", BonneActionActivity.class.getName())).create().destroy();
        idle();
    }

    @Test
    public void theOpenPanelComesBackAfterAPauseInBothSteps() {
        signInWithADeed();
        // A controller is kept so the same activity can be paused and resumed mid-flow.
        ActivityController<BonneActionActivity> controller = Robolectric.buildActivity(BonneActionActivity.class,
                new Intent(WEEK_1).setClassName("com.sollania.app.android", BonneActionActivity.class.getName())).setup();
        idle();
        BonneActionActivity screen = controller.get();
        row(screen).performClick();
        idle();
        // Holds the confirm view so the test can check that pause and resume replaced it rather
        // than reusing it.
        View confirm = screen.mTextBox;
        // After pause and resume the old confirm view is detached and a new one with the same text
        // and a close button is attached.
        controller.pause().resume();
        idle();
        assertFalse(confirm.isAttachedToWindow());
        assertEquals(screen.getString(R.string.text_box_bonne_action), screen.mTextBox.getText().toString());
        assertTrue(screen.mTextBox.isAttachedToWindow());
        assertTrue(screen.mCloseButton.isAttachedToWindow());

        screen.mActionButton.performClick();
        idle();
        idle();
        // The same replacement must happen while the after-activity phrase is showing.
        View phrase = screen.mTextBox;
        controller.pause().resume();
        idle();
        assertFalse(phrase.isAttachedToWindow());
        assertEquals("Quel grand cœur !", screen.mTextBox.getText().toString());
        assertTrue(screen.mTextBox.isAttachedToWindow());
    }
}
