/*
 * Runs when the prepared minute finishes playing. It records the minute under
 * "minuteApprentissageRealisees", queries the minute's "defis" subcollection for DefisLoadListener
 * to unlock, then opens ApresActiviteActivity with the activity type and WEEK extra and finishes
 * the player screen. The activity, minute and document id are reached through the
 * PrepareAudioListener that installed it.
 */
package com.sollania.app.android.minuteApprentissage;

import android.content.Intent;
import android.media.MediaPlayer;

import com.sollania.app.android.ApresActiviteActivity;
import com.google.firebase.firestore.FirebaseFirestore;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

    final PrepareAudioListener prepareListener;

    PlaybackCompletionListener(PrepareAudioListener prepareListener) {
        this.prepareListener = prepareListener;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        this.prepareListener.activity.favoriteHelper.markActivityDone(
                this.prepareListener.apprentissage,
                this.prepareListener.documentId, "minuteApprentissageRealisees");

        FirebaseFirestore.getInstance().collection("minuteApprentissage")
                .document(this.prepareListener.documentId).collection("defis").get().addOnCompleteListener(
                        new DefisLoadListener(this));

        Intent intent = new Intent(this.prepareListener.activity,
                ApresActiviteActivity.class);
        intent.putExtra("com.myzencoach.ACTIVITE", "minuteApprentissage");
        intent.putExtra("com.myzencoach.WEEK",
                this.prepareListener.activity.getIntent().getExtras().getString("com.myzencoach.WEEK"));
        this.prepareListener.activity.startActivity(intent);
        this.prepareListener.activity.finish();
    }
}
