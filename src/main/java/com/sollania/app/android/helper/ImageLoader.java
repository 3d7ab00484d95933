package com.sollania.app.android.helper;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import c.e.b.a.j.h_2;

import com.sollania.app.android.R;

public class ImageLoader {

    /**
     * ".png" is appended to path, so callers pass the name without an extension. If the lookup
     * fails, the placeholder picture is shown instead.
     */
    public static void loadImageFromStorage(c.e.e.n.e_2 storage, String path, String fileName, final ImageView imageView, final Context context) {

        h_2<Uri> task = storage.a(fileName).a(path + ".png").c();
        // Success listener
        task.a(new c.e.b.a.j.e_2<Uri>() {
            @Override
            public void a(final Uri downloadUrl) {
                // The URL callback posts to the main looper so that the image request and view
                // update start on the UI thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Load image
                        c.b.a.c_2.e(context)
                                .a(downloadUrl)
                                .a(imageView);
                    }
                });
            }


        });
        // Failure listener: show the placeholder picture
        task.a(new c.e.b.a.j.d_2() {
            @Override
            public void a(Exception exception) {
                c.b.a.c_2.e(context)
                        .a(R.drawable.picture)
                        .a(imageView);
            }
        });
    }

}
