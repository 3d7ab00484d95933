/*
 * Plays a single relaxation audio chosen by the REL_APP id in the launching intent. onStart
 * listens to the Firestore query for that id. Each snapshot hands the first document to loadAudio,
 * which asks Storage for the file's download address, and AudioUriListener then prepares the
 * shared MediaPlayer and leaves it paused. The button toggles between doStart and doPause using
 * playState (1 ready or paused, 2 playing). A Handler moves the seek bar every 50 ms, and a Timer
 * refreshes the elapsed time each second. Reaching the end hands over to CompletionListener; back,
 * stop and destroy halt the player.
 */
package com.sollania.app.android.relaxation;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;

import butterknife.ButterKnife;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;

import com.sollania.app.android.R;
import com.sollania.app.android.circlemenu.CircleMenuView;
import com.sollania.app.android.helper.CircleMenuSetup;
import com.sollania.app.android.helper.UserDataManager;
import com.sollania.app.android.histoireAMediter.model.HistoireAMediter;
import com.sollania.app.android.model.CustomTextView;
import com.sollania.app.android.relaxation.model.Relaxation;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;
import com.bumptech.glide.Glide;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

public class RelaxationLectureActivity extends AppCompatActivity implements EventListener<QuerySnapshot> {

    private static final String TAG = "MinuteLActivity";

    //MEDIA
    MediaPlayer mediaPlayer = new MediaPlayer();

    //UI ELEMENTS
    SeekBar mSeekBarView;

    CustomTextView mTempsEnCours;
    CustomTextView mTempsTotal;

    Button mButtonView;
    ImageView mFavoriteImageView;
    ImageView mBanniere;

    CircleMenuView mCircleMenu;

    //UI ACTION
    private Handler handler = new Handler();
    /**
     * Drives the once-a-second elapsed-time text. Each doStart cancels it and makes a new one, and
     * the task cancels itself once playback stops.
     */
    private Timer timer;

    //DATA
    private Query relaxationQuery;
    /**
     * Set in onStart and removed in onStop, so each visible period has one snapshot listener.
     */
    private ListenerRegistration relaxationRegistration;

    private StorageReference audioStorageRef;

    /**
     * Also used by CompletionListener to record the finished relaxation.
     */
    UserDataManager favoriteManager = new UserDataManager();

    /**
     * True once the data source is set. It is never reset, so the same source is prepared again on
     * later snapshot events.
     */
    boolean dataSourceSet;

    /**
     * Starts at 0 until AudioUriListener sets 1. The button treats every value other than 1 as
     * playing, so a tap before the audio is ready calls doPause.
     */
    int playState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_relaxation_lecture);

        // Keeps the screen on during playback; the flag is cleared in onDestroy.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        ButterKnife.bind(this);

        final ImageView background = findViewById(R.id.background_appli);
        RequestBuilder<Drawable> requestBuilder = Glide.with(getApplicationContext()).load(R.drawable.background_appli);
        requestBuilder.into(new SimpleTarget<Drawable>(){
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                background.setBackground(resource);
            }
        });
        background.setAlpha(0.2f);
        dataSourceSet = false;

        // The launching intent must carry extras, and a missing REL_APP stops creation with
        // IllegalArgumentException.
        String relaxationAppId = getIntent().getExtras().getString("com.myzencoach.REL_APP");

        if (relaxationAppId == null) {
            throw new IllegalArgumentException("Must pass extra " + "com.myzencoach.REL_APP");
        }

        relaxationQuery = FirebaseFirestore.getInstance()
                .collection("relaxation")
                .whereEqualTo("identifiant", relaxationAppId);

        // Root reference for the audio files; loadAudio adds Relaxation/<title>.mp3 under it.
        audioStorageRef = FirebaseStorage.getInstance().getReferenceFromUrl("gs://storage-bucket.example");

        Glide.with(getApplicationContext()).load(R.drawable.relaxation_header).into(new SimpleTarget<Drawable>(){
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                mBanniere.setBackground(resource);
            }
        });

        favoriteManager.updateFavoriteIcon(relaxationAppId, mFavoriteImageView);

        mSeekBarView.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek the player. The 50 ms setProgress from ProgressUpdater
                // reports fromUser false, so it does not seek back into the player.
                if( mediaPlayer != null && fromUser){
                    mediaPlayer.seekTo(progress);
                    mTempsEnCours.setText(formatTime(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        mButtonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(playState == 1) {
                    doStart(v);
                } else {
                    doPause(v);
                }
            }
        });

        setupCircleMenu();

    }

    @Override
    public void onEvent(QuerySnapshot snapshots, FirebaseFirestoreException e) {
        if (e != null) {
            Log.w(TAG, "restaurant:onEvent", e);
            return;
        }

        // Uses the first matching document; an empty result leaves the screen as it is.
        // Every snapshot event loads the audio again.
        if (snapshots.getDocuments().isEmpty()) {
            return;
        }
        playRelaxation(snapshots.getDocuments().get(0).toObject(Relaxation.class), snapshots.getDocuments().get(0).getId());

        // The favourite click reads the same first document from these captured snapshots,
        // converted as HistoireAMediter, and passes "relaxation".
        mFavoriteImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                favoriteManager.toggleFavorite(
                        snapshots.getDocuments().get(0).toObject(HistoireAMediter.class),
                        snapshots.getDocuments().get(0).getId(),
                        "relaxation", mFavoriteImageView);
            }
        });

    }

    //METHODS
    private void loadAudio(StorageReference storageRef, final Relaxation relaxation, final String documentId) {
        //reference au fichier sur le Storage
        Task<Uri> downloadTask = storageRef
                .child("Relaxation")
                .child(relaxation.getTitle() + ".mp3")
                .getDownloadUrl();
        //Si le fichier est retrouvé, récupération de l'URI et préparation du lecteur
        AudioUriListener audioUriListener = new AudioUriListener(this, relaxation, documentId);
        // The success callback runs AudioUriListener. The empty failure callback leaves the player
        // unprepared and the screen unchanged, for example when no file is named after the title.
        downloadTask.addOnSuccessListener(audioUriListener);
        downloadTask.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
            }
        });

    }

    private void playRelaxation(final Relaxation relaxation, final String documentId) {
        loadAudio(audioStorageRef, relaxation, documentId);
    }

    /**
     * Covers the first start, when no timer has been created yet.
     */
    public void cancelTimer() {
        if (timer != null) {
            timer.cancel();
        }

    }

    /**
     * Pauses, swaps in the play icon and sets playState 1; onPause and AudioUriListener call it
     * too.
     */
    public void doPause(final View view) {
        mediaPlayer.pause();
        Glide.with(getApplicationContext()).load(R.drawable.play_button).into(new SimpleTarget<Drawable>(){
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                view.setBackground(resource);
            }
        });
        playState = 1;
    }

    /**
     * On a fresh start (position 0) it sizes the seek bar to the duration. When playback sits at
     * the end it rewinds first: with a duration of 600000 ms and a position of 600000 ms it calls
     * seekTo(0), so a replay starts over.
     */
    public void doStart(final View view) {

        int finalTime = mediaPlayer.getDuration();
        int startTime = mediaPlayer.getCurrentPosition();

        if (startTime == 0) {
            mSeekBarView.setMax(finalTime);
        } else  if (startTime == finalTime) {
            mediaPlayer.seekTo(0);
        }

        mediaPlayer.start();

        ProgressUpdater mSeekBarUpdater = new ProgressUpdater();
        // Each start replaces the pending ProgressUpdater, which reposts itself every 50 ms.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(mSeekBarUpdater, 50);

        cancelTimer();
        timer = new Timer();

        // Fires at once and then every 1000 ms on the timer's own thread, hopping to the UI
        // thread. When the player is no longer playing, the task cancels its own timer, so a later
        // doStart has to build a new one.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if ( mediaPlayer != null && mediaPlayer.isPlaying() ) {

                            mTempsEnCours.post(new Runnable() {

                                @Override
                                public void run() {

                                    mTempsEnCours.setText(formatTime(mediaPlayer.getCurrentPosition()));
                                }
                            });
                        } else {
                            timer.cancel();
                            timer.purge();
                        }
                    }
                });
            }
        }, 0, 1000);

        Glide.with(getApplicationContext()).load(R.drawable.pause_button).into(new SimpleTarget<Drawable>(){
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                view.setBackground(resource);
            }
        });
        playState = 2;

    }


    /**
     * Shows minutes and seconds within the hour and drops the hours. For 3725000 ms, 62 minutes
     * minus 60 gives 02 and 3725 seconds minus 3720 gives 05, so the result is "02:05".
     */
    final String formatTime(int millis) {
        return String.format("%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(millis) -
                        TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)),
                TimeUnit.MILLISECONDS.toSeconds(millis) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis))
        );
    }


    /**
     * Moves the seek bar to the playback position every 50 ms, and keeps reposting whether or not
     * audio is playing, until onDestroy removes it.
     */
    class ProgressUpdater implements Runnable {
        @Override
        public void run() {
            int currentPosition = mediaPlayer.getCurrentPosition();
            mSeekBarView.setProgress(currentPosition);
            handler.postDelayed(this, 50);

        }
    }

    /**
     * Wires the circle menu together with the play button; called last in onCreate, once every
     * view is bound.
     */
    public void setupCircleMenu() {
        CircleMenuSetup.setupFavorisMenuWithButton(mButtonView, mCircleMenu, this, getSupportFragmentManager());
    }

    /**
     * Clears the completion listener before stopping, so an early exit does not reach
     * CompletionListener. It then reopens the relaxation list with the same week.
     */
    @Override
    public void onBackPressed() {
        mediaPlayer.setOnCompletionListener(null);
        mediaPlayer.stop();
        Intent intent = new Intent(this, RelaxationActivity.class);
        intent.putExtra("com.myzencoach.WEEK", getIntent().getExtras().getString("com.myzencoach.WEEK"));
        startActivity(intent);
        finish();
    }

    /**
     * Each registration delivers a fresh snapshot. Returning to the screen therefore runs
     * playRelaxation again and re-prepares the player that onStop stopped.
     */
    @Override
    public void onStart() {
        super.onStart();

        relaxationRegistration = relaxationQuery.addSnapshotListener(this);

    }

    @Override
    public void onStop() {
        super.onStop();
        relaxationRegistration.remove();
        // stop leaves the player in the Stopped state, from which the next snapshot's prepare can
        // ready it again.
        mediaPlayer.stop();
    }

    /**
     * Cancels the timer and removes pending ProgressUpdater posts before mediaPlayer is released
     * and nulled, since both would otherwise keep reading the player. The gc calls only request a
     * collection.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        mediaPlayer.stop();
        cancelTimer();
        handler.removeCallbacksAndMessages(null);

        mFavoriteImageView = null;
        mButtonView = null;
        relaxationQuery = null;

        audioStorageRef.getBucket();

        favoriteManager.stopListening();
        favoriteManager = null;
        mCircleMenu = null;
        mBanniere = null;

        mediaPlayer.stop();
        mediaPlayer.release();
        mediaPlayer = null;
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Every trip to the background pauses playback and shows the play icon.
        doPause(mButtonView);
    }
}
