// Stand-in for com.google.firebase.storage.StorageReference (Firebase Storage, not served): a
// path in the local folder named by the system property "storage.dir" (see FirebaseStorage).
package com.google.firebase.storage;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;

public class StorageReference {

    private final String bucket;

    /**
     * Without leading or trailing slash; "" for the root.
     */
    private final String path;

    StorageReference(String bucket, String path) {
        this.bucket = bucket;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        if (pathString == null || pathString.isEmpty()) {
            throw new IllegalArgumentException("childName cannot be null or empty");
        }
        String child = normalize(pathString);
        return new StorageReference(bucket, path.isEmpty() ? child : path + "/" + child);
    }

    /**
     * A file: Uri of the object's file; fails with "Object does not exist at location." when
     * the file is missing or "storage.dir" is not set. Completes on the main looper.
     */
    public Task<Uri> getDownloadUrl() {
        final TaskCompletionSource<Uri> source = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String dir = System.getProperty("storage.dir");
                File file = dir == null || path.isEmpty() ? null : new File(dir, path);
                if (file != null && file.isFile()) {
                    source.setResult(Uri.fromFile(file));
                } else {
                    source.setException(new StorageException("Object does not exist at location."));
                }
            }
        });
        return source.getTask();
    }

    public String getBucket() {
        return bucket;
    }

    static String normalize(String pathString) {
        StringBuilder normalized = new StringBuilder();
        for (String segment : pathString.split("/")) {
            if (!segment.isEmpty()) {
                if (normalized.length() > 0) {
                    normalized.append('/');
                }
                normalized.append(segment);
            }
        }
        return normalized.toString();
    }
}
