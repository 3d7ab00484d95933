/*
 * Turns Firestore minute documents into list rows. The base FirestoreAdapter supplies the
 * snapshots, while this class stores the activity's callbacks and hands them to each ViewHolder.
 * onCreateViewHolder inflates a row and binds its views. onBindViewHolder turns the snapshot at
 * that position into a MinuteApprentissage and fills the row. The display metrics read once in the
 * constructor set every row's height to 40% of the screen width.
 */
package com.sollania.app.android.minuteApprentissage.adapter;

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
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import com.sollania.app.android.R;
import com.sollania.app.android.adapter.FirestoreAdapter;
import com.sollania.app.android.helper.UserDataManager;
import com.sollania.app.android.minuteApprentissage.model.MinuteApprentissage;
import com.sollania.app.android.model.CustomTextView;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.bumptech.glide.request.transition.Transition;

/**
 * Adapter for updating minutes from a list of documents in Firestore.
 */
public class MinuteApprentissageAdapter extends FirestoreAdapter<MinuteApprentissageAdapter.ViewHolder> {

    /**
     * The activity implements this to open the reader for a tapped row.
     */
    public interface OnMinuteClickListener {
        void onMinuteClick(MinuteApprentissage minuteApprentissage);
    }

    private Context context;
    private StorageReference storage;
    /**
     * Filled once in the constructor; bind reads only widthPixels from it.
     */
    private DisplayMetrics metrics;
    private UserDataManager helper;
    private OnMinuteClickListener listener;
    private View.OnClickListener clickListener;

    /**
     * The activity passes null for recyclerView. Screen metrics are read once here and reused
     * for every row height.
     */
    public MinuteApprentissageAdapter(Query query, UserDataManager favoriteHelper, OnMinuteClickListener listener, Context context, RecyclerView recyclerView, View.OnClickListener clickListener) {
        super(query, recyclerView);
        this.listener = listener;
        this.context = context;
        // Resolved once per adapter and passed into every bind call.
        storage = FirebaseStorage.getInstance().getReferenceFromUrl("gs://your-project-id.appspot.com");
        helper = favoriteHelper;

        this.clickListener = clickListener;

        // context must be able to return the window service; the activity passes itself.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
    }

    /**
     * Calling either hook on an instance that does not override it throws AbstractMethodError. The
     * activity's anonymous subclass overrides both with empty bodies.
     */
    @Override
    protected void onDataChanged() {
        throw new AbstractMethodError();
    }

    @Override
    protected void onError(FirebaseFirestoreException e) {
        throw new AbstractMethodError();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The holder receives all adapter-wide objects as arguments, so it keeps no reference to
        // the adapter itself.
        holder.bind(getSnapshot(position), helper, listener, storage, context, metrics, clickListener);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_minute_apprentissage, parent,false);
        return new ViewHolder(inflatedView, parent.getContext());
    }



    /**
     * bind sets every listener again on each call, so a reused holder never keeps the previous
     * document's click handlers.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        FrameLayout frame;
        CustomTextView titleView;
        CustomTextView duree;
        ImageView trait;
        ImageView favorite;
        ImageView calendar;

        public ViewHolder(View view, Context context) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bind(final DocumentSnapshot snapshot, final UserDataManager favoriteHelper, final OnMinuteClickListener listener, StorageReference storage, final Context context, DisplayMetrics metrics, View.OnClickListener clickListener){
            // The listeners below capture this object and the snapshot, which is why both are
            // final.
            final MinuteApprentissage minuteApprentissage = snapshot.toObject(MinuteApprentissage.class);

            titleView.setText(minuteApprentissage.getTitle());
            // The icon state is looked up by the minute's identifiant, while the toggle below
            // passes the Firestore document id.
            favoriteHelper.updateFavoriteIcon(minuteApprentissage.getIdentifiant(), favorite);

            favorite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        favoriteHelper.toggleFavorite(minuteApprentissage, snapshot.getId(),"minuteApprentissage", favorite );
                }
            });

            Glide.with(context)
                    .load(R.drawable.calendar_icon)
                    .into(calendar);

            Glide.with(context)
                    .load(R.drawable.footer_rectangle)
                    .into(trait);

            // The frame's layout params must be FrameLayout.LayoutParams for this cast. For
            // example, a 1080-pixel-wide screen gives a height of (int)(1080*0.4) = 432 pixels.
            FrameLayout.LayoutParams layoutParams= (FrameLayout.LayoutParams)frame.getLayoutParams();
            layoutParams.height = (int)(metrics.widthPixels*0.4);
            frame.setLayoutParams(layoutParams);

            // The generic bg drawable is set as the frame background, and the helper is then asked
            // to load a per-document background into the same frame.
            Glide.with(context)
                    .load(R.drawable.bg)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                            frame.setBackground(drawable);
                        }
                    });

            favoriteHelper.loadBackgroundByDocumentId(snapshot.getId(), frame, context,"minuteApprentissageRealisees", null,'M');

            if(minuteApprentissage.getDuree()!=null){
                duree.setText(minuteApprentissage.getDuree());
            }

            // The calendar icon gets the activity's listener that swaps the list for the week
            // picker.
            calendar.setOnClickListener(clickListener);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // listener may be null, and then row taps do nothing.
                    if(listener != null) {
                        listener.onMinuteClick(minuteApprentissage);
                    }
                }
            });

        }
    }
}
