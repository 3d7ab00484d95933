/*
 * Receives the download address of a relaxation's audio file and readies the owning screen's
 * MediaPlayer with it, writing the activity's package-private fields directly. It sets the data
 * source once, prepares the player and installs CompletionListener. It then shows 00:00 and the
 * total duration, and leaves the player paused at the start.
 */
package com.sollania.app.android.relaxation;

import android.media.AudioManager;
import android.net.Uri;

import com.google.android.gms.tasks.OnSuccessListener;

import com.sollania.app.android.relaxation.model.Relaxation;

import java.io.IOException;

class AudioUriListener implements OnSuccessListener<Uri> {


    final RelaxationLectureActivity activity;
    final Relaxation relaxation;
    final String documentId;

    AudioUriListener(RelaxationLectureActivity activity, Relaxation relaxation, String documentId) {
        this.activity = activity;
        this.relaxation = relaxation;
        this.documentId = documentId;
    }

    @Override
    public void onSuccess(Uri uri) {
        // An address arriving after the screen was left finds the player released.
        if (activity.isDestroyed()) return;
        try {

            activity.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

            // A MediaPlayer accepts setDataSource only in its idle state. Later snapshot events
            // therefore reuse the source already set and just prepare again.
            if (!activity.dataSourceSet) {
                activity.mediaPlayer.setDataSource(uri.toString());
                activity.dataSourceSet = true;
            }

            activity.mediaPlayer.prepare(); // might take long! (for buffering, etc)
            activity.mediaPlayer.setOnCompletionListener(new CompletionListener(this));
            activity.playState = 1;
            activity.mTempsEnCours.setText("00:00");
            activity.mTempsTotal.setText(activity.formatTime(activity.mediaPlayer.getDuration()));
            // Start then pause: doStart sets the seek bar maximum while the position is still 0,
            // and doPause restores the play icon and playState 1.
            activity.doStart(activity.mButtonView);
            activity.doPause(activity.mButtonView);
            activity.mButtonView.setElevation(0);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
