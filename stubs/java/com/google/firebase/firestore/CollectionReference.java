// Stand-in for com.google.firebase.firestore.CollectionReference (Cloud Firestore, not served).
package com.google.firebase.firestore;

import java.util.ArrayList;

public class CollectionReference extends Query {

    CollectionReference(FirebaseFirestore firestore, String collectionPath) {
        super(firestore, collectionPath, new ArrayList<String>(), new ArrayList<Object>());
    }

    /**
     * A null path is not rejected here, unlike Firestore, which throws NullPointerException.
     */
    public DocumentReference document(String documentPath) {
        String path = collectionPath + "/" + documentPath;
        if (FirebaseFirestore.segments(path) % 2 != 0) {
            throw new IllegalArgumentException("Invalid document reference. Document references must have an even number of segments, but "
                    + path + " has " + FirebaseFirestore.segments(path));
        }
        return new DocumentReference(firestore, path);
    }
}
