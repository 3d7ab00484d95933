package com.sollania.app.android.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.google.firebase.firestore.DocumentChange;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over the documents of a Firestore query, kept in step with it by a snapshot
 * listener between startListening and stopListening.
 */
public abstract class FirestoreAdapter<VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH>
        implements EventListener<QuerySnapshot> {

    private Query query;
    private ListenerRegistration registration;

    /**
     * Entries sit in the order the change events give, and those events' indexes are applied
     * directly.
     */
    private ArrayList<DocumentSnapshot> snapshots = new ArrayList<>();

    /**
     * query is null in "CAL" mode: the adapter then never listens and stays empty.
     */
    public FirestoreAdapter(Query query, RecyclerView rv) {
        this.query = query;
    }

    @Override
    public void onEvent(QuerySnapshot documentSnapshots, FirebaseFirestoreException e) {
        // On error no change is applied and onDataChanged is not called.
        if (e != null) {
            Log.w("FirestoreAdapter", "onEvent:error", e);
            onError(e);
            return;
        }

        for (DocumentChange change : documentSnapshots.getDocumentChanges()) {
            switch (change.getType()) {
                case ADDED:
                    onDocumentAdded(change);
                    break;
                case MODIFIED:
                    onDocumentModified(change);
                    break;
                case REMOVED:
                    onDocumentRemoved(change);
                    break;
            }
        }

        onDataChanged();
    }

    private void onDocumentAdded(DocumentChange change) {
        snapshots.add(change.getNewIndex(), change.getDocument());
        notifyItemInserted(change.getNewIndex());
    }

    private void onDocumentModified(DocumentChange change) {
        if (change.getOldIndex() == change.getNewIndex()) {
            // Item changed but remained in same position
            snapshots.set(change.getOldIndex(), change.getDocument());
            notifyItemChanged(change.getOldIndex());
        } else {
            // Item changed and changed position
            snapshots.remove(change.getOldIndex());
            snapshots.add(change.getNewIndex(), change.getDocument());
            notifyItemMoved(change.getOldIndex(), change.getNewIndex());
        }
    }

    private void onDocumentRemoved(DocumentChange change) {
        snapshots.remove(change.getOldIndex());
        notifyItemRemoved(change.getOldIndex());
    }

    public void startListening() {
        // A repeat call while a listener is registered does nothing.
        if (query != null && registration == null) {
            registration = query.addSnapshotListener(this);
        }
    }

    public void stopListening() {
        if (registration != null) {
            registration.remove();
            registration = null;
        }

        // The next start gets every document again as an added change, so the list starts empty.
        snapshots.clear();
        notifyDataSetChanged();
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public List<DocumentSnapshot> getSnapshots() {
        return snapshots;
    }

    protected DocumentSnapshot getSnapshot(int index) {
        return snapshots.get(index);
    }

    @Override
    public int getItemCount() {
        return snapshots.size();
    }

    /**
     * Called once per snapshot after all of its changes are applied.
     */
    protected void onDataChanged() {
    }

    protected void onError(FirebaseFirestoreException e) {
    }
}
