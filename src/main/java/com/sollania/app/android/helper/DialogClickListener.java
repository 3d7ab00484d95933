/*
 * Handles the tap on the "non" button of the rating dialog that ScreenHelper.showNotationDialog
 * builds. It starts loading the selected image for that button. It then removes the surface view
 * and the three dialog views from the window manager. The mask fades to transparent over 500 ms
 * and is set to GONE when the fade ends. If animateMascotte is set, the tap also starts a
 * MascotteTask, which reads this listener's activity, windowManager, surfaceView and metrics.
 */
package com.sollania.app.android.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import com.sollania.app.android.LaunchscreenActivity;
import com.sollania.app.android.R;
import com.sollania.app.android.model.CustomTextView;
import com.bumptech.glide.Glide;

/**
 * Listener for dialog clicks
 */
final class DialogClickListener implements View.OnClickListener {

    /**
     * The fields are package-private and final so that MascotteTask can read them after the dialog
     * is gone.
     */
    final LaunchscreenActivity activity;

    final ImageButton nonButton;

    final WindowManager windowManager;

    final SurfaceView surfaceView;

    final ImageButton ouiButton;

    final CustomTextView textBox;

    final View maskView;

    final DisplayMetrics metrics;

    final boolean animateMascotte;

    DialogClickListener(LaunchscreenActivity activity, ImageButton nonButton, WindowManager windowManager, SurfaceView surfaceView, ImageButton ouiButton, CustomTextView textBox, View maskView, boolean animateMascotte, DisplayMetrics metrics) {
        this.activity = activity;
        this.nonButton = nonButton;
        this.windowManager = windowManager;
        this.surfaceView = surfaceView;
        this.ouiButton = ouiButton;
        this.textBox = textBox;
        this.maskView = maskView;
        this.animateMascotte = animateMascotte;
        this.metrics = metrics;
    }

    /**
     * Every removeView call below requires the view to be attached to the window manager at that
     * moment. showNotationDialog adds all four views before this listener can be tapped.
     */
    @Override
    public void onClick(View v) {
        // Show the selected non image
        Glide.with(activity)
                .load(R.drawable.non_dialog_select)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable drawable, Transition<? super Drawable> glideAnimation) {
                        nonButton.setBackground(drawable);
                    }
                });
        // Remove overlay views
        windowManager.removeView(surfaceView);
        // The buttons and text box are removed here, so they vanish at once while the mask is
        // still fading.
        windowManager.removeView(nonButton);
        windowManager.removeView(ouiButton);
        windowManager.removeView(textBox);
        // Animate color to transparency
        maskView.animate().alpha(0f).setDuration(500).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Hide mask view
                maskView.setVisibility(View.GONE);
            }
        });
        // Show the mascotte if requested
        if (animateMascotte) {
            // The task waits one second in the background, then adds the mascot view to the
            // window.
            MascotteTask task = new MascotteTask(DialogClickListener.this);
            task.execute();
        }
    }
}
