/*
 * Plays one learning minute. onCreate builds a Firestore query on the identifiant extra, onStart
 * registers this activity as its snapshot listener, and onEvent shows the first matching document
 * and asks Storage for its mp3 address. PrepareAudioListener then prepares the shared MediaPlayer
 * and leaves it paused at the start. After that the play/pause button alternates doStart and
 * doPause through playState. While playing, a Handler runnable moves the seek bar every 50 ms and
 * a Timer refreshes the elapsed time each second. onStop removes the listener and stops the
 * player; onDestroy cancels both updaters and releases the player.
 */
package com.sollania.app.android.minuteApprentissage;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;

import com.sollania.app.android.R;
import com.sollania.app.android.helper.CircleMenuSetup;
import com.sollania.app.android.helper.TabPagerSetup;
import com.sollania.app.android.helper.UserDataManager;
import com.sollania.app.android.circlemenu.CircleMenuView;
import com.sollania.app.android.minuteApprentissage.model.MinuteApprentissage;
import com.sollania.app.android.model.CustomTextView;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;
import com.bumptech.glide.request.transition.Transition;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

public class MinuteApprenstissageLectureActivity extends AppCompatActivity implements EventListener<QuerySnapshot> {

    /**
     * Made in the constructor; the completion and defis listeners reach it through this field, and
     * onDestroy stops it listening and nulls it.
     */
    UserDataManager favoriteHelper;
    ImageView mFavoriteImageView;
    Button mButtonView;
    SeekBar mSeekBarView;
    ViewPager mMediaViewPage;
    TextView mDots1;
    TextView mDots2;
    CustomTextView mTempsEnCours;
    CustomTextView mTempsTotal;
    CircleMenuView mCircleMenu;
    ImageView mBanniere;

    /**
     * Reset in onCreate and set by PrepareAudioListener after its first setDataSource, so a later
     * prepare after onStop reuses the source already set.
     */
    boolean dataSourceSet;
    /**
     * Shared with PrepareAudioListener, which prepares it; stopped, released and nulled in
     * onDestroy.
     */
    MediaPlayer mediaPlayer;

    /**
     * 1 after doPause and 2 after doStart; a button click starts playback only when it is 1. It
     * stays 0 until PrepareAudioListener sets it.
     */
    int playState;
    private Query minuteQuery;
    /**
     * Obtained in onStart and removed in onStop, so events arrive only while the screen is
     * started.
     */
    private ListenerRegistration minuteRegistration;
    private StorageReference storageRef;
    /**
     * Ticks once per second while playing; it is replaced on each doStart and cancels itself once
     * the player stops playing.
     */
    private Timer positionTimer;

    /**
     * Runs ProgressUpdater; removeCallbacksAndMessages(null) drops every pending post at once.
     */
    private Handler handler = new Handler();

    /**
     * Player and helper exist from construction, before onCreate, so every later callback finds
     * them non-null until onDestroy.
     */
    public MinuteApprenstissageLectureActivity() {
        mediaPlayer = new MediaPlayer();
        favoriteHelper = new UserDataManager();
    }

    /**
     * Asks Storage for the download URL of "<title>.mp3" under "Minutes Apprentissage". On
     * success, PrepareAudioListener receives this minute and docId, which the completion listener
     * later uses to record the minute as done.
     */
    private void loadAudio(StorageReference storageRef, MinuteApprentissage minute, String docId) {
        Task<Uri> task = storageRef.child("Minutes Apprentissage").child(minute.getTitle() + ".mp3").getDownloadUrl();
        task.addOnSuccessListener(new PrepareAudioListener(MinuteApprenstissageLectureActivity.this, minute, docId));
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {

            }
        });
    }

    /**
     * Hands the pager, the dots and the minute's title and content to TabPagerSetup, then starts
     * the audio lookup.
     */
    private void showMinute(MinuteApprentissage minute, String docId) {
        TabPagerSetup.setupTabs(true, mMediaViewPage, this, storageRef, minute.getTitle(),
                "Minutes Apprentissage illustration", minute.getContent(), mDots1, mDots2);
        loadAudio(storageRef, minute, docId);
    }

    /**
     * Gives minutes within the hour and seconds within the minute, two digits each. For example,
     * 125000 ms gives 2 min and 125 − 120 = 5 s, so "02:05". Hours are dropped, so 3725000 ms also
     * shows "02:05".
     */
    final String formatTime(int millis) {
        return String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millis) -
                TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)),
                TimeUnit.MILLISECONDS.toSeconds(millis) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));
    }

    /**
     * Fires on the first snapshot and again on each change while registered, so every change shows
     * the minute and loads its audio again. Errors are logged and otherwise ignored.
     */
    @Override
    public void onEvent(final QuerySnapshot snapshot, FirebaseFirestoreException e) {
        if (e != null) {
            Log.w("MinuteLActivity", "minute_apprentissage:onEvent", e);
            return;
        }

        // Only the first document is used; an empty result leaves the screen as it is.
        if (snapshot.getDocuments().isEmpty()) return;
        showMinute(snapshot.getDocuments().get(0).toObject(MinuteApprentissage.class),
                snapshot.getDocuments().get(0).getId());

        // Replaced on each event. It reads the first document of this snapshot again and toggles
        // it under the "minuteApprentissage" type.
        mFavoriteImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                favoriteHelper.toggleFavorite(snapshot.getDocuments().get(0).toObject(MinuteApprentissage.class),
                        snapshot.getDocuments().get(0).getId(), "minuteApprentissage", mFavoriteImageView);
            }
        });
    }

    /**
     * Does nothing before the first doStart has created a timer.
     */
    public void cancelTimer() {
        if (positionTimer != null) {
            positionTimer.cancel();
        }
    }

    /**
     * The play icon is loaded into the button background asynchronously; playState 1 makes the
     * next click start playback.
     */
    public void doPause(final View v) {
        mediaPlayer.pause();
        Glide.with(getApplicationContext()).load(R.drawable.play_button).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                v.setBackground(resource);
            }
        });
        playState = 1;
    }

    /**
     * At position 0 the seek bar max is set to the duration. At the end (e.g. 60000 of 60000 ms)
     * the player rewinds to 0 before starting again.
     */
    public void doStart(final View v) {
        int total = mediaPlayer.getDuration();
        int current = mediaPlayer.getCurrentPosition();
        if (current == 0) mSeekBarView.setMax(total);
        else if (current == total) mediaPlayer.seekTo(0);

        mediaPlayer.start();
        ProgressUpdater mProgressUpdater = new ProgressUpdater();
        // Seek bar updates every 50 ms; ProgressUpdater keeps reposting itself, and replaces the
        // one of an earlier start.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(mProgressUpdater, 50);

        // Cancels the timer of an earlier start so that only one updates the label.
        cancelTimer();
        positionTimer = new Timer();
        // Fixed rate of 1000 ms with no initial delay. The check runs on the UI thread.
        positionTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                            mTempsEnCours.post(new Runnable() {
                                @Override
                                public void run() {
                                    mTempsEnCours.setText(formatTime(mediaPlayer.getCurrentPosition()));
                                }
                            });
                        } else {
                            // Once paused or stopped, the timer ends itself; the next doStart
                            // creates a new one.
                            positionTimer.cancel();
                            positionTimer.purge();
                        }
                    }
                });
            }
        }, 0, 1000L);

        Glide.with(getApplicationContext()).load(R.drawable.pause_button).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                v.setBackground(resource);
            }
        });
        playState = 2;
    }

    public void setupCircleMenu() {
        CircleMenuSetup.setupFavorisMenuWithButton(mButtonView, mCircleMenu, this, getSupportFragmentManager());
    }

    /**
     * Removing the completion listener first keeps a finish reached while leaving from recording
     * the minute and opening the after-activity screen. The list is reopened for the same WEEK
     * extra.
     */
    @Override
    public void onBackPressed() {
        mediaPlayer.setOnCompletionListener(null);
        Intent intent = new Intent(this, MinuteApprentissageActivity.class);
        intent.putExtra("com.myzencoach.WEEK", getIntent().getExtras().getString("com.myzencoach.WEEK"));
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_minute_apprenstissage_lecture);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Must run before the bound fields (mBanniere, mSeekBarView, mButtonView,
        // mFavoriteImageView) are used below.
        ButterKnife.bind(this);

        final ImageView background = findViewById(R.id.background_appli);
        Glide.with(getApplicationContext()).load(R.drawable.background_casque).into(new SimpleTarget<Drawable>() {
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                background.setBackground(resource);
            }
        });
        background.setAlpha(0.2f);

        dataSourceSet = false;
        Glide.with(getApplicationContext()).load(R.drawable.oiseau_back).into(new SimpleTarget<Drawable>() {
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                mBanniere.setBackground(resource);
            }
        });

        // Without this extra there is no minute to query, so creation fails at once.
        String identifiant = getIntent().getExtras().getString("com.myzencoach.MIN_APP");
        if (identifiant == null) {
            throw new IllegalArgumentException("Must pass extra " + "com.myzencoach.MIN_APP");
        }

        // Matches documents whose "identifiant" field equals the extra; the listener is attached
        // in onStart.
        minuteQuery = FirebaseFirestore.getInstance().collection("minuteApprentissage").whereEqualTo("identifiant", identifiant);
        storageRef = FirebaseStorage.getInstance().getReferenceFromUrl("gs://YOUR_STORAGE_BUCKET");
        favoriteHelper.updateFavoriteIcon(identifiant, mFavoriteImageView);

        // Only user drags seek the player. ProgressUpdater's setProgress calls arrive with
        // fromUser false and so do not feed back into seekTo.
        mSeekBarView.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (mediaPlayer != null && fromUser == true) {
                    mediaPlayer.seekTo(progress);
                    mTempsEnCours.setText(formatTime(progress));
                }
            }
            public void onStartTrackingTouch(SeekBar seekBar) {
                // nothing to do
            }
            public void onStopTrackingTouch(SeekBar seekBar) {
                // nothing to do
            }
        });

        // Before the audio is prepared, playState is 0, so a click takes the pause branch.
        mButtonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playState == 1) doStart(v);
                else doPause(v);
            }
        });

        setupCircleMenu();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the position timer and the seek bar updater before the views they update are released.
        cancelTimer();
        handler.removeCallbacksAndMessages(null);
        mFavoriteImageView = null;
        mButtonView = null;
        mMediaViewPage.removeAllViews();
        mMediaViewPage = null;
        mDots1 = null;
        mDots2 = null;
        minuteQuery = null;
        storageRef.getBucket();
        favoriteHelper.stopListening();
        favoriteHelper = null;
        mCircleMenu = null;
        mBanniere = null;
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();

        // The player is released after both updaters are cancelled. A timer tick already queued
        // then sees null and cancels the timer.
        mediaPlayer.stop();
        mediaPlayer.release();
        mediaPlayer = null;
        // Clears the keep-screen-on flag added in onCreate.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    /**
     * Any loss of the foreground pauses the audio and shows the play icon.
     */
    @Override
    protected void onPause() {
        super.onPause();
        doPause(mButtonView);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The first event from this registration triggers showMinute and the audio preparation.
        minuteRegistration = minuteQuery.addSnapshotListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        minuteRegistration.remove();
        // The next onStart's event prepares the stopped player again.
        mediaPlayer.stop();
    }

    /**
     * Sets the seek bar to the player position and reposts itself every 50 ms without end. Only
     * the handler clears in doStart and onDestroy stop it.
     */
    class ProgressUpdater implements Runnable {
        @Override
        public void run() {
            int pos = mediaPlayer.getCurrentPosition();
            mSeekBarView.setProgress(pos);
            handler.postDelayed(this, 50);
        }
    }
}
