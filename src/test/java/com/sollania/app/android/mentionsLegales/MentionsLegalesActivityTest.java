// Legal notices
package com.sollania.app.android.mentionsLegales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.method.ScrollingMovementMethod;

import com.sollania.app.android.AppTestBase;
import com.sollania.app.android.MenuActivity;
import com.sollania.app.android.R;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;

/** Legal notices, the list and the reader. */
public class MentionsLegalesActivityTest extends AppTestBase {

    /** Taps a card of a fresh list and opens the reader it asks for. */
    private static MentionsLegalesLectureActivity read(int card) {
        // Each call opens a new list, because a tap finishes it. The reader is then started with
        // the intent the list produced.
        MentionsLegalesActivity list = start(MentionsLegalesActivity.class);
        list.findViewById(card).performClick();
        idle();
        Intent intent = next(list);
        assertEquals(MentionsLegalesLectureActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(list.isFinishing());
        return start(MentionsLegalesLectureActivity.class, intent);
    }

    @Test
    public void eachCardOpensItsTextWithLineBreaksAndBackReturns() {
        put("mentionsLegales/p", "identifiant", "politique_de_confidentialite", "title", "Politique", "content", "Rien n'est vendu.");
        // The conditions text uses both a backslash followed by n and a slash followed by n, and
        // each must become a line break in the reader.
        put("mentionsLegales/c", "identifiant", "conditions_generales", "title", "Conditions", "content", "Article 1\\nArticle 2/nArticle 3");

        // The conditions card opens the conditions text, scrollable, and back returns to the list.
        MentionsLegalesLectureActivity reader = read(R.id.cardview_cgu);
        assertEquals("Article 1\nArticle 2\nArticle 3", reader.mMentionTextView.getText().toString());
        assertTrue(reader.mMentionTextView.getMovementMethod() instanceof ScrollingMovementMethod);
        reader.onBackPressed();
        assertEquals(MentionsLegalesActivity.class.getName(), next(reader).getComponent().getClassName());

        reader = read(R.id.cardview_politique);
        assertEquals("Rien n'est vendu.", reader.mMentionTextView.getText().toString());
        // The toolbar home item is handled, so true is returned. Like back, it returns to the list
        // and finishes the reader.
        assertTrue(reader.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertEquals(MentionsLegalesActivity.class.getName(), next(reader).getComponent().getClassName());
        assertTrue(reader.isFinishing());

        MentionsLegalesActivity list = start(MentionsLegalesActivity.class);
        // Back from the list itself leads to the menu.
        list.onBackPressed();
        assertEquals(MenuActivity.class.getName(), next(list).getComponent().getClassName());
    }
}
