// Stand-in for com.google.firebase.firestore.QuerySnapshot (Cloud Firestore, not served): the
// documents of a query result in document order, and the changes since the listener's previous
// result (all ADDED for get() and for a listener's first event).
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.List;

public class QuerySnapshot {

    private final List<DocumentSnapshot> documents;
    private final List<DocumentChange> changes;

    QuerySnapshot(List<QueryDocumentSnapshot> documents, List<DocumentChange> changes) {
        this.documents = new ArrayList<DocumentSnapshot>(documents);
        this.changes = changes;
    }

    /**
     * The same mutable list on each call: a caller that sorts it sees the order on the next call.
     */
    public List<DocumentSnapshot> getDocuments() {
        return documents;
    }

    public List<DocumentChange> getDocumentChanges() {
        return new ArrayList<>(changes);
    }
}
