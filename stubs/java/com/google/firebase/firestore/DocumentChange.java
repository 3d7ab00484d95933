// Stand-in for com.google.firebase.firestore.DocumentChange (Cloud Firestore, not served). Applied
// in list order, each change's indexes refer to the result as changed by the changes before it:
// oldIndex is -1 for ADDED, newIndex is -1 for REMOVED.
package com.google.firebase.firestore;

public class DocumentChange {

    public enum Type {
        ADDED,
        MODIFIED,
        REMOVED
    }

    private final QueryDocumentSnapshot document;
    private final Type type;
    private final int oldIndex;
    private final int newIndex;

    DocumentChange(QueryDocumentSnapshot document, Type type, int oldIndex, int newIndex) {
        this.document = document;
        this.type = type;
        this.oldIndex = oldIndex;
        this.newIndex = newIndex;
    }

    public QueryDocumentSnapshot getDocument() {
        return document;
    }

    public int getNewIndex() {
        return newIndex;
    }

    public int getOldIndex() {
        return oldIndex;
    }

    public Type getType() {
        return type;
    }
}
