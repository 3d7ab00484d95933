/*
 * Lists the histoiresAMediter documents of one week, or shows a grid week picker, depending on the
 * "com.myzencoach.WEEK" intent extra; the value "CAL" opens the picker. onCreate loads the banner
 * and toolbar, then loadPurchasedWeeks reads the signed-in user's "achats" documents from
 * Firestore. Only when that read succeeds are the title, circle menu, story adapter and picker set
 * up. The adapter starts listening there and later in onStart, and onStop stops it and clears its
 * snapshots. Picking a story opens HistoireAMediterLectureActivity; Back either restores the story
 * list or returns to LaunchscreenActivity.
 */
package com.sollania.app.android.histoireAMediter;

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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.tasks.Task;

import com.sollania.app.android.LaunchscreenActivity;
import com.sollania.app.android.R;
import com.sollania.app.android.adapter.TranslateItemAnimator;
import com.sollania.app.android.circlemenu.CircleMenuView;
import com.sollania.app.android.helper.CircleMenuSetup;
import com.sollania.app.android.helper.ToolbarNavigator;
import com.sollania.app.android.helper.UserDataManager;
import com.sollania.app.android.histoireAMediter.adapter.HistoireAMediterAdapter;
import com.sollania.app.android.histoireAMediter.model.HistoireAMediter;
import com.sollania.app.android.model.CustomTextView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.QuerySnapshot;

import java.lang.ref.WeakReference;
import java.util.List;
import com.google.android.gms.tasks.OnCompleteListener;

public class HistoireAMediterActivity extends AppCompatActivity
        implements HistoireAMediterAdapter.HistoireAMediterListener {

    // Variables
    private Query weekQuery;
    /**
     * Created inside the Firestore callback, so it stays null until that read succeeds; onStart
     * and onStop check for this.
     */
    private HistoireAMediterAdapter adapter;
    private UserDataManager menuHelper;

    // Binding des vues
    CustomTextView mSemaineEnCours;
    /**
     * These view fields are package-private so HistoireAMediterActivity_ViewBinding can fill them
     * during ButterKnife.bind in onCreate.
     */
    ImageView mProgressDialog;
    ConstraintLayout root;


    RecyclerView mHistoireAMediterRecycler;
    RecyclerView mNombreSemainesRecycler;
    CircleMenuView mCircleMenu;
    ImageView mBanniere;


    @Override
    public void onItemClick(HistoireAMediter histoireAMediter) {
        // Passes the story identifier and the same WEEK extra on to the reading screen, then
        // finishes, so Back from there does not come back here.
        Intent intent = new Intent(HistoireAMediterActivity.this, HistoireAMediterLectureActivity.class);
        intent.putExtra("com.myzencoach.HIS_APP", histoireAMediter.getIdentifiant());
        intent.putExtra("com.myzencoach.WEEK", getIntent().getExtras().getString("com.myzencoach.WEEK"));
        startActivity(intent);
        finish();
    }

    public void loadPurchasedWeeks() {
        // Requires a signed-in user, because getCurrentUser() is dereferenced directly. The read
        // lists every document in users/{uid}/achats and hands them to the week picker.
        FirebaseFirestore.getInstance().collection("users").document(FirebaseAuth.getInstance().getCurrentUser().getUid())
                .collection("achats").get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(Task<QuerySnapshot> task) {
                        // The callback can arrive after onDestroy has nulled the view fields, so
                        // it stops there. A failed read also leaves the screen without adapter or
                        // picker.
                        if (HistoireAMediterActivity.this.isDestroyed() || !task.isSuccessful()) return;
                        List<DocumentSnapshot> listeAchat = task.getResult().getDocuments();
                        // For week "3" the title reads "Semaine  3", with two spaces; the "CAL"
                        // branch below overwrites it with "Histoire".
                        mSemaineEnCours.setText("Semaine  " + getIntent().getExtras().getString("com.myzencoach.WEEK"));
                        CircleMenuSetup.setupFavorisMenu(mCircleMenu, HistoireAMediterActivity.this, getSupportFragmentManager());
                        // Hides the story list by sliding it down by its own height while fading
                        // it to transparent over 1000 ms, and makes it INVISIBLE only when the
                        // animation ends. The picker is shown at once. The listener is handed to
                        // the adapter, and onBackPressed runs the reverse.
                        View.OnClickListener calendarClickListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mHistoireAMediterRecycler.animate()
                                        .translationY(mHistoireAMediterRecycler.getHeight())
                                        .alpha(0.0f)
                                        .setDuration(1000)
                                        .setListener(new AnimatorListenerAdapter() {
                                            @Override
                                            public void onAnimationEnd(Animator animation) {
                                                super.onAnimationEnd(animation);
                                                mHistoireAMediterRecycler.setVisibility(View.INVISIBLE);
                                            }
                                        });
                                mNombreSemainesRecycler.setVisibility(View.VISIBLE);
                            }
                        };
                        // The WEEK extra must be present; without it getString returns null and
                        // this equals call throws.
                        if (getIntent().getExtras().getString("com.myzencoach.WEEK").equals("CAL")) {
                            mSemaineEnCours.setText("Histoire");
                            mNombreSemainesRecycler.setVisibility(View.VISIBLE);
                            mHistoireAMediterRecycler.setVisibility(View.INVISIBLE);
                        } else {
                            // weekQuery is set only outside "CAL"; in the "CAL" case it keeps its
                            // earlier value, null on the first load, and the adapter is built with
                            // that.
                            weekQuery = FirebaseFirestore.getInstance().collection("histoiresAMediter").whereEqualTo("week", getIntent().getExtras().getString("com.myzencoach.WEEK"));
                        }
                        // onError and onDataChanged have empty bodies, so Firestore errors and
                        // data changes get no extra handling here.
                        adapter = new HistoireAMediterAdapter(weekQuery, menuHelper, HistoireAMediterActivity.this, HistoireAMediterActivity.this, null, calendarClickListener) {
                            @Override
                            protected void onError(FirebaseFirestoreException e) {
                            }

                            @Override
                            protected void onDataChanged() {
                            }
                        };

                        // Picker grid of four columns, filled by menuHelper from the purchase
                        // documents together with the string "HIS".
                        mNombreSemainesRecycler.setLayoutManager(new GridLayoutManager(HistoireAMediterActivity.this, 4));
                        menuHelper.showWeekPicker(mNombreSemainesRecycler, HistoireAMediterActivity.this, listeAchat, "HIS");

                        mHistoireAMediterRecycler.setLayoutManager(new LinearLayoutManager(HistoireAMediterActivity.this));
                        mHistoireAMediterRecycler.setAdapter(adapter);
                        mHistoireAMediterRecycler.setItemAnimator(new TranslateItemAnimator());
                        // onStart ran before this asynchronous callback, while adapter was still
                        // null, so listening has to start here.
                        if (adapter != null) { adapter.startListening(); }
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onBackPressed(){
        // With the picker shown outside "CAL", Back restores the story list, reversing the
        // calendarClickListener animation. Otherwise it leaves for LaunchscreenActivity.
        if ((mNombreSemainesRecycler.getVisibility() == View.VISIBLE) && !(getIntent().getExtras().getString("com.myzencoach.WEEK").equals("CAL"))) {
            mHistoireAMediterRecycler.setVisibility(View.VISIBLE);
            mHistoireAMediterRecycler.animate()
                    .alpha(1.0f)
                    .translationY(0)
                    .setDuration(1000)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // The picker is hidden only after the list is fully back, so both stay
                            // visible during the 1000 ms animation.
                            mNombreSemainesRecycler.setVisibility(View.INVISIBLE);
                        }
                    });
        } else {
            startActivity(new Intent(HistoireAMediterActivity.this, LaunchscreenActivity.class));
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_histoire_a_mediter);
        ButterKnife.bind(this);

        menuHelper = new UserDataManager();
        FirebaseFirestore.setLoggingEnabled(true);

        Glide.with(this).load(2131230819).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                mBanniere.setBackground(drawable);
            }
        });

        ToolbarNavigator.setupToolbar('H', new WeakReference<>(HistoireAMediterActivity.this));
        // Everything that depends on the purchases or the WEEK extra waits for this asynchronous
        // call.
        loadPurchasedWeeks();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((ConstraintLayout) findViewById(R.id.toolbar)).removeAllViews();
        // Removes the toolbar's and recyclers' children, then drops the references. The
        // isDestroyed check in loadPurchasedWeeks keeps a late Firestore callback away from these
        // nulled fields.
        mHistoireAMediterRecycler.removeAllViews();
        mNombreSemainesRecycler.removeAllViews();
        mCircleMenu = null;
        mBanniere = null;
        root.removeAllViews();
        root = null;
        weekQuery = null;
        adapter = null;
        menuHelper.stopListening();
        menuHelper = null;
        mHistoireAMediterRecycler = null;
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

    @Override
    public void onStart() {
        super.onStart();
        if (adapter != null) {
            adapter.startListening();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        if (adapter != null) {
            adapter.stopListening();
            // The adapter's cached snapshots are cleared once listening stops, so none are kept
            // while the screen is stopped.
            adapter.getSnapshots().clear();
        }
    }
}
