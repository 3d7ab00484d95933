/*
 * Lists the relaxations of the week given in the launching intent. In calendar mode (week "CAL")
 * it opens on a week grid instead. onCreate loads the banner and toolbar, then loadAchats reads
 * the user's purchases from Firestore and builds everything else in its completion callback: the
 * week label, the circle menu, the adapter over the week's query, and the four-column week picker.
 * onStart and onStop start and stop the adapter's listening once the adapter exists. Choosing a
 * relaxation opens RelaxationLectureActivity and closes this screen.
 */
package com.sollania.app.android.relaxation;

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

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.android.gms.tasks.Task;

import com.sollania.app.android.LaunchscreenActivity;
import com.sollania.app.android.R;
import com.sollania.app.android.adapter.TranslateItemAnimator;
import com.sollania.app.android.circlemenu.CircleMenuView;
import com.sollania.app.android.helper.CircleMenuSetup;
import com.sollania.app.android.helper.ToolbarNavigator;
import com.sollania.app.android.helper.UserDataManager;
import com.sollania.app.android.model.CustomTextView;
import com.sollania.app.android.relaxation.adapter.RelaxationAdapter;
import com.sollania.app.android.relaxation.model.Relaxation;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;

import java.lang.ref.WeakReference;
import java.util.List;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.tasks.OnCompleteListener;

public class RelaxationActivity extends AppCompatActivity implements RelaxationAdapter.RelaxationClickListener {

    /**
     * Shared by the adapter and the week picker; stopped and dropped in onDestroy.
     */
    private UserDataManager menuHelper;

    ImageView mProgressDialog;

    CustomTextView mSemaineEnCours;

    ConstraintLayout root;

    RecyclerView mRelaxationRecycler;
    RecyclerView mNombreSemainesRecycler;

    CircleMenuView mCircleMenu;

    ImageView mBanniere;

    /**
     * Stays null in calendar mode, and the adapter is then built with a null query.
     */
    private Query relaxationQuery;

    /**
     * Created only inside the purchases callback, so it is null until that read completes. onStart
     * and onStop check for null before using it.
     */
    private RelaxationAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_relaxation);
        menuHelper = new UserDataManager();
        ButterKnife.bind(this);

        // Turns on Firestore debug logging for the whole process, not just this screen.
        FirebaseFirestore.setLoggingEnabled(true);

        RequestBuilder<Drawable> requestBuilder = Glide.with(getApplicationContext()).load(R.drawable.relaxation_header);
        requestBuilder.into(new SimpleTarget<Drawable>(){
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                mBanniere.setBackground(resource);
            }
        });

        ToolbarNavigator.setupToolbar('R',  new WeakReference<>(this));

        loadAchats();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * When the week picker is showing outside calendar mode, back slides the relaxation list up
     * into place over 1000 ms and hides the picker once the animation ends. Otherwise back returns
     * to LaunchscreenActivity. In calendar mode the picker is the main view, so back always
     * leaves.
     */
    @Override
    public void onBackPressed() {
        if(mNombreSemainesRecycler.getVisibility() == View.VISIBLE
            && !getIntent().getExtras().getString("com.myzencoach.WEEK").equals("CAL")){
            mRelaxationRecycler.setVisibility(View.VISIBLE);
            mRelaxationRecycler
                    .animate()
                    .alpha(1.0f)
                    .translationY(0)
                    .setDuration(1000)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            mNombreSemainesRecycler.setVisibility(View.INVISIBLE);
                        }
                    });
        } else {
            startActivity(new Intent(this, LaunchscreenActivity.class));
            finish();
        }
    }

    public void loadAchats() {

        // Requires a signed-in user, because getCurrentUser() is dereferenced without a check.
        // Everything below runs only after this asynchronous read completes.
        FirebaseFirestore.getInstance()
                    .collection("users")
                    .document(FirebaseAuth.getInstance().getCurrentUser().getUid())
                    .collection("achats")
                    .get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(Task<QuerySnapshot> task) {
                List<DocumentSnapshot> documentsAchats = task.getResult().getDocuments();
                // The label reads "Semaine  " followed by the week, e.g. "Semaine  3"; calendar
                // mode overwrites it below.
                mSemaineEnCours.setText("Semaine  " + getIntent().getExtras().getString("com.myzencoach.WEEK"));
                CircleMenuSetup.setupFavorisMenu(mCircleMenu, RelaxationActivity.this, getSupportFragmentManager());

                // Given to the adapter. It slides the relaxation list down by its own height while
                // fading it out over 1000 ms, and hides the list when the animation ends. It shows
                // the week picker at once, so the picker is visible during the animation.
                View.OnClickListener onSemaineChoiceClickListener =  new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mRelaxationRecycler
                                .animate()
                                .translationY(mRelaxationRecycler.getHeight())
                                .alpha(0.0f)
                                .setDuration(1000)
                                .setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);
                                        mRelaxationRecycler.setVisibility(View.INVISIBLE);
                                    }
                                });
                        mNombreSemainesRecycler.setVisibility(View.VISIBLE);
                    }
                };

                // Calendar mode shows only the week picker and builds no week query.
                if ( getIntent().getExtras().getString("com.myzencoach.WEEK").equals("CAL")) {
                    mSemaineEnCours.setText("Méditation");
                    mNombreSemainesRecycler.setVisibility(View.VISIBLE);
                    mRelaxationRecycler.setVisibility(View.INVISIBLE);
                } else {
                    relaxationQuery = FirebaseFirestore.getInstance()
                            .collection("relaxation")
                            .whereEqualTo("week", getIntent().getExtras().getString("com.myzencoach.WEEK"));
                }


                // These empty overrides ignore adapter errors and data changes.
                adapter = new RelaxationAdapter(relaxationQuery, menuHelper, RelaxationActivity.this, RelaxationActivity.this, null, onSemaineChoiceClickListener) {
                    @Override
                    protected void onDataChanged() {
                    }

                    @Override
                    protected void onError(FirebaseFirestoreException e) {

                    }
                };

                // Four columns; the picker receives the purchase documents just read and the "MED"
                // argument.
                mNombreSemainesRecycler.setLayoutManager(new GridLayoutManager(RelaxationActivity.this, 4));
                menuHelper.showWeekPicker(mNombreSemainesRecycler, RelaxationActivity.this, documentsAchats, "MED");

                mRelaxationRecycler.setLayoutManager(new LinearLayoutManager(RelaxationActivity.this));
                mRelaxationRecycler.setAdapter(adapter);

                mRelaxationRecycler.setItemAnimator(new TranslateItemAnimator());

                // onStart has normally already run with a null adapter by the time this callback
                // fires, so listening is started here.
                if (adapter!=null) {
                    adapter.startListening();
                }
                adapter.refresh();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();

        if (adapter != null) {
            adapter.startListening();
        }
    }

    /**
     * Stops the adapter and empties its snapshot list; onStart starts listening again.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (adapter != null) {
            adapter.stopListening();
            this.adapter.getSnapshots().clear();
        }
    }

    /**
     * Tears down in order: toolbar and recycler children first, then the helper's listeners, then
     * the view references. The finalization and gc calls only request a collection.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        ((ConstraintLayout) findViewById(R.id.toolbar)).removeAllViews();

        mRelaxationRecycler.removeAllViews();
        mNombreSemainesRecycler.removeAllViews();
        mCircleMenu = null;
        mBanniere = null;

        if (root != null) {
            root.removeAllViews();
        }
        root = null;

        relaxationQuery = null;

        adapter = null;
        if (menuHelper != null) {
            menuHelper.stopListening();
            menuHelper = null;
        }

        mRelaxationRecycler = null;
        mNombreSemainesRecycler = null;
        mSemaineEnCours = null;

        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    /**
     * Passes the relaxation's identifiant as REL_APP, which RelaxationLectureActivity requires,
     * and forwards the week. This screen finishes, and the player's back handler recreates it with
     * the same week.
     */
    @Override
    public void onRelaxationClick(Relaxation relaxation) {
        Intent intent = new Intent(this, RelaxationLectureActivity.class);
        intent.putExtra("com.myzencoach.REL_APP", relaxation.getIdentifiant());
        intent.putExtra("com.myzencoach.WEEK", getIntent().getExtras().getString("com.myzencoach.WEEK"));
        startActivity(intent);
        finish();
    }
}
