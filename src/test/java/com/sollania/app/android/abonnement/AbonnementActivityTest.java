// Buy weeks on the subscription screen; the week picker's purchase gate.
package com.sollania.app.android.abonnement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.google.firebase.firestore.DocumentSnapshot;
import com.sollania.app.android.AppTestBase;
import com.sollania.app.android.MenuActivity;
import com.sollania.app.android.R;
import com.sollania.app.android.relaxation.RelaxationActivity;

import java.util.List;

import org.junit.Test;

/**
 * Tests the shop's buy buttons against owned weeks and the product maximum, the week picker's lock
 * on unbought weeks, and where back returns depending on the WEEK extra.
 */
public class AbonnementActivityTest extends AppTestBase {

    private static final String WEEK = "com.myzencoach.WEEK";

    /** The row of the list whose title or label is text. */
    private static View row(Activity activity, int recyclerId, int textId, String text) {
        // Only rows currently laid out as children are searched; a child may lack textId, hence
        // the null check.
        RecyclerView list = activity.findViewById(recyclerId);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView label = row.findViewById(textId);
            if (label != null && text.equals(label.getText().toString())) return row;
        }
        throw new AssertionError("no row " + text);
    }

    private static Button acheter(Activity activity, String title) {
        return row(activity, R.id.recycler_abonnement, R.id.title, title).findViewById(R.id.state_button);
    }

    /**
     * Seeds the product with the given maximum and two offers, tanzen_4_semaines and
     * tanzen_8_semaines, shown as "4 semaines" and "8 semaines".
     */
    private static void produit(String nombreMaxSemaine) {
        put("produits/tanzen", "nombreMaxSemaine", nombreMaxSemaine);
        put("produits/tanzen/listeParTemps/a", "identifiant", "tanzen_4_semaines", "content", "Quatre semaines de plus");
        put("produits/tanzen/listeParTemps/b", "identifiant", "tanzen_8_semaines", "content", "Huit semaines de plus");
    }

    @Test
    public void aLockedWeekLeadsToBuyingItsWeeksWhichUnlockThePicker() {
        produit("12");
        String uid = signIn("lea@example.com");

        // A non-buyer has weeks 0-2: week 6 opens the subscription screen.
        RelaxationActivity relax = start(RelaxationActivity.class, new Intent().putExtra(WEEK, "CAL"));
        // Week 6 lies past the non-buyer's weeks, so the click starts the shop instead of opening
        // the week.
        row(relax, R.id.recycler_nombre_semaines, R.id.text_nombre_semaine, "6").findViewById(R.id.frame_nombre_semaine).performClick();
        Intent locked = next(relax);
        assertEquals(AbonnementActivity.class.getName(), locked.getComponent().getClassName());
        // MED marks the relaxation list as the origin; back from the shop later uses it to return
        // to the picker in CAL.
        assertEquals("MED", locked.getStringExtra(WEEK));

        AbonnementActivity shop = start(AbonnementActivity.class, locked);
        View row = row(shop, R.id.recycler_abonnement, R.id.title, "4 semaines");
        assertEquals("4,99 €", ((TextView) row.findViewById(R.id.price)).getText().toString());
        // The description comes from the offer's content field.
        assertEquals("Quatre semaines de plus", ((TextView) row.findViewById(R.id.description)).getText().toString());
        assertEquals("Acheter", acheter(shop, "4 semaines").getText().toString());
        assertTrue(acheter(shop, "4 semaines").isClickable());
        // Before any purchase both offers fit: 2 + 4 = 6 and 2 + 8 = 10 are within 12.
        assertTrue(acheter(shop, "8 semaines").isClickable());

        // The store answers unpaid: nothing is recorded.
        acheter(shop, "4 semaines").performClick();
        idle();
        assertTrue(readAll("users/" + uid + "/achats").getDocuments().isEmpty());

        // Paid: the purchase is recorded, and 2 + 4 + 8 weeks no longer fit in 12.
        BillingClient.recordPurchaseForTests("tanzen_4_semaines");
        acheter(shop, "4 semaines").performClick();
        idle();
        List<DocumentSnapshot> achats = readAll("users/" + uid + "/achats").getDocuments();
        assertEquals(1, achats.size());
        assertEquals("tanzen_4_semaines", achats.get(0).getString("productId"));
        // With 6 weeks owned, the 4-week offer stays buyable since 6 + 4 = 10 is within 12.
        assertTrue(acheter(shop, "4 semaines").isClickable());
        assertFalse(acheter(shop, "8 semaines").isClickable());

        // Back to the list's week picker, where weeks 0-6 are now open and 7 is not.
        shop.onBackPressed();
        Intent back = next(shop);
        assertEquals(RelaxationActivity.class.getName(), back.getComponent().getClassName());
        // Because the shop was opened with MED, back goes to RelaxationActivity with WEEK set back
        // to CAL.
        assertEquals("CAL", back.getStringExtra(WEEK));
        relax = start(RelaxationActivity.class, back);
        row(relax, R.id.recycler_nombre_semaines, R.id.text_nombre_semaine, "6").findViewById(R.id.frame_nombre_semaine).performClick();
        Intent open = next(relax);
        assertEquals(RelaxationActivity.class.getName(), open.getComponent().getClassName());
        // An open week starts the same list with its number as WEEK.
        assertEquals("6", open.getStringExtra(WEEK));
        row(relax, R.id.recycler_nombre_semaines, R.id.text_nombre_semaine, "7").findViewById(R.id.frame_nombre_semaine).performClick();
        assertEquals(AbonnementActivity.class.getName(), next(relax).getComponent().getClassName());
    }

    @Test
    public void acheterIsClickableOnlyWhileTheWeeksStayWithinTheMaximum() {
        String uid = signIn("lea@example.com");
        // 2 + 12 + an unknown product's 0 = 14 weeks owned.
        put("users/" + uid + "/achats/p1", "productId", "tanzen_12_semaines");
        put("users/" + uid + "/achats/p2", "productId", "autre");

        // With a maximum of 21: 14 + 4 = 18 fits, 14 + 8 = 22 does not.
        produit("21");
        AbonnementActivity shop = start(AbonnementActivity.class);
        assertTrue(acheter(shop, "4 semaines").isClickable());
        assertFalse(acheter(shop, "8 semaines").isClickable());

        // Raising the maximum to 22 makes 14 + 8 = 22 fit, so a total equal to the maximum is
        // allowed; the shop is restarted so it reads the new value.
        produit("22");
        shop = start(AbonnementActivity.class);
        assertTrue(acheter(shop, "8 semaines").isClickable());
    }

    @Test
    public void backFromTheMenuEntryReturnsToTheMenu() {
        produit("12");
        signIn("lea@example.com");
        AbonnementActivity shop = start(AbonnementActivity.class);
        // Opened without a WEEK extra, as from the menu, back goes to MenuActivity, passes no WEEK
        // and finishes the shop.
        shop.onBackPressed();
        Intent back = next(shop);
        assertEquals(MenuActivity.class.getName(), back.getComponent().getClassName());
        assertNull(back.getStringExtra(WEEK));
        assertTrue(shop.isFinishing());
    }
}
