/*
 * Shows the results of a Firestore query as relaxation rows in a RecyclerView. The constructor
 * captures shared state once: the storage reference, the screen metrics, the favorites manager and
 * the listeners. Each bind passes that state to `ViewHolder.bind`, which maps the snapshot to a
 * `Relaxation` and fills the row. That step sizes the row from the screen width, loads images with
 * Glide and wires the favorite, calendar and row click handlers.
 */
package com.sollania.app.android.relaxation.adapter;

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
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import com.sollania.app.android.R;
import com.sollania.app.android.adapter.FirestoreAdapter;
import com.sollania.app.android.helper.UserDataManager;
import com.sollania.app.android.model.CustomTextView;
import com.sollania.app.android.relaxation.model.Relaxation;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestoreException;

public class RelaxationAdapter extends FirestoreAdapter<RelaxationAdapter.ViewHolder> {

    private Context context;
    /**
     * Listener à appliquer sur les éléments de la liste
     */
    private RelaxationClickListener clickListener;
    /**
     * Référence pour charger les images
     */
    private StorageReference storageRef;
    /**
     * Gestion des favoris
     */
    private UserDataManager favoriteManager;

    /**
     * One listener instance is attached to the calendar icon of every row.
     */
    private View.OnClickListener calendarClickListener;

    /**
     * Filled once in the constructor and reused by every bind to compute the row height.
     */
    private DisplayMetrics displayMetrics;

    public RelaxationAdapter(Query query, UserDataManager favoriteManager, RelaxationClickListener l, Context context, RecyclerView rv, View.OnClickListener calendarClickListener) {
        super(query, rv);
        clickListener = l;
        this.context = context;
        // Resolved once here and handed to every `bind` call, so rows do not each create their own
        // reference.
        storageRef = FirebaseStorage.getInstance().getReferenceFromUrl("gs://YOUR_FIREBASE_BUCKET");
        this.favoriteManager = favoriteManager;
        this.calendarClickListener = calendarClickListener;

        // The default display's metrics are read a single time; rows sized later use these stored
        // values.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflating with attachToRoot false leaves attaching the row to the RecyclerView itself.
        return new ViewHolder(inflater.inflate(R.layout.item_relaxation, parent, false), parent.getContext());
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // All per-row work happens in `ViewHolder.bind`, fed with the snapshot at this position
        // and the adapter's shared state.
        holder.bind(getSnapshot(position), favoriteManager, clickListener, storageRef, context, displayMetrics, calendarClickListener);
    }

    @Override
    protected void onError(FirebaseFirestoreException e) {
        throw new AbstractMethodError();
    }

    @Override
    protected void onDataChanged() {
        throw new AbstractMethodError();
    }

    public interface RelaxationClickListener {
        void onRelaxationClick(Relaxation relax);
    }

    /**
     * Holds one row's views; the fields are filled by `RelaxationAdapter$ViewHolder_ViewBinding`
     * through `ButterKnife.bind`.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        FrameLayout frame;
        CustomTextView titleView;
        CustomTextView duree;
        ImageView favorite;
        ImageView calendar;
        ImageView trait;

        public ViewHolder(View itemView, Context context) {
            super(itemView);

            // This must run before `bind`, since `bind` dereferences every view field.
            ButterKnife.bind(this, itemView);
        }

        public void bind(final DocumentSnapshot snapshot, UserDataManager favoriteManager, final RelaxationClickListener clickListener, StorageReference storageRef, final Context context, DisplayMetrics displayMetrics, View.OnClickListener calendarClickListener) {
            // Firestore maps the document's fields onto `Relaxation` through its no-argument
            // constructor and setters.
            Relaxation relaxation = snapshot.toObject(Relaxation.class);
            final Relaxation relax = relaxation;

            final UserDataManager favori = favoriteManager;
            final DocumentSnapshot snap = snapshot;

            // The icon reflects the stored favorite state before any click can toggle it.
            favori.updateFavoriteIcon(relax.getIdentifiant(), favorite);

            favorite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The toggle receives the document id and the "relaxation" category along with
                    // the icon to update.
                    favori.toggleFavorite(relax, snap.getId(), "relaxation", favorite);
                }
            });

            titleView.setText(relaxation.getTitle());
            Glide.with(context)
                    .load(R.drawable.calendar_icon)
                    .into(calendar);

            // The cast requires the row's frame to sit inside a FrameLayout; any other parent
            // raises ClassCastException.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) frame.getLayoutParams();

            int width = displayMetrics.widthPixels;

            // The height is 40% of the screen width, truncated: a 1080 px wide screen gives a 432
            // px tall row.
            params.height = (int) (width * 0.40);

            frame.setLayoutParams(params);

            // A custom target is used because the drawable becomes the frame's background rather
            // than the content of an ImageView.
            Glide.with(context)
                    .load(R.drawable.meditation_feuille)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            frame.setBackground(resource);
                        }
                    });

            Glide.with(context)
                    .load(R.drawable.trait_vert)
                    .into(trait);


            // The identifier passed here is the Firestore document id, not the model's
            // `identifiant` field used for the favorite icon.
            favoriteManager.loadBackgroundByIdentifier(snap.getId(), frame, context, "relaxationRealisees", null, 'R');

            // A null duration leaves the text view as it already is.
            if (relaxation.getDuree() != null)
                duree.setText(relaxation.getDuree());
            calendar.setOnClickListener(calendarClickListener);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is checked at click time, so a null listener makes row taps do
                    // nothing.
                    if (clickListener != null)
                        clickListener.onRelaxationClick(relax);
                }
            });
        }
    }

}
