/*
 * Shows one week's challenges (defis) from the signed-in user's Firestore data, along with a
 * week-picker grid, and runs a confirmation overlay that is added straight to the WindowManager on
 * top of a translucent libGDX surface. onCreate measures the display and builds the slider
 * surface, then loadNewDefis moves pending "nouveauxDefis" documents through progressManager
 * before loadWeekData reads "achats", builds the adapter and calls updateWeekView to choose which
 * panel is visible. Tapping a challenge opens overlay mode 1 (confirm or dismiss); confirming
 * leads to mode 2, a message with one button that restarts the activity. The flags
 * overlayAttached, wasOverlayOpen, overlayMode and wasPaused are shared: onPause and onStop use
 * them to detach the window views, and onResume uses them to rebuild the surface and reopen the
 * overlay. The intent extra "com.myzencoach.WEEK" is read throughout, and its value "CAL" shows
 * the week picker instead of a list.
 */
package com.sollania.app.android.defi;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import com.sollania.app.android.LaunchscreenActivity;
import com.sollania.app.android.R;
import com.sollania.app.android.adapter.TranslateItemAnimator;
import com.sollania.app.android.helper.CircleMenuSetup;
import com.sollania.app.android.helper.ScreenHelper;
import com.sollania.app.android.helper.ToolbarNavigator;
import com.sollania.app.android.helper.UserDataManager;
import com.sollania.app.android.circlemenu.CircleMenuView;
import com.sollania.app.android.defi.adapter.DefiAdapter;
import com.sollania.app.android.minuteApprentissage.MinuteApprentissageActivity;
import com.sollania.app.android.model.CustomTextView;
import com.sollania.app.android.model.Defi;
import com.sollania.app.android.model.animation.Slider;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidNet;
import com.badlogic.gdx.backends.android.AppActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;

import java.lang.ref.WeakReference;
import java.util.List;

import static android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
import static android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
import com.bumptech.glide.Glide;
import com.google.firebase.firestore.FirebaseFirestoreException;

/**
 * Passes itself to DefiAdapter as the click listener, so onDefiClick receives the snapshot of the
 * tapped row.
 */
public class DefiActivity extends AppActivity implements
        DefiAdapter.OnDefiClickListener {
    @BindView(R.id.footer)
    ImageView mBanniere;
    @BindView(R.id.liste_defis)
    RecyclerView mDefiRecycler;
    @BindView(R.id.menuSemainesFavoris)
    RecyclerView mNombreSemainesRecycler;
    @BindView(R.id.semaine)
    CustomTextView mSemaineEnCours;
    @BindView(R.id.defi_vide)
    ConstraintLayout mDefiVide;
    @BindView(R.id.progressDialog)
    ImageView mProgressDialog;
    @BindView(R.id.maskDefi)
    View mMaskMain;
    @BindView(R.id.circle_menu)
    CircleMenuView mCircleMenu;

    /**
     * Set by updateWeekView when the chosen week has no challenges. onBackPressed reads it to
     * decide whether to slide back the empty-state panel or the list.
     */
    boolean isEmptyState = false;

    /**
     * Draws the animation shown in overlayView. It is recreated in onResume because the detached
     * surface is rebuilt there.
     */
    Slider slider;
    View overlayView;
    DisplayMetrics displayMetrics;
    WindowManager windowManager;
    float densityScale;
    /**
     * 1 for the confirm dialog, 2 for the final message. Only mode 1 adds dismissButton to the
     * window, so detach code checks this value before removing that button.
     */
    int overlayMode;
    /**
     * True only while overlayView is in the WindowManager. Removal code tests it so views are not
     * removed twice.
     */
    boolean overlayAttached = false;
    @BindView(R.id.root)
    ConstraintLayout root;
    ImageButton dismissButton;
    ImageButton actionButton;
    CustomTextView messageText;
    /**
     * Records that the overlay should be showing, even across a pause, so onResume can reopen it
     * after onPause has cleared overlayAttached.
     */
    boolean wasOverlayOpen = false;
    boolean wasPaused = false;
    /**
     * Kept with currentDefiId so onResume can rebuild mode 1 for the same challenge.
     */
    Defi currentDefi;
    String currentDefiId;
    /**
     * Assigned only for weeks other than "CAL"; for "CAL" the adapter receives null.
     */
    private Query defisQuery;


    private DefiAdapter defiAdapter;
    private UserDataManager progressManager;

    /**
     * Converts the row to a Defi and stores it and its id for a later resume, then opens the
     * confirm overlay.
     */
    @Override
    public void onDefiClick(DocumentSnapshot defi) {
        currentDefi = defi.toObject(Defi.class);
        currentDefiId = defi.getId();
        startOverlay(1, currentDefiId, currentDefi);
    }

    /**
     * Adds overlayView across the whole display. Not-focusable means the window never takes key
     * focus, so the back key still reaches this activity.
     */
    public void attachOverlayView() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();

        params.flags = FLAG_NOT_FOCUSABLE | FLAG_NOT_TOUCH_MODAL;


        params.width = displayMetrics.widthPixels;
        params.height = displayMetrics.heightPixels;

        windowManager.addView(overlayView, params);
        // overlayAttached tracks whether the view is actually present, while wasOverlayOpen tracks
        // whether the overlay should be shown after a pause.
        overlayAttached = true;
        wasOverlayOpen = true;
    }

    /**
     * Reads the user's "achats" first, because both the week picker and updateWeekView need that
     * list.
     */
    public void loadWeekData() {
        FirebaseFirestore.getInstance().collection("users")
                .document(FirebaseAuth.getInstance().getCurrentUser().getUid())
                .collection("achats")
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(Task<QuerySnapshot> task) {
                        // Returns early if the activity was destroyed or the read failed, since
                        // onDestroy nulls the bound views used below.
                        if (DefiActivity.this.isDestroyed() || !task.isSuccessful()) return;
                        List<DocumentSnapshot> achats = task.getResult().getDocuments();
                        // For "CAL" this label is replaced with "Défi" a few lines below.
                        mSemaineEnCours.setText("Semaine  " + getIntent().getExtras().getString("com.myzencoach.WEEK"));
                        CircleMenuSetup.setupFavorisMenu(mCircleMenu, DefiActivity.this, getSupportFragmentManager());
                        // Handed to the adapter: slides the list down by its own height while
                        // fading it out over 1000 ms, hides it at the end, and shows the week grid
                        // immediately.
                        final View.OnClickListener onWeekClickListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mDefiRecycler.animate()
                                        .translationY(mDefiRecycler.getHeight())
                                        .alpha(0.0f)
                                        .setDuration(1000)
                                        .setListener(new AnimatorListenerAdapter() {
                                            @Override
                                            public void onAnimationEnd(Animator animation) {
                                                super.onAnimationEnd(animation);
                                                mDefiRecycler.setVisibility(View.INVISIBLE);
                                            }
                                        });
                                mNombreSemainesRecycler.setVisibility(View.VISIBLE);
                            }
                        };
                        // "CAL" shows only the picker and builds no query.
                        if (getIntent().getExtras().getString("com.myzencoach.WEEK").equals("CAL")) {
                            mSemaineEnCours.setText("Défi");
                            mNombreSemainesRecycler.setVisibility(View.VISIBLE);
                            mDefiRecycler.setVisibility(View.INVISIBLE);
                        } else {
                            // Selects the documents whose "week" field equals the extra string
                            // exactly.
                            defisQuery = FirebaseFirestore.getInstance()
                                    .collection("users")
                                    .document(FirebaseAuth.getInstance().getCurrentUser().getUid())
                                    .collection("defis")
                                    .whereEqualTo("week", getIntent().getExtras().getString("com.myzencoach.WEEK"));

                        }
                        // updateWeekView runs its own asynchronous query, so its visibility
                        // choices can land after the adapter below is attached.
                        updateWeekView(achats);

                        // Both hooks are empty, so data changes and Firestore errors have no
                        // effect on this screen.
                        defiAdapter = new DefiAdapter(defisQuery, progressManager, DefiActivity.this, DefiActivity.this, mDefiRecycler, DefiActivity.this, onWeekClickListener) {
                            @Override
                            protected void onDataChanged() {
                            }

                            @Override
                            protected void onError(FirebaseFirestoreException e) {
                            }
                        };

                        // Week picker laid out as a four-column grid.
                        mNombreSemainesRecycler.setLayoutManager(new GridLayoutManager(DefiActivity.this, 4));

                        // "DEF" is the tag passed to showWeekPicker, together with the purchases
                        // just read.
                        progressManager.showWeekPicker(mNombreSemainesRecycler, DefiActivity.this, achats, "DEF");

                        mDefiRecycler.setLayoutManager(new LinearLayoutManager(DefiActivity.this));
                        mDefiRecycler.setAdapter(defiAdapter);
                        mDefiRecycler.setItemAnimator(new TranslateItemAnimator());
                        // The listener is started here because onStart normally runs before this
                        // callback, while defiAdapter is still null.
                        if (defiAdapter != null)
                            defiAdapter.startListening();
                        defiAdapter.refresh();
                    }
                });
    }

    /**
     * Creates fresh button and text views on every call, so the views from any earlier call must
     * already have been removed from the WindowManager.
     */
    public void buildOverlay(final int mode, final String defiId, final Defi defi) {
        dismissButton = new ImageButton(DefiActivity.this);
        actionButton = new ImageButton(DefiActivity.this);
        messageText = new CustomTextView(DefiActivity.this);

        switch (mode) {
            case 1:
                messageText.setText(R.string.text_box_defi);
                messageText.setTextColor(getResources().getColor(R.color.couleur_secondaire));
                messageText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

                messageText.setBackgroundColor(getResources().getColor(R.color.colorWhite));

                WindowManager.LayoutParams messageParams = new WindowManager.LayoutParams();
                messageParams.flags = FLAG_NOT_FOCUSABLE | FLAG_NOT_TOUCH_MODAL;
                // Width in dp converted by dpToPx. For example, at density 3.0, 234 dp becomes 702
                // px.
                messageParams.width = dpToPx(234);
                messageParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                messageParams.gravity = Gravity.TOP;
                // Vertical offset from the top by screen height. For example, 1920 px gives
                // 1920/2.7 = 711, and 2400 px gives 2400/2.35 = 1021.
                int y = displayMetrics.heightPixels > 2000 ? (int) (displayMetrics.heightPixels / 2.35) : (int) (displayMetrics.heightPixels / 2.7);
                // Overrides the value above for very tall screens. For example, 3200 px gives
                // 3200/2.08 = 1538.
                if(displayMetrics.heightPixels > 3000){
                    y = (int)(displayMetrics.heightPixels / 2.08);
                }
                messageParams.x = 0;
                messageParams.y = y;

                windowManager.addView(messageText, messageParams);

                // Glide loads the "no" image with a circle crop into the dismiss button.
                RequestBuilder<Drawable> dismissRequest = Glide.with(DefiActivity.this).load(R.drawable.non_dialog);
                dismissRequest.apply(RequestOptions.circleCropTransform());
                dismissRequest.into(dismissButton);
                dismissButton.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                dismissButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismissing removes all four mode-1 views and clears both overlay flags.
                        // The mask then fades over 500 ms and is set to GONE, the state
                        // onBackPressed checks.
                        dismissButton.setBackground(getResources().getDrawable(R.drawable.non_dialog_select));
                        windowManager.removeView(overlayView);
                        windowManager.removeView(dismissButton);
                        windowManager.removeView(actionButton);
                        windowManager.removeView(messageText);
                        overlayAttached = false;
                        wasOverlayOpen = false;
                        mMaskMain.animate()
                                .alpha(0.0f).setDuration(500)
                                .setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        mMaskMain.setVisibility(View.GONE);
                                    }
                                });
                    }
                });


                WindowManager.LayoutParams dissmissParams = new WindowManager.LayoutParams();
                dissmissParams.flags = FLAG_NOT_FOCUSABLE | FLAG_NOT_TOUCH_MODAL;
                dissmissParams.width = dpToPx(50);
                dissmissParams.height = dpToPx(50);
                dissmissParams.gravity = Gravity.TOP;
                // Dismiss is placed at +80 dp and action at -80 dp, at the same y. y is two thirds
                // of the height; for example, 2400 px gives 1600.
                int dismissX = dpToPx(80);
                int dismissY = (int) (displayMetrics.heightPixels / 1.5);
                dissmissParams.x = dismissX;
                dissmissParams.y = dismissY;

                windowManager.addView(dismissButton, dissmissParams);

                RequestBuilder<Drawable> actionRequest = Glide.with(DefiActivity.this).load(R.drawable.oui_dialog);
                actionRequest.apply(RequestOptions.circleCropTransform());
                actionRequest.into(actionButton);
                actionButton.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Records the challenge under "defisRealisees" and adds its points.
                        progressManager.markActivityDone(defi, defiId, "defisRealisees");
                        progressManager.addPoints(defi.getPoints());


                        // The action button is made unclickable during the 1000 ms fade, so a
                        // second tap cannot record the challenge again.
                        dismissButton.animate().alpha(0.0f).setDuration(1000);
                        actionButton.animate().alpha(0.0f).setDuration(1000);
                        actionButton.setClickable(false);
                        messageText.animate().alpha(0.0f).setDuration(1000).setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // Dismiss, or a pause, may already have removed the views.
                                if (!overlayAttached) return;
                                // overlayView is deliberately kept attached; mode 2 draws over it
                                // without reattaching.
                                windowManager.removeView(dismissButton);
                                windowManager.removeView(actionButton);
                                windowManager.removeView(messageText);
                                // Mode 2 runs the mask animation again, then builds the final
                                // message on the still-attached surface.
                                startOverlay(2, null, null);
                            }
                        });
                    }
                });

                WindowManager.LayoutParams actionParams = new WindowManager.LayoutParams();
                actionParams.flags = FLAG_NOT_FOCUSABLE | FLAG_NOT_TOUCH_MODAL;
                actionParams.width = dpToPx(50);
                actionParams.height = dpToPx(50);
                actionParams.gravity = Gravity.TOP;
                int actionX = -dpToPx(80);
                int actionY = (int) (displayMetrics.heightPixels / 1.5);
                actionParams.x = actionX;
                actionParams.y = actionY;

                windowManager.addView(actionButton, actionParams);

                break;
            // Mode 2 adds only the action button and the message, never dismissButton.
            case 2:
                RequestBuilder<Drawable> actionFinalRequest = Glide.with(DefiActivity.this).load(R.drawable.oui_dialog);
                actionFinalRequest.apply(RequestOptions.circleCropTransform());
                actionFinalRequest.into(actionButton);
                actionButton.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                actionButton.setClickable(true);
                actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // refresh
                        Intent refresh = new Intent(DefiActivity.this, DefiActivity.class);
                        // Restarts this activity with the same week, so the list reloads with the
                        // completed challenge, and then detaches the mode-2 views.
                        refresh.putExtra("com.myzencoach.WEEK", getIntent().getExtras().getString("com.myzencoach.WEEK"));
                        startActivity(refresh);
                        DefiActivity.this.finish();
                        windowManager.removeView(overlayView);
                        windowManager.removeView(actionButton);
                        windowManager.removeView(messageText);
                        wasOverlayOpen = false;
                        overlayAttached = false;
                    }
                });

                WindowManager.LayoutParams actionFinalParams = new WindowManager.LayoutParams();
                actionFinalParams.flags = FLAG_NOT_FOCUSABLE | FLAG_NOT_TOUCH_MODAL;
                actionFinalParams.width = dpToPx(50);
                actionFinalParams.height = dpToPx(50);
                actionFinalParams.gravity = Gravity.TOP;
                int actionFinalY = (int) (displayMetrics.heightPixels / 1.5);
                actionFinalParams.x = 0;
                actionFinalParams.y = actionFinalY;

                windowManager.addView(actionButton, actionFinalParams);

                messageText.setTextColor(getResources().getColor(R.color.couleur_secondaire));
                messageText.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                messageText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

                // The message text comes from ScreenHelper under the key "defis".
                ScreenHelper.loadPhraseAfterActivity(messageText, "defis");

                WindowManager.LayoutParams messageFinalParams = new WindowManager.LayoutParams();
                messageFinalParams.flags = FLAG_NOT_FOCUSABLE | FLAG_NOT_TOUCH_MODAL;
                messageFinalParams.width = dpToPx(234);
                messageFinalParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                messageFinalParams.gravity = Gravity.TOP;
                // Uses the same height-based positioning as the mode-1 message.
                int messageFinalY = displayMetrics.heightPixels > 2000 ? (int) (displayMetrics.heightPixels / 2.35) : (int) (displayMetrics.heightPixels / 2.7);
                if(displayMetrics.heightPixels > 3000){
                    messageFinalY = (int)(displayMetrics.heightPixels / 2.08);
                }
                messageFinalParams.x = 0;
                messageFinalParams.y = messageFinalY;

                windowManager.addView(messageText, messageFinalParams);
                break;
        }
    }

    /**
     * Stores the mode, plays the slider animation and shows the mask. The overlay is built only
     * once the 500 ms fade to 0.7 alpha ends. Only mode 1 attaches overlayView, so mode 2 expects
     * it to be attached already.
     */
    private void startOverlay(final int mode, final String defiId, final Defi defi) {
        overlayMode = mode;

        slider.setOuvertureAnimate();

        if (mode == 1) {
            // Returns false so the touch is not consumed; each touch replays the slider's opening
            // animation.
            overlayView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    slider.setOuvertureAnimate();
                    return false;
                }
            });
        }


        mMaskMain.setVisibility(View.VISIBLE);
        mMaskMain.animate().alpha(0.7f).setDuration(500).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mode == 1) attachOverlayView();
                buildOverlay(mode, defiId, defi);
            }
        });
    }

    /**
     * Runs a one-shot read of this week's challenges to choose the visible panel; items is the
     * purchase list from loadWeekData.
     */
    private void updateWeekView(List<DocumentSnapshot> items) {
        FirebaseFirestore.getInstance().collection("users")
                .document(FirebaseAuth.getInstance().getCurrentUser().getUid())
                .collection("defis")
                .whereEqualTo("week", getIntent().getExtras().getString("com.myzencoach.WEEK"))
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(Task<QuerySnapshot> task) {
                        if (DefiActivity.this.isDestroyed() || !task.isSuccessful()) return;
                        // A non-"CAL" week with no challenges shows the empty-state panel over the
                        // app background.
                        if (task.getResult().getDocuments().isEmpty() && !getIntent().getExtras().getString("com.myzencoach.WEEK").equals("CAL")) {
                            mDefiVide.setVisibility(View.VISIBLE);
                            mDefiRecycler.setVisibility(View.INVISIBLE);
                            mNombreSemainesRecycler.setVisibility(View.INVISIBLE);
                            ((ImageView) findViewById(R.id.background_appli)).setVisibility(View.VISIBLE);
                            isEmptyState = true;
                            CustomTextView textViewVide = (CustomTextView) findViewById(R.id.info_defi_vide);
                            textViewVide.setText(R.string.text_aucun_defi);
                            // Glide is given the application context here.
                            RequestBuilder<Drawable> okRequest = Glide.with(DefiActivity.this.getApplicationContext())
                                    .load(R.drawable.oui_dialog);
                            okRequest.apply(RequestOptions.circleCropTransform());
                            okRequest.into((ImageButton) findViewById(R.id.ok_button));
                            ((ImageButton) findViewById(R.id.ok_button)).setBackgroundColor(getResources().getColor(R.color.fui_transparent));
                            ((ImageButton) findViewById(R.id.ok_button)).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The OK button moves to MinuteApprentissageActivity with the
                                    // same week and finishes this one.
                                    Intent intent = new Intent(DefiActivity.this, MinuteApprentissageActivity.class);
                                    intent.putExtra("com.myzencoach.WEEK", getIntent().getExtras().getString("com.myzencoach.WEEK"));
                                    startActivity(intent);
                                    DefiActivity.this.finish();
                                }
                            });
                        } else {
                            // Both halves of this condition require "CAL", so the emptiness of
                            // items does not change the outcome: "CAL" shows the picker, and any
                            // other week shows the list.
                            if ((items.isEmpty() && getIntent().getExtras().getString("com.myzencoach.WEEK").equals("CAL")) || (!items.isEmpty() && getIntent().getExtras().getString("com.myzencoach.WEEK").equals("CAL"))) {
                                mDefiVide.setVisibility(View.INVISIBLE);
                                mDefiRecycler.setVisibility(View.INVISIBLE);
                                mNombreSemainesRecycler.setVisibility(View.VISIBLE);
                            } else {
                                mDefiVide.setVisibility(View.INVISIBLE);
                                mDefiRecycler.setVisibility(View.VISIBLE);
                                mNombreSemainesRecycler.setVisibility(View.INVISIBLE);
                            }
                            isEmptyState = false;
                        }
                    }
                });
    }

    /**
     * Each pending document in "nouveauxDefis" is passed to markActivityDone under "defis" and
     * then deleted. loadWeekData starts once the loop has issued these calls, without waiting for
     * the deletes.
     */
    private void loadNewDefis() {
        FirebaseFirestore.getInstance().collection("users")
                .document(FirebaseAuth.getInstance().getCurrentUser().getUid())
                .collection("nouveauxDefis")
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(Task<QuerySnapshot> task) {
                        // On failure or destruction it returns before loadWeekData, so the week
                        // list is never built.
                        if (DefiActivity.this.isDestroyed() || !task.isSuccessful()) return;
                        for (DocumentSnapshot documentSnapshot : task.getResult().getDocuments()) {
                            progressManager.markActivityDone(documentSnapshot.toObject(Defi.class), documentSnapshot.getId(), "defis");
                            FirebaseFirestore.getInstance().collection("users")
                                    .document(FirebaseAuth.getInstance().getCurrentUser().getUid())
                                    .collection("nouveauxDefis")
                                    .document(documentSnapshot.getId())
                                    .delete();
                        }
                        loadWeekData();
                    }
                });
    }

    /**
     * Rounds half up by adding 0.5 before truncating. For example, 234 dp at density 2.625 gives
     * 614.25 + 0.5, which becomes 614.
     */
    public int dpToPx(float dp) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Back slides the list or empty panel back into view only when the mask is GONE, the picker is
     * showing and the week isn't "CAL". Otherwise it opens LaunchscreenActivity and finishes.
     */
    @Override
    public void onBackPressed() {
        if (mMaskMain.getVisibility() == View.GONE &&
                mNombreSemainesRecycler.getVisibility() == View.VISIBLE
                && !getIntent().getExtras().getString("com.myzencoach.WEEK").equals("CAL")) {
            if (isEmptyState) {

                // Restores the empty panel to full alpha and zero translation over 1000 ms, then
                // hides the picker.
                mDefiVide.setVisibility(View.VISIBLE);
                ((ImageView) findViewById(R.id.background_appli)).setVisibility(View.VISIBLE);
                mDefiVide.animate()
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
                // Reverses the slide-down started by onWeekClickListener in loadWeekData.
                mDefiRecycler.setVisibility(View.VISIBLE);
                mDefiRecycler.animate()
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
            }

        } else {
            startActivity(new Intent(DefiActivity.this, LaunchscreenActivity.class));
            this.finish();
        }
    }

    /**
     * Views are bound before use, and display metrics are read before the Slider and overlay
     * positions depend on them. The Firestore chain starts last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_defi);

        progressManager = new UserDataManager();
        /* Initialisation des views */
        ButterKnife.bind(this);

        final ImageView background = (ImageView) findViewById(R.id.background_appli);
        Glide
                .with(getApplicationContext())
                .load(R.drawable.principal_fond)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        background.setBackground(resource);
                    }
                });
        // Turns on Firestore's client logging.
        FirebaseFirestore.setLoggingEnabled(true);

        Glide
                .with(this)
                .load(R.drawable.desc_defis) //Images de la page défis
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        mBanniere.setBackground(resource);
                    }
                });

        ToolbarNavigator.setupToolbar('D', new WeakReference<>(this));

        // Initial panel state; updateWeekView corrects it once its query returns.
        mDefiVide.setVisibility(View.INVISIBLE);
        mDefiRecycler.setVisibility(View.VISIBLE);
        mNombreSemainesRecycler.setVisibility(View.INVISIBLE);


        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);

        int density = (displayMetrics).densityDpi;

        // Maps the density bucket to a slider scale. Extra-extra-high and any unlisted density,
        // such as 420 dpi, fall to the default of 1.5.
        switch (density) {
            case DisplayMetrics.DENSITY_LOW:
                densityScale = 0.4f;
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                densityScale = 0.6f;
                break;
            case DisplayMetrics.DENSITY_TV:
                densityScale = 1.3f;
                break;
            case DisplayMetrics.DENSITY_HIGH:
                densityScale = 0.7f;
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                densityScale = 1f;
                break;
            case DisplayMetrics.DENSITY_XXHIGH:
            default:
                densityScale = 1.5f;
                break;
            case DisplayMetrics.DENSITY_XXXHIGH:
                densityScale = 1.9f;
                break;
        }

        // All four values are set to 8; onResume repeats the same block when rebuilding the
        // surface.
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        config.a = 8;
        config.b = 8;
        config.g = 8;
        config.r = 8;
        // The slider is anchored at half the width and a third of the height; for example,
        // 1080×2400 gives (540, 800).
        slider = new Slider(displayMetrics.widthPixels / 2, displayMetrics.heightPixels / 3, densityScale);
        net = new AndroidNet(this, config);
        overlayView = initializeForView(slider, config);
        // A translucent pixel format lets transparent areas of the GL surface show what lies
        // beneath, and z-order on top keeps the surface above its window.
        if (overlayView instanceof SurfaceView) {
            SurfaceView glView = (SurfaceView) overlayView;
            // force alpha channels

            glView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
            glView.setZOrderOnTop(true);
        }
        loadNewDefis();
    }

    /**
     * The async callbacks check isDestroyed before touching the fields nulled here.
     * progressManager stops listening before it is dropped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ((ConstraintLayout) findViewById(R.id.toolbar)).removeAllViews();
        mDefiRecycler.removeAllViews();
        mNombreSemainesRecycler.removeAllViews();
        mMaskMain = null;
        mCircleMenu = null;
        mBanniere = null;
        slider = null;
        overlayView = null;
        displayMetrics = null;
        windowManager = null;
        root.removeAllViews();
        root = null;
        actionButton = null;
        dismissButton = null;
        messageText = null;
        currentDefi = null;
        currentDefiId = null;
        defisQuery = null;
        defiAdapter = null;
        progressManager.stopListening();
        progressManager = null;
        mDefiRecycler = null;
        mNombreSemainesRecycler = null;
        mSemaineEnCours = null;
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    /**
     * Window views belong to the WindowManager, not the layout, so they are removed by hand.
     * wasOverlayOpen is left set so onResume can reopen the overlay.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (overlayAttached) {
            windowManager.removeView(overlayView);
            if (overlayMode == 1) windowManager.removeView(dismissButton);
            windowManager.removeView(actionButton);
            windowManager.removeView(messageText);
            overlayAttached = false;
        }
        wasPaused = true;
    }

    /**
     * wasPaused is false on the first resume after onCreate, so the surface is rebuilt only after
     * a pause or stop has detached it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (wasPaused) {
            AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
            config.a = 8;
            config.b = 8;
            config.g = 8;
            config.r = 8;
            slider = new Slider(displayMetrics.widthPixels / 2, displayMetrics.heightPixels / 3, densityScale);
            net = new AndroidNet(this, config);
            overlayView = initializeForView(slider, config);
            if (overlayView instanceof SurfaceView) {
                SurfaceView glView = (SurfaceView) overlayView;
                // force alpha channels

                glView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
                glView.setZOrderOnTop(true);
            }
            // Mode 1 reattaches through startOverlay. Mode 2 needs attachOverlayView first,
            // because startOverlay attaches only in mode 1.
            if (wasOverlayOpen && !overlayAttached) {
                if (overlayMode == 1) {
                    startOverlay(1, currentDefiId, currentDefi);
                } else {
                    attachOverlayView();
                    startOverlay(2, null, null);
                }
            }
            wasPaused = false;
        }
    }

    /**
     * defiAdapter is null on the first start, since it is created in an async callback.
     */
    @Override
    public void onStart() {
        super.onStart();
        // Start listening for Firestore updates
        if (defiAdapter != null) defiAdapter.startListening();
    }

    /**
     * If onPause already ran, overlayAttached is false and nothing is removed twice.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (defiAdapter != null) defiAdapter.stopListening();
        if (overlayAttached) {
            windowManager.removeView(overlayView);
            if (overlayMode == 1) windowManager.removeView(dismissButton);
            windowManager.removeView(actionButton);
            windowManager.removeView(messageText);
            overlayAttached = false;
        }
        wasPaused = true;
    }
}
