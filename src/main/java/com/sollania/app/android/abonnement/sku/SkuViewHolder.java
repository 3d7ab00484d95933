/*
 * Holds the views of one subscription row and wires its button to purchasing. On creation it finds
 * each view by id, loads the background drawable asynchronously into the frame through Glide, and
 * gives the state button a listener. A button click first fetches the signed-in user's document
 * from the Firestore users collection and, once that completes, hands the row's adapter position
 * to the SkuClickListener.
 */
package com.sollania.app.android.abonnement.sku;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollania.app.android.R;
import com.google.firebase.auth.FirebaseAuth;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

public final class SkuViewHolder extends RecyclerView.ViewHolder {

    /**
     * Public so the binder and handlers fill them directly; a view absent from the inflated layout
     * is left null by findViewById, which the button check below allows for.
     */
    public TextView titleView;
    public TextView priceView;
    public Button stateButton;
    public FrameLayout frameView;
    public TextView descriptionView;
    public ImageView iconView;

    public SkuViewHolder(View itemView, final SkuClickListener listener, final Context context) {
        super(itemView);
        this.titleView = itemView.findViewById(R.id.title);
        this.priceView = itemView.findViewById(R.id.price);
        this.frameView = itemView.findViewById(R.id.frame_abonnement);
        this.descriptionView = itemView.findViewById(R.id.description);
        this.iconView = itemView.findViewById(R.id.sku_icon);
        this.stateButton = itemView.findViewById(R.id.state_button);

        // The background arrives after the constructor returns, so a freshly shown row can briefly
        // appear without it.
        Glide.with(context)
                .load(R.drawable.background)
                .into(new SimpleTarget<Drawable>() {

                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        frameView.setBackground(resource);
                    }

                });

        // Rows whose layout has no state button get no click handling.
        if (stateButton != null) {
            stateButton.setOnClickListener(new StateButtonClickListener(this, listener));
        }
    }

    /**
     * Kept as a named class holding the holder and listener so the nested callback can reach both
     * once the lookup ends.
     */
    class StateButtonClickListener implements View.OnClickListener {
        final SkuViewHolder holder;
        final SkuViewHolder.SkuClickListener listener;

        StateButtonClickListener(SkuViewHolder holder, SkuViewHolder.SkuClickListener listener) {
            this.holder = holder;
            this.listener = listener;
        }

        @Override
        public void onClick(View view) {
            // Load the current user's document before forwarding the click
            FirebaseFirestore.getInstance()
                    .collection("users")
                    .document(FirebaseAuth.getInstance().getCurrentUser().getUid())
                    .get()
                    .addOnCompleteListener(new UserLookupCallback(this));
        }

        class UserLookupCallback implements OnCompleteListener<DocumentSnapshot> {
            final StateButtonClickListener outer;

            UserLookupCallback(StateButtonClickListener outer) {
                this.outer = outer;
            }

            @Override
            public void onComplete(Task<DocumentSnapshot> task) {
                // The position is read through holder.getAdapterPosition() when the lookup finishes, not at click
                // time. The lookup's result is never examined.
                outer.listener.onSkuClick(outer.holder.getAdapterPosition());
            }
        }
    }

    /**
     * Implemented by SkuRowBinder, which maps the position to an item and starts its purchase.
     */
    public interface SkuClickListener {
        void onSkuClick(int position);
    }

}
