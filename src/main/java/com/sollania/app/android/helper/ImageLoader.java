/*
 * Loads a PNG from Firebase Storage into an ImageView and returns without waiting. It first asks
 * Storage for the file's download URL. On success, Glide loads that URL into the view. If the URL
 * lookup fails, the bundled placeholder picture is shown instead.
 */
package com.sollania.app.android.helper;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.google.android.gms.tasks.Task;

import com.sollania.app.android.R;
import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.StorageReference;

public class ImageLoader {

    public static void loadImageFromStorage(StorageReference storage, String path, String folder, final ImageView imageView, final Context context) {

        // The file path is folder/path.png. For example, folder "avatars" and path "u1" give
        // avatars/u1.png.
        Task<Uri> task = storage.child(folder).child(path + ".png").getDownloadUrl();
        // Success listener
        task.addOnSuccessListener(new OnSuccessListener<Uri>() {
            @Override
            public void onSuccess(final Uri downloadUrl) {
                // Posts the Glide call to the main looper, because into(ImageView) must run on the
                // main thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Load image
                        Glide.with(context)
                                .load(downloadUrl)
                                .into(imageView);
                    }
                });
            }


        });
        // Failure listener: show the placeholder picture
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception exception) {
                // A failed URL lookup, for example when the file does not exist, shows the
                // placeholder, so the view is never left blank.
                Glide.with(context)
                        .load(R.drawable.picture)
                        .into(imageView);
            }
        });
    }

}
