/*
 * Shows the signed-in user's learning minutes for one week from Firestore, or a four-column week
 * picker. onCreate binds the views, loads the banner and toolbar, then calls loadMinutes.
 * loadMinutes reads the user's purchases and, once they arrive, builds the minutes adapter, the
 * picker grid and the calendar-icon click that slides the list away to reveal the picker. The
 * "com.myzencoach.WEEK" intent extra drives the screen: the value "CAL" opens straight on the
 * picker, and any other value is used as the week to query. onStart and onStop start and stop the
 * adapter's listening, and back press either slides the list back in or leaves for the launch
 * screen.
 */
package com.sollania.app.android.minuteApprentissage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.bumptech.glide.request.target.SimpleTarget;
import com.google.android.gms.tasks.Task;

import com.sollania.app.android.LaunchscreenActivity;
import com.sollania.app.android.R;
import com.sollania.app.android.adapter.TranslateItemAnimator;
import com.sollania.app.android.circlemenu.CircleMenuView;
import com.sollania.app.android.helper.CircleMenuSetup;
import com.sollania.app.android.helper.ToolbarNavigator;
import com.sollania.app.android.helper.UserDataManager;
import com.sollania.app.android.minuteApprentissage.adapter.MinuteApprentissageAdapter;
import com.sollania.app.android.minuteApprentissage.model.MinuteApprentissage;
import com.sollania.app.android.model.CustomTextView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.FirebaseFirestoreException;

import java.lang.ref.WeakReference;
import java.util.List;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.tasks.OnCompleteListener;

public class MinuteApprentissageActivity extends AppCompatActivity implements MinuteApprentissageAdapter.OnMinuteClickListener{

    /**
     * Created inside the completion callback of loadMinutes, so onStart and onStop may see null;
     * onDestroy clears it again.
     */
    private MinuteApprentissageAdapter adapter;

    // UI
    CustomTextView mSemaineEnCours;
    /**
     * These views are package-private so MinuteApprentissageActivity_ViewBinding can assign them
     * when onCreate calls ButterKnife.bind; before that they are null.
     */
    ConstraintLayout root;
    RecyclerView mMinutesApprentissageRecycler;
    RecyclerView mNombreSemainesRecycler;
    ImageView mProgressDialog;
    CircleMenuView mCircleMenu;
    ImageView mBanniere;


    // Firestore
    private Query query;

    /**
     * Passed to the adapter for favorite icons and row backgrounds, and used to fill the week
     * picker; onDestroy calls stopListening on it.
     */
    private UserDataManager favoriteHelper;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Back first undoes a calendar click: when the picker is showing and the screen was not opened
     * in "CAL" mode, the list is faded and slid back into place. In "CAL" mode, or when the picker
     * is hidden, it opens LaunchscreenActivity and finishes this activity.
     */
    @Override
    public void onBackPressed(){
        // Precondition: the launching intent must carry extras with the WEEK key, otherwise the
        // equals call throws a NullPointerException.
        if(mNombreSemainesRecycler.getVisibility() == View.VISIBLE &&
                !(getIntent().getExtras().getString("com.myzencoach.WEEK")).equals("CAL")) {
            mMinutesApprentissageRecycler.setVisibility(View.VISIBLE);
            // Reverses the calendar click's animation, bringing alpha back to 1 and translationY
            // back to 0 over one second.
            mMinutesApprentissageRecycler.animate()
                    .alpha(1.0f)
                    .translationY(0)
                    .setDuration(1000)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // The picker is hidden only when the slide ends, so it stays visible
                            // behind the returning list during the animation.
                            mNombreSemainesRecycler.setVisibility(View.INVISIBLE);
                        }
                    });
        }
        else
        {
            startActivity(new Intent(this, LaunchscreenActivity.class));
            finish();
        }
    }

    /**
     * setContentView and ButterKnife.bind must run before anything touches mBanniere or the
     * recyclers. loadMinutes runs last because its callback uses every bound view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_minute_apprentissage);
        ButterKnife.bind(this);
        // initialiser les helpers
        favoriteHelper = new UserDataManager();

        // This is a static switch, so Firestore debug logging is turned on for the whole process.
        FirebaseFirestore.setLoggingEnabled(true);

        // The banner goes into a SimpleTarget so the drawable can be set as the view's background
        // instead of its image source.
        Glide.with(this)
                .load(R.drawable.baniere_minute_apprentissage)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                        mBanniere.setBackground(drawable);
                    }
                });

        // With a WeakReference, the helper can reach the activity without holding a strong
        // reference to it.
        ToolbarNavigator.setupToolbar('M',new WeakReference<>(this));

        loadMinutes();
    }


    /**
     * Reads every document in users/{uid}/achats for the current Firebase user, then builds all of
     * the list UI in the completion callback. getCurrentUser() must be non-null. The callback
     * returns without changing anything if the activity was destroyed in the meantime or the read
     * failed.
     */
    public void loadMinutes(){
        FirebaseFirestore.getInstance()
                .collection("users")
                .document(FirebaseAuth.getInstance().getCurrentUser().getUid())
                .collection("achats")
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(Task<QuerySnapshot> task) {
                        if (MinuteApprentissageActivity.this.isDestroyed() || !task.isSuccessful()) return;
                        List<DocumentSnapshot> purchases = task.getResult().getDocuments();
                        // The header is "Semaine  " followed by the raw week extra, so week "3"
                        // shows "Semaine  3". The "CAL" branch below replaces this text.
                        mSemaineEnCours.setText("Semaine  "+ getIntent().getExtras().getString("com.myzencoach.WEEK"));
                        CircleMenuSetup.setupFavorisMenu(mCircleMenu, MinuteApprentissageActivity.this, getSupportFragmentManager());
                        // This becomes every row's calendar-icon listener. It slides the list down
                        // by its own height while fading it out, hides the list when that ends,
                        // and makes the picker visible at once.
                        final View.OnClickListener clickListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mMinutesApprentissageRecycler.animate()
                                        .translationY(mMinutesApprentissageRecycler.getHeight())
                                        .alpha(0.0f)
                                        .setDuration(1000)
                                        .setListener(new AnimatorListenerAdapter() {
                                            @Override
                                            public void onAnimationEnd(Animator animation) {
                                                super.onAnimationEnd(animation);
                                                mMinutesApprentissageRecycler.setVisibility(View.INVISIBLE);
                                            }
                                        });
                                mNombreSemainesRecycler.setVisibility(View.VISIBLE);
                            }
                        };
                        // In "CAL" mode the screen opens on the picker with the list hidden, and
                        // no minutes query is built. Otherwise the query selects
                        // minuteApprentissage documents whose week field equals the extra.
                        if(getIntent().getExtras().getString("com.myzencoach.WEEK").equals("CAL")){
                            mSemaineEnCours.setText("Apprentissage");
                            mNombreSemainesRecycler.setVisibility(View.VISIBLE);
                            mMinutesApprentissageRecycler.setVisibility(View.INVISIBLE);
                        } else {
                            query = FirebaseFirestore.getInstance().collection("minuteApprentissage")
                                    .whereEqualTo("week", getIntent().getExtras().getString("com.myzencoach.WEEK"));
                        }
                        // Both hooks are overridden with empty bodies because the adapter's own
                        // versions throw AbstractMethodError. The recyclerView argument is null.
                        adapter = new MinuteApprentissageAdapter(query, favoriteHelper, MinuteApprentissageActivity.this, MinuteApprentissageActivity.this, null, clickListener){
                            @Override
                            protected void onDataChanged() {
                            }

                            @Override
                            protected void onError(FirebaseFirestoreException e) {
                            }
                        };

                        // The picker is a four-column grid filled from the purchase documents just
                        // read.
                        mNombreSemainesRecycler.setLayoutManager(new GridLayoutManager(MinuteApprentissageActivity.this, 4));
                        favoriteHelper.showWeekPicker(mNombreSemainesRecycler, MinuteApprentissageActivity.this, purchases,"MIN");
                        mMinutesApprentissageRecycler.setLayoutManager(new LinearLayoutManager(MinuteApprentissageActivity.this));
                        mMinutesApprentissageRecycler.setAdapter(adapter);
                        mMinutesApprentissageRecycler.setItemAnimator(new TranslateItemAnimator());

                        if(adapter!=null)
                            adapter.startListening();
                        adapter.notifyDataSetChanged();
                    }
                });
    }


    /**
     * After super.onDestroy, removes the child views of the toolbar, both recyclers and root,
     * stops the favorite helper, nulls the fields, and then requests finalization and garbage
     * collection. The isDestroyed check in the loadMinutes callback keeps a late result from
     * touching these nulled fields.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ((ConstraintLayout) findViewById(R.id.toolbar)).removeAllViews();
        mMinutesApprentissageRecycler.removeAllViews();
        mNombreSemainesRecycler.removeAllViews();
        mCircleMenu = null;
        mBanniere = null;
        root.removeAllViews();
        root = null;
        query = null;
        adapter = null;
        favoriteHelper.stopListening();
        favoriteHelper = null;
        mMinutesApprentissageRecycler = null;
        mNombreSemainesRecycler = null;
        mSemaineEnCours = null;
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Restarts listening after a previous onStop. On the first start the adapter is still null,
     * and loadMinutes starts listening itself once it builds the adapter.
     */
    @Override
    public void onStart() {
        super.onStart();
        if(adapter!=null)
            adapter.startListening();
    }

    /**
     * Besides stopping the listener, this empties the adapter's snapshot list, so no cached
     * documents are kept while the activity is stopped.
     */
    @Override
    public void onStop() {
        super.onStop();
        // the adapter only exists once the purchases query has completed
        if(adapter!=null) {
            adapter.stopListening();
            adapter.getSnapshots().clear();
        }
    }

    /**
     * Opens the reader for the tapped minute, passing its identifiant under MIN_APP and the same
     * WEEK extra. It then finishes this activity, so it is no longer on the back stack.
     */
    @Override
    public void onMinuteClick(MinuteApprentissage minuteApprentissage) {
        Intent intent = new Intent(this, MinuteApprenstissageLectureActivity.class);
        intent.putExtra("com.myzencoach.MIN_APP", minuteApprentissage.getIdentifiant());
        intent.putExtra("com.myzencoach.WEEK", getIntent().getExtras().getString("com.myzencoach.WEEK"));
        startActivity(intent);
        finish();
    }
}
