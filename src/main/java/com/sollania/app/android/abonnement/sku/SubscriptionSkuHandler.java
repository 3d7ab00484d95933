/*
 * Buys a subscription item and fills its row, deciding from Firestore data whether the purchase is
 * still open. Binding shows the price right away, starts the icon load, and begins a chain of
 * three Firestore reads, each started from the previous one's completion: the user's purchases in
 * achats, then the produits collection, then the matching listeParTemps entry. The first two
 * decide the button's colour and clickability, the last sets the description text.
 */
package com.sollania.app.android.abonnement.sku;

import android.content.Context;

import com.sollania.app.android.R;
import com.sollania.app.android.abonnement.billing.BillingSession;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.List;

public class SubscriptionSkuHandler {

    protected final BillingSession billing;
    protected final Context context;

    public SubscriptionSkuHandler(BillingSession billing, Context context) {
        this.billing = billing;
        this.context = context;
    }

    /**
     * Every instance answers "inapp", which is what SkuHandlerRegistry filters on.
     */
    public String getProductType() {
        return "inapp";
    }

    /**
     * Starts the billing flow through the session's subscription manager with the item's details
     * and offer token.
     */
    public void purchase(SkuItem item) {
        billing.getSubscriptionManager().initiatePurchaseFlow(item.getDetails(), item.getOfferToken());
    }

    public void bind(SkuItem item, SkuViewHolder holder) {
        holder.priceView.setText(item.getPrice());
        // The button is enabled here, before the asynchronous reads finish, so its clickable state
        // is only settled by WeeksAvailabilityCallback.
        holder.stateButton.setEnabled(true);

        com.google.firebase.firestore.FirebaseFirestore.getInstance()
                .collection("users")
                .document(FirebaseAuth.getInstance().getCurrentUser().getUid())
                .collection("achats")
                .get()
                .addOnCompleteListener(new PurchasedCountCallback(this, item, holder));

        com.bumptech.glide.Glide.with(this.context).load(R.drawable.endless_loop).into(holder.iconView);
    }

    /**
     * Carries the handler, item and holder from bind so the later callbacks can reach the row and
     * the context.
     */
    class PurchasedCountCallback implements com.google.android.gms.tasks.OnCompleteListener<QuerySnapshot> {
        final SubscriptionSkuHandler handler;
        final SkuItem sku;
        final SkuViewHolder holder;

        PurchasedCountCallback(SubscriptionSkuHandler handler, SkuItem sku, SkuViewHolder holder) {
            this.handler = handler;
            this.sku = sku;
            this.holder = holder;
        }

        @Override
        public void onComplete(com.google.android.gms.tasks.Task<QuerySnapshot> task) {
            // Sum the weeks of all the user's purchases, starting from 2
            int totalWeeks = 2;
            List<com.google.firebase.firestore.DocumentSnapshot> userPurchases = task.getResult().getDocuments();
            // Product ids other than the three known ones add nothing. Example: purchases of
            // tanzen_4_semaines and tanzen_8_semaines give 2 + 4 + 8 = 14 weeks.
            if (userPurchases != null && !userPurchases.isEmpty()) {
                for (com.google.firebase.firestore.DocumentSnapshot userPurchase : userPurchases) {

                    if (userPurchase.getString("productId").equals("tanzen_4_semaines")) {
                        totalWeeks += 4;
                    } else if (userPurchase.getString("productId").equals("tanzen_8_semaines")) {
                        totalWeeks += 8;
                    } else if (userPurchase.getString("productId").equals("tanzen_12_semaines")) {
                        totalWeeks += 12;
                    }
                }
            }

            // The week total travels to the next callback as purchasedWeeks.
            com.google.firebase.firestore.FirebaseFirestore.getInstance().collection("produits")
                    .get()
                    .addOnCompleteListener(new WeeksAvailabilityCallback(this, totalWeeks));
        }

        class WeeksAvailabilityCallback implements com.google.android.gms.tasks.OnCompleteListener<QuerySnapshot> {
            final PurchasedCountCallback parent;
            final int purchasedWeeks;

            WeeksAvailabilityCallback(PurchasedCountCallback parent, int purchasedWeeks) {
                this.parent = parent;
                this.purchasedWeeks = purchasedWeeks;
            }

            @Override
            public void onComplete(com.google.android.gms.tasks.Task<QuerySnapshot> task1) {

                // Weeks this row would add; an unknown id adds 0.
                int itemWeeks = 0;
                if (parent.sku.getProductId().equals("tanzen_4_semaines")) {
                    itemWeeks = 4;
                } else if (parent.sku.getProductId().equals("tanzen_8_semaines")) {
                    itemWeeks = 8;
                } else if (parent.sku.getProductId().equals("tanzen_12_semaines")) {
                    itemWeeks = 12;
                }

                // The limit is the nombreMaxSemaine string of the first produits document, parsed
                // as an int.
                int totalWeeks = Integer.parseInt(task1.getResult().getDocuments().get(0).getString("nombreMaxSemaine"));

                // Example: 6 weeks bought and an 8-week item make 14; with a limit of 12 the
                // button turns non-clickable in couleur_tercaire, while a limit of 14 or more
                // keeps it clickable in couleur_principale. The text is the same in both branches.
                if(purchasedWeeks + itemWeeks <= totalWeeks) {
                    parent.holder.stateButton.setText("Acheter");
                    parent.holder.stateButton.setClickable(true);
                    parent.holder.stateButton.setBackgroundColor(parent.handler.context.getResources()
                            .getColor(R.color.couleur_principale));
                }
                else {
                    parent.holder.stateButton.setText("Acheter");
                    parent.holder.stateButton.setClickable(false);
                    parent.holder.stateButton.setBackgroundColor(parent.handler.context.getResources()
                            .getColor(R.color.couleur_tercaire));
                }

                // Looks up this product's entry under the same produits document by its
                // identifiant field.
                task1.getResult().getDocuments().get(0).getReference().collection("listeParTemps")
                        .whereEqualTo("identifiant", parent.sku.getProductId()).get()
                        .addOnCompleteListener(new ProductContentCallback(this));
            }

            class ProductContentCallback implements com.google.android.gms.tasks.OnCompleteListener<QuerySnapshot> {
                final WeeksAvailabilityCallback parent;

                ProductContentCallback(WeeksAvailabilityCallback parent) {
                    this.parent = parent;
                }

                @Override
                public void onComplete(com.google.android.gms.tasks.Task<QuerySnapshot> task2) {
                    // The first matching document's content field becomes the row's description.
                    parent.parent.holder.descriptionView.setText(task2.getResult().getDocuments().get(0).getString("content"));
                }

            }
        }
    }
}
