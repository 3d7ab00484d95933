// Stand-in for com.google.firebase.firestore.DocumentReference (Cloud Firestore, not served). Its
// reads and writes run on the main looper in call order (see FirebaseFirestore).
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Map;

public class DocumentReference {

    private final FirebaseFirestore firestore;
    private final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public CollectionReference collection(String collectionPath) {
        return firestore.collection(path + "/" + collectionPath);
    }

    public Task<DocumentSnapshot> get() {
        final TaskCompletionSource<DocumentSnapshot> source = new TaskCompletionSource<>();
        FirebaseFirestore.post(new Runnable() {
            @Override
            public void run() {
                source.setResult(new DocumentSnapshot(firestore, path, firestore.read(path)));
            }
        });
        return source.getTask();
    }

    /**
     * Replaces the document with a Map or with an object's public getters and fields; the
     * values are taken at the call.
     */
    public Task<Void> set(Object data) {
        final Object value = FirebaseFirestore.toValue(data);
        if (!(value instanceof Map)) {
            throw new IllegalArgumentException("Invalid data. Data must be a Map<String, Object> or a suitable POJO object, but it was of type: "
                    + (data == null ? "null" : data.getClass().getName()));
        }
        final TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        FirebaseFirestore.post(new Runnable() {
            @Override
            @SuppressWarnings("unchecked")
            public void run() {
                firestore.write(path, (Map<String, Object>) value);
                source.setResult(null);
            }
        });
        return source.getTask();
    }

    /**
     * Changes the given top-level fields of an existing document; a missing document fails the
     * task with NOT_FOUND, as in Firestore.
     */
    public Task<Void> update(Map<String, Object> data) {
        @SuppressWarnings("unchecked")
        final Map<String, Object> fields = (Map<String, Object>) FirebaseFirestore.toValue(data);
        final TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        FirebaseFirestore.post(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> current = firestore.read(path);
                if (current == null) {
                    source.setException(new FirebaseFirestoreException("No document to update: " + path,
                            FirebaseFirestoreException.Code.NOT_FOUND));
                    return;
                }
                current.putAll(fields);
                firestore.write(path, current);
                source.setResult(null);
            }
        });
        return source.getTask();
    }

    /**
     * Removes the document (not its subcollections, as in Firestore).
     */
    public Task<Void> delete() {
        final TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        FirebaseFirestore.post(new Runnable() {
            @Override
            public void run() {
                firestore.write(path, null);
                source.setResult(null);
            }
        });
        return source.getTask();
    }
}
