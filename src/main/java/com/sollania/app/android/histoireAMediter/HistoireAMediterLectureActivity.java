/*
 * Plays one meditation story with its text pages and its audio track. The story is chosen by an
 * identifier passed in the intent. In onStart the activity registers itself as a Firestore
 * listener on the matching "histoiresAMediter" documents. Each event shows the first document and
 * asks Storage for the mp3 download URL. AudioUrlListener then prepares the shared mediaPlayer and
 * leaves it paused. After that, the play button toggles doStart and doPause through playState,
 * while a Handler moves the seek bar and a Timer refreshes the elapsed-time label. onStop removes
 * the registration and stops the player, and onDestroy releases everything.
 */
package com.sollania.app.android.histoireAMediter;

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
import com.sollania.app.android.histoireAMediter.model.HistoireAMediter;
import com.sollania.app.android.model.CustomTextView;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;
import com.bumptech.glide.request.transition.Transition;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

/**
 * The activity is itself the snapshot callback: onStart passes this to addSnapshotListener, so
 * onEvent runs for each query result.
 */
public class HistoireAMediterLectureActivity extends AppCompatActivity implements EventListener<QuerySnapshot> {


    /**
     * Built in onCreate and used in onStart, so onCreate must run first; the registration is
     * removed in onStop.
     */
    private Query histoireQuery;
    private ListenerRegistration histoireRegistration;
    private StorageReference storageRef;

    /**
     * Created in the constructor and used by AudioUrlListener and PlaybackCompletionListener; it
     * is released and set to null in onDestroy.
     */
    MediaPlayer mediaPlayer;
    /**
     * Replaced on every doStart; it is null until the first doStart, which is why stopTimer checks
     * for null.
     */
    private Timer playbackTimer;
    // Handler used to update the SeekBar as the Track plays.
    private Handler handler;
    // Current state of playback: 1 when paused, 2 when playing
    int playState;
    /**
     * Set to true by AudioUrlListener after setDataSource, so a later URL callback (for example
     * after onStop then onStart) only calls prepare again; onCreate resets it to false.
     */
    boolean dataSourceSet;
    UserDataManager favoriteHelper;

    /**
     * These views are assigned by the ViewBinding class during ButterKnife.bind in onCreate and
     * stay null until then; onDestroy sets most of them to null.
     */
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
     * The player, the handler and the favorite helper exist before onCreate; the no-argument
     * Handler runs its posted updaters on the looper of the thread that builds the activity.
     */
    public HistoireAMediterLectureActivity() {
        mediaPlayer = new MediaPlayer();
        handler = new Handler();
        favoriteHelper = new UserDataManager();
    }

    /**
     * The Storage path is built from the title, so a title "Le lac" gives "Histoires à méditer/Le
     * lac.mp3"; histoire and identifiant go to AudioUrlListener so the completion listener can
     * mark the story done.
     */
    private void loadAudio(StorageReference storageRef, HistoireAMediter histoire, String identifiant) {

        String title = histoire.getTitle();

        StorageReference audioRef = storageRef.child("Histoires à méditer").child(title + ".mp3");

        Task<Uri> task = audioRef.getDownloadUrl();
        task.addOnSuccessListener(new AudioUrlListener(this, histoire, identifiant));

        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception exception) {
                // Download URL errors are ignored
            }
        });

    }


    /**
     * This is called once per snapshot event, so every event rebuilds the pages and requests the
     * audio URL again.
     */
    private void showHistoire(final HistoireAMediter histoire, String identifiant) {
        // Show the histoire
        TabPagerSetup.setupTabs(false, mMediaViewPage, this, storageRef,
                histoire.getTitle(), "histoires à méditer illustration",
                histoire.getContent(), mDots1, mDots2  );


        loadAudio(storageRef, histoire, identifiant);

    }



    /**
     * Minutes are taken modulo the hour, so 125000 ms gives 2 and 125 - 120 = 5, that is "02:05";
     * 3725000 ms also gives "02:05", because the hours are dropped.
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
     * Only the first document of the snapshot is used; an empty result leaves the screen as it is.
     */
    @Override
    public void onEvent(QuerySnapshot snapshot, FirebaseFirestoreException e) {
        // On a listener error the message is logged and the screen keeps whatever it already
        // shows.
        if (e != null) {
            Log.w("HistoireLectureActivity", "histoire_a_mediter:onEvent", e);
            return;
        }
        if (snapshot.getDocuments().isEmpty()) {
            return;
        }
        // Display first histoire
        showHistoire(snapshot.getDocuments().get(0).toObject(HistoireAMediter.class), snapshot.getDocuments().get(0).getId());

        // The click listener is replaced on each event, and the click reads the snapshot of that
        // event, so it toggles the first document of the latest result.
        mFavoriteImageView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        favoriteHelper.toggleFavorite(snapshot.getDocuments().get(0).toObject(HistoireAMediter.class), snapshot.getDocuments().get(0).getId(), "histoiresAMediter", mFavoriteImageView );
                    }
                });
    }


    /**
     * This only cancels the timer; the field keeps the cancelled timer until doStart assigns a new
     * one.
     */
    public void stopTimer() {
        if (playbackTimer != null) {
            playbackTimer.cancel();
        }
    }

    /**
     * Pauses the playback and shows the play button.
     *
     * @param view The playback button
     */
    public void doPause(final View view) {
        // Pausing playback
        mediaPlayer.pause();
        // Show the play image on the button
        Glide.with(getApplicationContext())
                .load(R.drawable.play_button)

                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        view.setBackground(resource);
                    }
                });

        // Change the state
        playState = 1;
    }

    /**
     * Starts the playback, keeps the seek bar and the elapsed time updated
     * and shows the pause button.
     *
     * @param view The playback button
     */
    public void doStart(final View view) {
        // At position 0 the seek bar range is set to the track length in ms; a track played to its
        // end is started again from the beginning.
        int mediaFileLengthInMilliseconds = mediaPlayer.getDuration();
        // At position 0 a track of 180000 ms gives a seek bar max of 180000, so progress values
        // are milliseconds and can go straight into seekTo.
        int startPoint = mediaPlayer.getCurrentPosition();
        if (startPoint == 0) {
            mSeekBarView.setMax(mediaFileLengthInMilliseconds);
        } else {
            // A position equal to the duration means the track was played to its end.
            if (startPoint == mediaFileLengthInMilliseconds) {
                // Back to the beginning
                mediaPlayer.seekTo(0);
            }
        }
        // Playing a Track so start it
        mediaPlayer.start();

        // The updater posts itself again every 50 ms until the handler's callbacks are removed, in
        // doStart or onDestroy; doPause does not remove it, so it keeps running while paused.
        class ProgressUpdater implements Runnable {

            @Override
            public void run() {
                int mCurrentPosition = mediaPlayer.getCurrentPosition();
                mSeekBarView.setProgress(mCurrentPosition);
                handler.postDelayed(this, 50);
            }

        }

        // Replaces the updater of an earlier start.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new ProgressUpdater(), 50);

        // Each second, on the UI thread, the elapsed-time label is refreshed; every doStart
        // cancels the timer in this field and creates a new one.
        stopTimer();
        playbackTimer = new Timer();
        // The first tick runs at once (delay 0), then once every 1000 ms.
        playbackTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's own thread, so the check and the label update are
                // moved to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Once the player is paused or stopped, the timer cancels itself at its
                        // next tick; a new doStart creates a fresh timer.
                        if (mediaPlayer == null || !mediaPlayer.isPlaying()) {
                            playbackTimer.cancel();
                            playbackTimer.purge();
                        } else {
                            mTempsEnCours.post(new Runnable() {
                                @Override
                                public void run() {
                                    mTempsEnCours.setText(formatTime(mediaPlayer.getCurrentPosition()));
                                }
                            });
                        }
                    }
                });
            }
        }, 0,1000);




        // The pause image is loaded asynchronously, and the button background changes when the
        // drawable is ready.
        Glide.with(getApplicationContext()).load(R.drawable.pause_button).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                view.setBackground(resource);
            }
        });


        // Change state
        playState = 2;
    }

    /**
     * Setup the circle menu.
     */
    public void setupCircleMenu() {
        CircleMenuSetup.setupFavorisMenuWithButton( mButtonView, mCircleMenu, this, getSupportFragmentManager());
    }

    @Override
    public void onBackPressed() {
        // Removing the completion listener stops a track that ends during the switch from opening
        // the after-activity screen.
        mediaPlayer.setOnCompletionListener(null);
        Intent intent = new Intent(this, HistoireAMediterActivity.class);
        // The WEEK extra from the launching intent is passed back to the list screen.
        intent.putExtra("com.myzencoach.WEEK", getIntent().getExtras().getString("com.myzencoach.WEEK"));
        this.startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_histoire_a_mediter_lecture);

        /* Empêche le mobile de se mettre en veille lorsqu'on est sur l'application */
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Binding must come after setContentView and before any use of the bound views below, such
        // as mFavoriteImageView, mSeekBarView and mButtonView.
        ButterKnife.bind(this);

        final ImageView background = findViewById(R.id.background_appli);
        // Background image
        Glide.with(getApplicationContext()).load(2131230818).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                background.setBackground(resource);
            }
        });
        // The background image is drawn at 20% opacity.
        background.setAlpha(0.2f);

        dataSourceSet = false;

        // Banner image
        Glide.with(getApplicationContext()).load(2131230819).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                mBanniere.setBackground(resource);
            }
        });

        // A missing identifier stops the activity with an exception, because the query below
        // depends on it.
        String identifiant = getIntent().getExtras().getString("com.myzencoach.HIS_APP");
        if (identifiant == null) {
            throw new IllegalArgumentException("Must pass extra " + "com.myzencoach.HIS_APP");
        }

        // Listen for histoires matching identifiant
        histoireQuery = FirebaseFirestore.getInstance().collection("histoiresAMediter").whereEqualTo("identifiant", identifiant);

        // Create storage reference
        storageRef = FirebaseStorage.getInstance().getReferenceFromUrl("gs://your-project-id.appspot.com");

        // The favorite icon is set from the identifier alone, before any story document arrives.
        favoriteHelper.updateFavoriteIcon(identifiant, mFavoriteImageView);

        mSeekBarView.setOnSeekBarChangeListener(
                new SeekBar.OnSeekBarChangeListener() {

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // setProgress from the 50 ms updater also calls this method; the fromUser
                        // test keeps those calls from seeking the player.
                        if (mediaPlayer != null && fromUser) {
                            // The user moved the bar, so seek to the new position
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

        // playState 1 (paused) starts playback, and any other value pauses it.
        mButtonView.setOnClickListener(new View.OnClickListener() {
                                           @Override
                                           public void onClick(View v) {
                                               // Toggle the Pause and Start Button
                                               if (playState == 1) {
                                                   doStart(v);
                                               } else {
                                                   doPause(v);
                                               }
                                           }
                                       }
        );


        setupCircleMenu();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops the elapsed-time timer and the seek bar updater.
        stopTimer();
        // Removing every handler callback also stops the self-posting seek bar updater.
        handler.removeCallbacksAndMessages(null);

        mFavoriteImageView = null;
        mButtonView = null;
        mMediaViewPage.removeAllViews();
        mMediaViewPage = null;
        mDots1 = null;
        mDots2 = null;
        histoireQuery = null;
        storageRef.getBucket();
        favoriteHelper.stopListening();
        favoriteHelper = null;
        mCircleMenu = null;
        mBanniere = null;

        // The player is stopped, released and then set to null; it cannot be used afterwards.
        mediaPlayer.stop();
        mediaPlayer.release();
        mediaPlayer = null;

        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing shows the play image and sets playState 1, so a tap after returning calls
        // doStart.
        doPause(mButtonView);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // A registration is added on each onStart, and its first event shows the story and
        // requests the audio URL again.
        histoireRegistration = histoireQuery.addSnapshotListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // The listener is removed here, so no snapshot events reach a stopped activity.
        histoireRegistration.remove();
        // A stopped player is prepared again by the URL callback that the next onStart's event
        // brings.
        mediaPlayer.stop();
    }


}
