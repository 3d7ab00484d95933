/*
 * Shows the documents returned by a Firestore query as rows of a RecyclerView. The query and list
 * go to FirestoreAdapter, and getSnapshot supplies the document for each position. The screen
 * metrics are measured once in the constructor and then shared by every row. For each row,
 * onCreateViewHolder inflates the item layout and ViewBinding fills the holder's fields.
 * onBindViewHolder then passes the snapshot and the adapter's shared objects to ViewHolder.bind.
 * bind maps the document to a BonneAction, loads the row's images, sizes the frame from the screen
 * width, asks the tracker for the per-document background and attaches the click handlers.
 */
package com.sollania.app.android.bonneAction.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import com.sollania.app.android.R;
import com.sollania.app.android.adapter.FirestoreAdapter;
import com.sollania.app.android.bonneAction.model.BonneAction;
import com.sollania.app.android.helper.UserDataManager;
import com.sollania.app.android.model.CustomTextView;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestoreException;

public class BonneActionAdapter extends FirestoreAdapter<BonneActionAdapter.ViewHolder> {

    /**
     * Receives the raw snapshot of the tapped row, so the listener can read its id or any field.
     */
    public interface ActionClickListener {

        void onActionClick(DocumentSnapshot action);

    }

    private ActionClickListener actionListener;

    private UserDataManager tracker;

    private Context context;

    private Activity activity;

    private DisplayMetrics metrics;

    private View.OnClickListener clickListener;

    public BonneActionAdapter(Query query, UserDataManager tracker, Context context, ActionClickListener actionListener,
                              RecyclerView view, Activity activity, View.OnClickListener clickListener) {
        super(query, view);
        this.actionListener = actionListener;
        this.context = context;
        this.tracker = tracker;
        this.activity = activity;
        this.clickListener = clickListener;

        // The display is measured only here, so every row built by this adapter uses the screen
        // width of the moment the adapter was created.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each call passes the same tracker, listeners and metrics, so every row shares that
        // state.
        holder.bind(getSnapshot(position), tracker, context, actionListener, activity, metrics, clickListener);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the root's layout params apply.
        return new ViewHolder(inflater.inflate(R.layout.item_bonne_action, parent, false));
    }

    protected void onError(FirebaseFirestoreException e) {
        throw new AbstractMethodError();
    }

    protected void onDataChanged() {
        throw new AbstractMethodError();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        FrameLayout frame;

        CustomTextView titleView;

        CustomTextView pointView;

        ImageView point;

        ImageView calendar;

        ImageView trait;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the view fields through the generated binding, which is why those fields
            // cannot be private.
            ButterKnife.bind(this, itemView);
        }

        /**
         * Runs on every bind, including when a holder is reused for another position. Every text,
         * image and listener is therefore set again here, so no value is left over from a previous
         * row.
         */
        public void bind(final DocumentSnapshot snapshot,
                         UserDataManager tracker,
                         Context context,
                         ActionClickListener actionListener,
                         Activity activity,
                         DisplayMetrics metrics,
                         View.OnClickListener clickListener) {

            // Copies the document's fields onto a BonneAction by property name; title and points
            // are read from it below.
            BonneAction action = snapshot.toObject(BonneAction.class);

            // Set images
            Glide.with(context)
                    .load(R.drawable.calendar_icon)
                    .into(calendar);
            Glide.with(context)
                    .load(R.drawable.encart_point_box)
                    .into(point);

            // Resize frame
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)frame.getLayoutParams();
            // The frame height is 40% of the screen width, truncated. For example, a 1080 px wide
            // screen gives 1080 × 0.4 = 432 px.
            params.height = (int)(metrics.widthPixels * 0.4);
            frame.setLayoutParams(params);
            // Set frame
            Glide.with(context)
                    .load(2131230915)
                    .into(new SimpleTarget<Drawable>() {
                        // A custom target is used because the drawable becomes the frame's
                        // background, which into(ImageView) would not set.
                        @Override
                        public void onResourceReady(Drawable drawable, Transition<? super Drawable> glideAnimation) {
                            frame.setBackground(drawable);
                        }
                    });
            // Set trait
            Glide.with(context)
                    .load(2131231076)
                    .into(trait);
            // Set title
            titleView.setText(action.getContent());
            // Bind the user's data for this action
            tracker.loadBackgroundByDocumentId(snapshot.getId(), frame, context, "bonnesActionsRealisees", itemView, 'B');
            // Set points
            pointView.setText(String.valueOf(action.getPoints()));
            // Set adapter listener
            calendar.setOnClickListener(clickListener);
            // Notify the action listener on item click
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter may be built with a null listener; the tap is then ignored.
                    if (actionListener != null) {
                        actionListener.onActionClick(snapshot);
                    }
                }
            });
        }

    }

}
