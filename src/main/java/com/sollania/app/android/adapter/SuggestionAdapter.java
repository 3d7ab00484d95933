/*
 * RecyclerView adapter over Firestore document snapshots, each shown as a suggestion card. On
 * bind, the holder converts its snapshot to a Suggestion and shows its title. It maps the activity
 * key to a display label and a Storage folder, then loads the illustration through ImageLoader and
 * the frame background through the tracker. Taps report the converted Suggestion with the
 * adapter's context. The adapter owns the Storage root, tracker, listener and context and hands
 * them to the static holder on every bind.
 */
package com.sollania.app.android.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.sollania.app.android.R;
import com.sollania.app.android.helper.UserDataManager;
import com.sollania.app.android.model.CustomTextView;
import com.sollania.app.android.model.Suggestion;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.util.List;

public class SuggestionAdapter extends RecyclerView.Adapter<SuggestionAdapter.ViewHolder> {

    private List<DocumentSnapshot> suggestions;

    private StorageReference storage;

    private SuggestionAdapter.SuggestionClickListener clickListener;

    private UserDataManager tracker;

    private Context context;

    public SuggestionAdapter(UserDataManager tracker, SuggestionClickListener suggestionClickListener, Context context, List<DocumentSnapshot> suggestions) {
        this.clickListener = suggestionClickListener;
        this.context = context;
        // One Storage root per adapter, shared by every row's illustration load.
        storage = FirebaseStorage.getInstance().getReferenceFromUrl("gs://your-project-id.appspot.com");
        this.tracker = tracker;
        this.suggestions = suggestions;
    }

    @Override
    public SuggestionAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater=LayoutInflater.from(parent.getContext());
        return new SuggestionAdapter.ViewHolder(inflater.inflate(R.layout.item_suggestion, parent, false), parent.getContext());
    }

    @Override
    public void onBindViewHolder(SuggestionAdapter.ViewHolder holder, int position) {

        // The holder is static and cannot reach the adapter's fields, so the shared state is
        // passed in on each bind.
        holder.bind(suggestions.get(position), tracker, clickListener, storage, context);
    }

    @Override
    public int getItemCount() {
        return suggestions.size();
    }


    /**
     * Static nested class, so it holds no reference to the adapter.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        FrameLayout frame;

        CustomTextView titleView;

        CustomTextView activiteView;

        ImageView imageView;

        public ViewHolder(View itemView, Context context) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(final DocumentSnapshot obj, final UserDataManager tracker,final SuggestionClickListener clickListener, final StorageReference storage, final Context context) {

            // Firestore's toObject returns null for a document that does not exist, and the
            // getTitle call below would then throw.
            final Suggestion suggestion = obj.toObject(Suggestion.class);

            titleView.setText(suggestion.getTitle());

            // Only these two keys set the label and images; any other key leaves a recycled holder
            // showing what its previous bind set, and a null key throws.
            switch (suggestion.getActivite()) {
                case "histoiresAMediter":

                    activiteView.setText("Histoire à méditer");

                    // The suggestion title doubles as the image path inside the activity's
                    // illustration folder.
                    com.sollania.app.android.helper.ImageLoader.loadImageFromStorage(storage, suggestion.getTitle(), "histoires à méditer illustration", imageView, context);

                    // Passes the identifier, the frame to paint, the collection name for this
                    // activity, null, and the one-letter code matching the activity.
                    tracker.loadBackgroundByIdentifier(suggestion.getIdentifiant(), frame, context,"histoiresAMediterRealisees", null,'H');
                    break;
                case "minuteApprentissage":

                    activiteView.setText("Minute d'Apprentissage");

                    com.sollania.app.android.helper.ImageLoader.loadImageFromStorage(storage, suggestion.getTitle(), "Minutes Apprentissage illustration", imageView, context);

                    tracker.loadBackgroundByIdentifier(suggestion.getIdentifiant(), frame, context, "minuteApprentissageRealisees", null, 'M');
                    break;
            }

            // Replaced on every bind so the tap reports this row's suggestion; with no listener,
            // taps do nothing.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onSuggestionClick(suggestion, context);
                    }
                }
            });
        }

    }

    public interface SuggestionClickListener {
        /**
         * Called when user clicks on a suggestion item
         * @param suggestion is the clicked suggestion
         */
        void onSuggestionClick(Suggestion suggestion, Context context);
    }


}
