/*
 * Receives the mp3 download address and prepares the activity's shared player. The source is set
 * once per activity, preparation is synchronous, a completion listener is installed and the time
 * labels are filled. An IOException is printed and leaves the player unprepared.
 */
package com.sollania.app.android.minuteApprentissage;

import android.media.AudioManager;
import android.net.Uri;

import com.google.android.gms.tasks.OnSuccessListener;

import com.sollania.app.android.minuteApprentissage.model.MinuteApprentissage;

import java.io.IOException;

class PrepareAudioListener implements OnSuccessListener<Uri> {

    final MinuteApprenstissageLectureActivity activity;
    final MinuteApprentissage apprentissage;
    final String documentId;

    PrepareAudioListener(MinuteApprenstissageLectureActivity activity, MinuteApprentissage apprentissage, String documentId) {
        this.activity = activity;
        this.apprentissage = apprentissage;
        this.documentId = documentId;
    }

    @Override
    public void onSuccess(final Uri uri) {
        // An address arriving after the screen was left finds the player released.
        if (activity.isDestroyed()) return;
        try {
            activity.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // set data source only once in the lifecycle of the activity
            if (!activity.dataSourceSet) {
                activity.mediaPlayer.setDataSource(uri.toString());
                activity.dataSourceSet = true;
            }
            activity.mediaPlayer.prepare();
            activity.mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this));

            // Calling doStart then doPause leaves the player paused at 0, with the seek bar max
            // set to the duration because doStart sees position 0, and the button showing play.
            activity.playState = 1;
            activity.mTempsEnCours.setText("00:00");
            activity.mTempsTotal.setText(activity.formatTime(activity.mediaPlayer.getDuration()));
            activity.doStart(activity.mButtonView);
            activity.doPause(activity.mButtonView);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
