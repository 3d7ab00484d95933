package com.sollania.app.android.helper;

import android.graphics.PixelFormat;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;

import com.sollania.app.android.model.animation.Mascotte;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidNet;
import com.badlogic.gdx.backends.android.AppActivity;

/**
 * Async task to handle Mascotte animation
 */
class MascotteTask extends AsyncTask<Void, Void, String> {

    /**
     * The click listener supplies the window manager, views, metrics and activity that this task
     * reads.
     */
    final DialogClickListener dialog;

    MascotteTask(DialogClickListener dialog) {
        this.dialog = dialog;
    }

    /**
     * Runs on the main thread before the wait. The non click may already have removed the overlay.
     */
    @Override
    protected void onPreExecute() {
        // Remove overlay to display mascotte
        if (dialog.surfaceView.getParent() != null) dialog.windowManager.removeView(dialog.surfaceView);
    }

    /**
     * Runs off the main thread. The one-second pause only delays onPostExecute, which AsyncTask
     * runs on the main thread, where the view is added.
     */
    @Override
    protected String doInBackground(Void... params) {
        // Time wait set to one second before displaying mascotte
        try { Thread.sleep(1000); } catch (InterruptedException e) {}
        return "Executed";
    }

    @Override
    protected void onPostExecute(String result) {
        if (dialog.activity.isDestroyed()) return;
        // Get scale depending on density
        float scale = 0.6f;
        // The scale is chosen by density bucket. A density not listed, such as 420 or 560 dpi,
        // keeps the default 0.6, and DENSITY_TV gets 0.5, more than HIGH.
        switch (dialog.metrics.densityDpi) {
            case DisplayMetrics.DENSITY_LOW:
                scale = 0.1f;
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                scale = 0.2f;
                break;
            case DisplayMetrics.DENSITY_TV:
                scale = 0.5f;
                break;
            case DisplayMetrics.DENSITY_HIGH:
                scale = 0.3f;
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                scale = 0.4f;
                break;
            case DisplayMetrics.DENSITY_XXHIGH:
                scale = 0.7f;
                break;
            case DisplayMetrics.DENSITY_XXXHIGH:
                scale = 0.85f;
                break;
        }
        // Create OpenGL configuration
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        // Set colour channel bits
        config.a = 8;
        config.b = 8;
        config.g = 8;
        config.r = 8;
        // Create mascotte view
        Mascotte mascotte = new Mascotte(dialog.metrics.widthPixels / 2, dialog.metrics.heightPixels / 17, scale);
        // Give the activity its network backend
        AppActivity activity = dialog.activity;
        activity.setNet(new AndroidNet(activity, config));
        // Create the view for the mascotte
        View view = dialog.activity.initializeForView(mascotte, config);
        // Make the GLSurfaceView appear on top of everything else.
        if (view instanceof SurfaceView) {
            // A translucent format plus z-order on top let transparent GL pixels show what lies
            // beneath. This applies only when the created view is a SurfaceView.
            SurfaceView glView = (SurfaceView) view;
            glView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
            glView.setZOrderOnTop(true);
        }
        // Keep a reference to the mascotte view on the activity
        dialog.activity.setMascotteView(view);
        // Create layout params for mascotte animation view
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // Window is not focusable and lets outside touches through
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // Width of the whole screen
        params.width = dialog.metrics.widthPixels;
        // Height relative to the screen height
        params.height = (int)(dialog.metrics.heightPixels / 1.77);
        // Vertical offset from the top
        params.y = (dialog.metrics.heightPixels / 4) - (dialog.metrics.heightPixels / 8);
        // Add mascotte view
        dialog.windowManager.addView(view, params);
    }

}
