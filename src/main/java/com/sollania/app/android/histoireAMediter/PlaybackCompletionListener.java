/*
 * Ends a story when the track finishes playing. Through the AudioUrlListener it holds, it records
 * the story as done and opens ApresActiviteActivity with the activity type and the forwarded WEEK
 * extra. It then finishes the reading screen.
 */
package com.sollania.app.android.histoireAMediter;

import android.content.Intent;
import android.media.MediaPlayer;

import com.sollania.app.android.ApresActiviteActivity;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

    final AudioUrlListener audioUrlListener;

    PlaybackCompletionListener(AudioUrlListener audioUrlListener) {
        this.audioUrlListener = audioUrlListener;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {

        // The activity, the story and its identifier are all reached through the AudioUrlListener
        // that created this listener.
        audioUrlListener.activity.favoriteHelper.markActivityDone(audioUrlListener.histoire,audioUrlListener.identifiant,"histoiresAMediterRealisees");

        Intent intent = new Intent(audioUrlListener.activity, ApresActiviteActivity.class);
        intent.putExtra("com.myzencoach.ACTIVITE","histoiresAMediter");
        intent.putExtra("com.myzencoach.WEEK", audioUrlListener.activity.getIntent().getExtras().getString("com.myzencoach.WEEK"));

        audioUrlListener.activity.startActivity(intent);
        audioUrlListener.activity.finish();


    }
}
