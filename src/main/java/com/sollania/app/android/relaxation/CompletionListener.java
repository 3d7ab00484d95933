/*
 * Runs when the audio plays to its end. It records the relaxation as done under
 * "relaxationRealisees", opens the end-of-activity screen with the week passed through, and closes
 * the player screen.
 */
package com.sollania.app.android.relaxation;

import android.content.Intent;
import android.media.MediaPlayer;

import com.sollania.app.android.ApresActiviteActivity;

class CompletionListener implements MediaPlayer.OnCompletionListener {


    final AudioUriListener audioUriListener;

    CompletionListener(AudioUriListener audioUriListener) {
        this.audioUriListener = audioUriListener;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        //la relaxation est terminée : enregistrement puis écran de fin d'activité
        audioUriListener.activity.favoriteManager.markActivityDone(audioUriListener.relaxation, audioUriListener.documentId, "relaxationRealisees");
        Intent intent = new Intent(audioUriListener.activity, ApresActiviteActivity.class);
        intent.putExtra("com.myzencoach.ACTIVITE", "relaxation");
        // Needs the player screen to have been started with extras; the week is forwarded
        // unchanged.
        intent.putExtra("com.myzencoach.WEEK", audioUriListener.activity.getIntent().getExtras().getString("com.myzencoach.WEEK"));
        audioUriListener.activity.startActivity(intent);
        audioUriListener.activity.finish();
    }
}
