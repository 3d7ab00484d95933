// Stand-in for com.google.firebase.firestore.Query (Cloud Firestore, not served): the documents
// of one collection that meet equality filters, in the collection's order. get() and the
// listener's events run on the main looper (see FirebaseFirestore).
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Query {

    final FirebaseFirestore firestore;
    final String collectionPath;
    private final List<String> fields;
    private final List<Object> values;

    Query(FirebaseFirestore firestore, String collectionPath, List<String> fields, List<Object> values) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
        this.fields = fields;
        this.values = values;
    }

    public Query whereEqualTo(String field, Object value) {
        List<String> newFields = new ArrayList<>(fields);
        List<Object> newValues = new ArrayList<>(values);
        newFields.add(field);
        newValues.add(FirebaseFirestore.toValue(value));
        return new Query(firestore, collectionPath, newFields, newValues);
    }

    public Task<QuerySnapshot> get() {
        final TaskCompletionSource<QuerySnapshot> source = new TaskCompletionSource<>();
        FirebaseFirestore.post(new Runnable() {
            @Override
            public void run() {
                List<QueryDocumentSnapshot> documents = firestore.run(Query.this);
                List<DocumentChange> changes = new ArrayList<>();
                for (int i = 0; i < documents.size(); i++) {
                    changes.add(new DocumentChange(documents.get(i), DocumentChange.Type.ADDED, -1, i));
                }
                source.setResult(new QuerySnapshot(documents, changes));
            }
        });
        return source.getTask();
    }

    /**
     * The first event lists every matching document as ADDED; each later write that changes the
     * result sends the changes.
     */
    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        return firestore.listen(this, listener);
    }

    boolean matches(Map<String, Object> data) {
        for (int i = 0; i < fields.size(); i++) {
            Object value = FirebaseFirestore.lookup(data, fields.get(i));
            if (value == FirebaseFirestore.MISSING || !FirebaseFirestore.valuesEqual(value, values.get(i))) {
                return false;
            }
        }
        return true;
    }
}
