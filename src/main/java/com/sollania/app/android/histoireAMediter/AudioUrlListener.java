package com.sollania.app.android.histoireAMediter;

import android.media.AudioManager;
import android.net.Uri;

import com.google.android.gms.tasks.OnSuccessListener;

import com.sollania.app.android.histoireAMediter.model.HistoireAMediter;

import java.io.IOException;

/**
 * Receives the audio Uri, prepares the player with it and leaves it paused at the start with both
 * times shown.
 */
class AudioUrlListener  implements OnSuccessListener<Uri> {
    final HistoireAMediterLectureActivity activity;
    final HistoireAMediter histoire;
    final String identifiant;

    AudioUrlListener(HistoireAMediterLectureActivity activity, HistoireAMediter histoire, String identifiant) {
        this.activity = activity;
        this.histoire = histoire;
        this.identifiant = identifiant;
    }

    @Override
    public void onSuccess(Uri uri) {
        // An address arriving after the screen was left finds the player released.
        if (activity.isDestroyed()) return;
        try {
            activity.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Set the data source to the remote URL
            if (!activity.dataSourceSet) {
                //get url for mp3 file
                String audioUrl = uri.toString();
                // A MediaPlayer takes a data source only once without reset, so the flag keeps a
                // repeated callback from setting it again.
                activity.mediaPlayer.setDataSource(audioUrl);
                activity.dataSourceSet = true;
            }

            // Prepare the player synchronously
            activity.mediaPlayer.prepare();
            activity.mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this));
            activity.playState = 1;
            activity.mTempsEnCours.setText("00:00");
            // Duration is in ms. Example: 125000 shows "02:05".
            activity.mTempsTotal.setText(activity.formatTime(activity.mediaPlayer.getDuration()));
            // Start then pause at once so the seek bar and the play button are set up
            activity.doStart(activity.mButtonView);
            // doStart above runs at position 0, which sets the seek bar range to the duration;
            // doPause then sets playState 1 so the first tap plays.
            activity.doPause(activity.mButtonView);
        } catch (IOException e) {
            // Unable to set Data Source for MediaPlayer.
            e.printStackTrace();
        }

    }
}
