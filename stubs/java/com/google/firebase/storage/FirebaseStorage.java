// Stand-in for com.google.firebase.storage.FirebaseStorage (Firebase Storage, not served): the
// objects are the files of one local folder, named by the system property "storage.dir"; an
// object's path is its path under that folder. Every gs:// bucket in the code is a placeholder,
// so all buckets are that one folder.
package com.google.firebase.storage;

public class FirebaseStorage {

    private static FirebaseStorage instance;

    private FirebaseStorage() {
    }

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) {
            instance = new FirebaseStorage();
        }
        return instance;
    }

    /**
     * Takes "gs://<bucket>" or "gs://<bucket>/<path>".
     */
    public StorageReference getReferenceFromUrl(String fullUrl) {
        if (fullUrl == null || !fullUrl.startsWith("gs://") || fullUrl.length() == 5) {
            throw new IllegalArgumentException("The storage Uri could not be parsed.");
        }
        String rest = fullUrl.substring(5);
        int slash = rest.indexOf('/');
        if (slash < 0) {
            return new StorageReference(rest, "");
        }
        return new StorageReference(rest.substring(0, slash), StorageReference.normalize(rest.substring(slash + 1)));
    }
}
