/*
 * Feeds Firestore query results into a RecyclerView as meditation story cards. FirestoreAdapter
 * supplies the snapshots. onCreateViewHolder inflates an item layout, and onBindViewHolder passes
 * the snapshot at a position to ViewHolder.bind along with the state captured in the constructor
 * (favorites manager, listeners, context, display metrics). bind converts the snapshot into a
 * HistoireAMediter, fills the text and images, sizes the card from the screen width, and wires
 * clicks for the favorite icon, the calendar icon and the whole card.
 */
package com.sollania.app.android.histoireAMediter.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import com.sollania.app.android.R;
import com.sollania.app.android.adapter.FirestoreAdapter;
import com.sollania.app.android.helper.UserDataManager;
import com.sollania.app.android.histoireAMediter.model.HistoireAMediter;
import com.sollania.app.android.model.CustomTextView;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.bumptech.glide.request.transition.Transition;

public class HistoireAMediterAdapter extends FirestoreAdapter<HistoireAMediterAdapter.ViewHolder> {

    /**
     * Receives the story of a tapped card; it may be null, in which case card taps do nothing.
     */
    private HistoireAMediterListener listener;
    private Context context;
    /**
     * Screen size is read once at construction, and card heights are derived from its width.
     */
    private DisplayMetrics metrics;
    private StorageReference storage;
    private UserDataManager favoriteManager;
    /**
     * Every card's calendar icon shares this listener, so it is not told which story was tapped.
     */
    private View.OnClickListener clickListener;

    public interface HistoireAMediterListener {

        void onItemClick(HistoireAMediter hist);
    }

    public HistoireAMediterAdapter(Query query, UserDataManager favoriteManager, HistoireAMediterListener listener,
                                   Context context, RecyclerView recyclerView, View.OnClickListener clickListener) {
        super(query, recyclerView);

        this.listener = listener;
        this.context = context;
        this.storage = FirebaseStorage.getInstance().getReferenceFromUrl("gs://YOUR_PROJECT_ID.appspot.com");
        this.favoriteManager = favoriteManager;
        this.clickListener = clickListener;
        WindowManager wm = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        metrics = new DisplayMetrics();
        Display display = wm.getDefaultDisplay();
        display.getMetrics(metrics);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        FrameLayout frame;

        CustomTextView titleView;

        CustomTextView infoText;

        ImageView trait;

        ImageView favorite;

        RelativeLayout layout;

        ImageView calendar;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Runs on every bind, including for recycled holders, so each view and listener is reset
         * from the current document.
         */
        public void bind(final DocumentSnapshot document, final UserDataManager userDataManager, final HistoireAMediterListener histoireListener, StorageReference storage, Context context, DisplayMetrics metrics, View.OnClickListener listener) {

            // Document fields map onto HistoireAMediter properties by name; fields absent from the
            // document stay null.
            final HistoireAMediter hist = document.toObject(HistoireAMediter.class);

            //Update favorite icon
            userDataManager.updateFavoriteIcon(hist.getIdentifiant(), favorite);
            favorite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the favorite using the document id and the histoiresAMediter key,
                    // handing over the same icon view along with them.
                    userDataManager.toggleFavorite(hist, document.getId(), "histoiresAMediter", favorite);
                }
            });

            titleView.setText(hist.getTitle());
            Glide.with(context).load(R.drawable.calendar_icon).into(calendar);
            Glide.with(context).load(R.drawable.trait_bas_orange).into(trait);

            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) frame.getLayoutParams();
            // Height is 40 % of the screen width, truncated: on a 1080-pixel-wide screen, 1080 *
            // 0.4 = 432 pixels.
            params.height = (int) (metrics.widthPixels * 0.4);
            frame.setLayoutParams(params);

            // Loaded into a SimpleTarget so the drawable becomes the frame's background rather
            // than an image source.
            Glide.with(context).load(R.drawable.cardview_bg).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    frame.setBackground(resource);
                }
            });

            // The inner layout gets the same height as the frame; its parent must be a FrameLayout
            // for this cast to succeed.
            FrameLayout.LayoutParams relativeParams = (FrameLayout.LayoutParams) layout.getLayoutParams();
            relativeParams.height = (int) (metrics.widthPixels * 0.4);
            layout.setLayoutParams(relativeParams);

            // Two-line info: with theme Calme and duree 10 min the text is "Thème : Calme" then
            // "10 min"; with no duree the second line is empty.
            StringBuilder builder = new StringBuilder();
            builder.append("Thème : " + hist.getTheme());
            builder.append("\n");
            if (hist.getDuree() != null) {
                builder.append(hist.getDuree());
            }
            infoText.setText(builder.toString());

            // Requests a per-document background for the frame, keyed by the document id, the
            // histoiresAMediterRealisees name and the 'H' code.
            userDataManager.loadBackgroundByIdentifier(document.getId(), frame, context, "histoiresAMediterRealisees", null, 'H');

            calendar.setOnClickListener(listener);

            // itemView is the holder's item view
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (histoireListener != null) {
                        histoireListener.onItemClick(hist);
                    }
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(HistoireAMediterAdapter.ViewHolder holder, int position) {
        // The snapshot at this position comes from FirestoreAdapter; the rest is state captured
        // once in the constructor.
        holder.bind(getSnapshot(position), favoriteManager, listener, storage, context, metrics, clickListener);
    }

    @Override
    public HistoireAMediterAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflated without attaching to the parent, because RecyclerView adds the item view
        // itself.
        return new ViewHolder(inflater.inflate(R.layout.item_histoire_a_mediter, parent, false));
    }

    @Override
    protected void onError(FirebaseFirestoreException exception) {
        throw new AbstractMethodError();
    }

    @Override
    protected void onDataChanged() {
        throw new AbstractMethodError();
    }
}
