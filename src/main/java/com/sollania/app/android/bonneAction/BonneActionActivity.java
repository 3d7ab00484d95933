/*
 * Shows one week's list of good actions read from Firestore, or a week picker, and lets the user
 * confirm an action through a translucent overlay. Tapping a row calls onActionClick, which runs
 * showOverlay in mode 1. The mask fades in, then a full-screen game view that renders Slider is
 * added straight to the WindowManager, with a text box, a close button and a confirm button on
 * top. Confirming records the action and its points through UserDataManager and switches the
 * overlay to mode 2, which shows a follow-up phrase and a button that restarts this screen for the
 * same week. The fields mMode, mOverlayAttached, mPendingOverlay and mWasPaused are shared between
 * the overlay code and the lifecycle callbacks. onPause and onStop detach the windows, and
 * onResume rebuilds the game view and reattaches an overlay that was still pending.
 */
package com.sollania.app.android.bonneAction;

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
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import com.sollania.app.android.LaunchscreenActivity;
import com.sollania.app.android.R;
import com.sollania.app.android.adapter.TranslateItemAnimator;
import com.sollania.app.android.bonneAction.adapter.BonneActionAdapter;
import com.sollania.app.android.bonneAction.model.BonneAction;
import com.sollania.app.android.circlemenu.CircleMenuView;
import com.sollania.app.android.helper.CircleMenuSetup;
import com.sollania.app.android.helper.ScreenHelper;
import com.sollania.app.android.helper.ToolbarNavigator;
import com.sollania.app.android.helper.UserDataManager;
import com.sollania.app.android.model.CustomTextView;
import com.sollania.app.android.model.animation.Slider;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidNet;
import com.badlogic.gdx.backends.android.AppActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;

import java.lang.ref.WeakReference;
import java.util.List;

import static android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
import static android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
import com.google.firebase.firestore.FirebaseFirestoreException;

/**
 * Acts as the adapter's ActionClickListener, so tapping a row calls onActionClick with that row's
 * Firestore snapshot.
 */
public class BonneActionActivity extends AppActivity implements BonneActionAdapter.ActionClickListener {

    /**
     * This field and the other view fields down to mSemaineEnCours are filled by ButterKnife.bind
     * in onCreate. They are null before that call and after onDestroy.
     */
    ImageView mProgressDialog;

    ConstraintLayout root;

    CircleMenuView mCircleMenu;

    View mMaskMain;

    ImageView mBanniere;

    RecyclerView mBonneActionRecycler;

    RecyclerView mNombreSemainesRecycler;

    CustomTextView mSemaineEnCours;

    private BonneActionAdapter mAdapter;
    /**
     * Stays null when the WEEK extra is "CAL", so in that case the adapter is built with a null
     * query.
     */
    private Query mBonneActionQuery;
    private UserDataManager mDataManager;

    Slider mSlider;
    View mGameView;
    WindowManager mWindowManager;
    DisplayMetrics mDisplayMetrics;

    ImageButton mCloseButton, mActionButton;
    CustomTextView mTextBox;
    /**
     * Set to 1 or 2 by showOverlay. Mode 1 adds a close button and mode 2 does not, which is why
     * every removal path checks this value before removing mCloseButton.
     */
    int mMode;
    /**
     * True while mGameView is attached to the WindowManager. It guards each removeView call, since
     * WindowManager throws when asked to remove a view it does not hold.
     */
    boolean mOverlayAttached = false;
    /**
     * Set together with mOverlayAttached, but cleared only by the close and restart buttons. It
     * therefore survives a pause and tells onResume to rebuild the overlay.
     */
    boolean mPendingOverlay = false;
    boolean mWasPaused = false;
    /**
     * Kept so onResume can reopen mode 1 for the same action after a pause.
     */
    BonneAction mBonneAction;
    String mDocumentId;

    float mDensityScale;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bonne_action);
        mDataManager = new UserDataManager();
        ButterKnife.bind(this);
        FirebaseFirestore.setLoggingEnabled(true);

        //Charge la bannière
        Glide.with(this).load(R.drawable.homepage_banner_bonnesactions).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(final Drawable resource, Transition<? super Drawable> glideAnimation) {
                mBanniere.setBackground(resource);
            }
        });

        //Configure la toolbar
        ToolbarNavigator.setupToolbar('B', new WeakReference<>(this));

        // Screen metrics are read once here. They size the Slider, the full-screen window and the
        // vertical positions of the small windows.
        mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        mDisplayMetrics = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(mDisplayMetrics);

        // Maps the screen density bucket to the scale passed to Slider. For example, an xhdpi
        // screen gives 1.0, and any density not listed, such as 420 dpi, falls to the default of
        // 1.5.
        switch (mDisplayMetrics.densityDpi) {
            case DisplayMetrics.DENSITY_XXHIGH:
                mDensityScale = 1.5f;
                break;
            case DisplayMetrics.DENSITY_LOW:
                mDensityScale = 0.4f;
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                mDensityScale = 0.6f;
                break;
            case DisplayMetrics.DENSITY_HIGH:
                mDensityScale = 0.7f;
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                mDensityScale = 1.0f;
                break;
            case DisplayMetrics.DENSITY_TV:
                mDensityScale = 1.3f;
                break;
            case DisplayMetrics.DENSITY_XXXHIGH:
                mDensityScale = 1.9f;
                break;
            default:
                mDensityScale = 1.5f;
        }

        // The same configuration is built again in onResume when the game view is recreated.
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        config.a = 8;
        config.b = 8;
        config.g = 8;
        config.r = 8;

        // Slider is given half the width, a third of the height and the scale. For example, on a
        // 1080×2340 screen it gets 540 and 780.
        mSlider = new Slider(mDisplayMetrics.widthPixels / 2, mDisplayMetrics.heightPixels / 3, mDensityScale);
        net = new AndroidNet(this, config);
        // The returned view is not placed in the layout. It is only attached later, as its own
        // window, by addFullScreenView.
        mGameView = initializeForView(mSlider, config);
        // A translucent surface drawn on top of other views lets the slider appear over the
        // activity while its background stays see-through.
        if(mGameView instanceof SurfaceView) {
            SurfaceView glSurfaceView = (SurfaceView) mGameView;

            glSurfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
            glSurfaceView.setZOrderOnTop(true);
        }

        loadBonneActions();
    }

    /**
     * The windows are added only in the fade's end callback. Mode 1 attaches the game view first,
     * so the text and buttons added afterwards sit above it. Mode 2 does not attach the game view
     * and relies on it still being attached or already re-added by onResume.
     */
    private void showOverlay(final int mode, final String documentId, final BonneAction action) {

        mMode = mode;
        mSlider.setOuvertureAnimate();

        if(mode == 1) {
            // In mode 1, each touch on the game view replays the opening animation. Returning
            // false leaves the event unconsumed.
            mGameView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    mSlider.setOuvertureAnimate();
                    return false;
                }
            });
        }
        mMaskMain.setVisibility(View.VISIBLE);
        mMaskMain.animate().alpha(0.7f).setDuration(500L).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if(mode == 1) {
                    addFullScreenView();
                }
                addActionViews(mode, documentId, action);
            }
        });
    }

    /**
     * Rounds to the nearest pixel. For example, 50 dp at density 2.75 gives 137.5 + 0.5 = 138.
     */
    public int dpToPx(float dp) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * Creates new close, action and text views on each call and overwrites the fields. The
     * previous views must already be removed from the WindowManager, or they can no longer be
     * reached to remove.
     */
    public void addActionViews(final int mode, final String documentId, final BonneAction action) {

        mCloseButton = new ImageButton(this);
        mActionButton = new ImageButton(this);
        WindowManager.LayoutParams params;
        mTextBox = new CustomTextView(this);
        Integer oui_drawable = R.drawable.oui_dialog;

        if(mode == 1) {

            //Applique les textes
            mTextBox.setText(R.string.text_box_bonne_action);
            mTextBox.setTextColor(getResources().getColor(R.color.couleur_secondaire));
            mTextBox.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            mTextBox.setBackgroundColor(getResources().getColor(R.color.colorWhite));

            //Applique les layoutparams et affiche
            params = new WindowManager.LayoutParams();
            // FLAG_NOT_FOCUSABLE and FLAG_NOT_TOUCH_MODAL let touches outside
            // each small window reach the windows behind it.
            params.flags = FLAG_NOT_FOCUSABLE | FLAG_NOT_TOUCH_MODAL;
            params.width = dpToPx(234);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.TOP;
            int height = mDisplayMetrics.heightPixels;
            int yPos;
            // The text box's y position depends on the screen-height tier. For example, 3200 px
            // gives 1538, 2400 px gives 1021 (2400 / 2.35) and 1920 px gives 711.
            if(height > 3000) {
                yPos = (int) (height / 2.08);
            } else if(height > 2000) {
                yPos = (int) (height / 2.35);
            } else {
                yPos = (int) (height / 2.7);
            }
            params.x = 0;
            params.y = yPos;
            // Each addView here creates a separate window rather than a child of root, so each one
            // must be removed again with removeView.
            mWindowManager.addView(mTextBox, params);

            Glide.with(this).load(R.drawable.non_dialog).apply(RequestOptions.circleCropTransform()).into(mCloseButton);
            mCloseButton.setBackgroundColor(getResources().getColor(R.color.colorWhite));
            mCloseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removes all four windows and clears both flags, so the later onPause and
                    // onResume neither remove nor restore anything. Hiding the mask with GONE also
                    // lets onBackPressed treat the overlay as closed.
                    mCloseButton.setBackground(getResources().getDrawable(R.drawable.non_dialog_select));
                    mWindowManager.removeView(mGameView);
                    mWindowManager.removeView(mCloseButton);
                    mWindowManager.removeView(mActionButton);
                    mWindowManager.removeView(mTextBox);
                    mOverlayAttached = false;
                    mPendingOverlay = false;
                    mMaskMain.animate().alpha(0.0f).setDuration(500L).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            mMaskMain.setVisibility(View.GONE);
                        }
                    });
                }
            });

            params = new WindowManager.LayoutParams();
            params.flags = FLAG_NOT_FOCUSABLE | FLAG_NOT_TOUCH_MODAL;
            params.width = dpToPx(50);
            params.height = dpToPx(50);
            params.gravity = Gravity.TOP;
            int position = dpToPx(80);
            // Two thirds of the screen height, for example 1600 on a 2400 px screen. The action
            // button reuses this value for its y position.
            yPos = (int) (mDisplayMetrics.heightPixels / 1.5);
            // The close and action buttons share the same y position and use x offsets of +80 dp
            // and -80 dp.
            params.x = position;
            params.y = yPos;
            mWindowManager.addView(mCloseButton, params);

            Glide.with(this).load(oui_drawable).apply(RequestOptions.circleCropTransform()).into(mActionButton);
            mActionButton.setBackgroundColor(getResources().getColor(R.color.colorWhite));
            mActionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The action is recorded and its points are added immediately, before the
                    // fade. Disabling the button stops a second tap during the one-second fade
                    // from recording it again.
                    mDataManager.markActivityDone(action, documentId, "bonnesActionsRealisees");

                    mDataManager.addPoints(action.getPoints());

                    mCloseButton.animate().alpha(0.0f).setDuration(1000L);
                    mActionButton.animate().alpha(0.0f).setDuration(1000L);
                    mActionButton.setClickable(false);
                    mTextBox.animate().alpha(0.0f).setDuration(1000L).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Close, or a pause, may already have removed the windows.
                            if (!mOverlayAttached) return;
                            mWindowManager.removeView(mCloseButton);
                            mWindowManager.removeView(mActionButton);
                            mWindowManager.removeView(mTextBox);
                            // mGameView is left attached and mOverlayAttached stays true, so mode
                            // 2 draws over the same game view.
                            showOverlay(2, null, null);
                        }
                    });
                }
            });

            params = new WindowManager.LayoutParams();
            params.flags = FLAG_NOT_FOCUSABLE | FLAG_NOT_TOUCH_MODAL;
            params.width = dpToPx(50);
            params.height = dpToPx(50);
            params.gravity = Gravity.TOP;
            params.x = -dpToPx(80);
            params.y = yPos;
            mWindowManager.addView(mActionButton, params);

        } else if(mode == 2) {

            // Mode 2 builds only the action button and the text box.
            Glide.with(this).load(oui_drawable).apply(RequestOptions.circleCropTransform()).into(mActionButton);
            mActionButton.setBackgroundColor(getResources().getColor(R.color.colorWhite));
            mActionButton.setClickable(true);
            mActionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Restarts this screen for the same week by copying the WEEK extra into a new
                    // intent. The windows are removed by hand because they belong to the
                    // WindowManager, not to the finishing activity's layout. Clearing the flags
                    // makes the onPause and onStop that follow finish() skip their removal.
                    Intent intent = new Intent(BonneActionActivity.this, BonneActionActivity.class);
                    intent.putExtra("com.myzencoach.WEEK", getIntent().getExtras().getString("com.myzencoach.WEEK"));
                    startActivity(intent);
                    finish();
                    mWindowManager.removeView(mGameView);
                    mWindowManager.removeView(mActionButton);
                    mWindowManager.removeView(mTextBox);
                    mPendingOverlay = false;
                    mOverlayAttached = false;
                }
            });

            params = new WindowManager.LayoutParams();
            params.flags = FLAG_NOT_FOCUSABLE | FLAG_NOT_TOUCH_MODAL;
            params.width = dpToPx(50);
            params.height = dpToPx(50);
            params.gravity = Gravity.TOP;
            // The button sits at two thirds of the height. The text box's position is then
            // recomputed by the same height tiers as in mode 1.
            int yPos = (int) (mDisplayMetrics.heightPixels / 1.5);
            params.x = 0;
            params.y = yPos;
            mWindowManager.addView(mActionButton, params);

            mTextBox.setTextColor(getResources().getColor(R.color.couleur_secondaire));
            mTextBox.setBackgroundColor(getResources().getColor(R.color.colorWhite));
            mTextBox.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            // The text comes from ScreenHelper.loadPhraseAfterActivity rather than from a string
            // resource.
            ScreenHelper.loadPhraseAfterActivity(mTextBox, "bonnesActions");

            params = new WindowManager.LayoutParams();
            params.flags = FLAG_NOT_FOCUSABLE | FLAG_NOT_TOUCH_MODAL;
            params.width = dpToPx(234);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.TOP;
            int height = mDisplayMetrics.heightPixels;
            if(height > 3000) {
                yPos = (int) (height / 2.08);
            } else if(height > 2000) {
                yPos = (int) (height / 2.35);
            } else {
                yPos = (int) (height / 2.7);
            }
            params.x = 0;
            params.y = yPos;

            mWindowManager.addView(mTextBox, params);
        }
    }

    @Override
    public void onActionClick(DocumentSnapshot snapshot) {
        // The object and id are stored in fields, not only passed along, so onResume can reopen
        // mode 1 for this action.
        mBonneAction = snapshot.toObject(BonneAction.class);
        mDocumentId = snapshot.getId();
        showOverlay(1, mDocumentId, mBonneAction);
    }

    /**
     * Covers the whole display with the game view's window. This is the only place that sets
     * mOverlayAttached and mPendingOverlay to true.
     */
    public void addFullScreenView() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.flags = FLAG_NOT_FOCUSABLE | FLAG_NOT_TOUCH_MODAL;
        params.width = mDisplayMetrics.widthPixels;
        params.height = mDisplayMetrics.heightPixels;

        mWindowManager.addView(mGameView, params);
        mOverlayAttached = true;
        mPendingOverlay = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Needs a signed-in user. It first reads the user's "achats" subcollection, and only once that
     * read completes are the week label, the circle menu, the week picker and the list adapter set
     * up.
     */
    public void loadBonneActions() {

        //Récupère les achats de l'utilisateur
        FirebaseFirestore.getInstance().collection("users").document(FirebaseAuth.getInstance().getCurrentUser().getUid()).collection("achats").get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(Task<QuerySnapshot> task) {
                // The callback can arrive after onDestroy has nulled the fields. A failed read
                // returns here and leaves the screen without an adapter.
                if (BonneActionActivity.this.isDestroyed() || !task.isSuccessful()) return;

                // These purchase documents are what the week picker is built from.
                List<DocumentSnapshot> documentSnapshots  = task.getResult().getDocuments();

                //Applique la vue de la semaine
                mSemaineEnCours.setText("Semaine  " + getIntent().getExtras().getString("com.myzencoach.WEEK"));

                //Configure les menus circulaires
                CircleMenuSetup.setupFavorisMenu(mCircleMenu, BonneActionActivity.this, getSupportFragmentManager());

                //Setup pour cliquer sur les semaines
                View.OnClickListener weekSelector = new View.OnClickListener() {
                    // Slides the list down by its own height while fading it out, then makes it
                    // INVISIBLE. The picker is shown at once. onBackPressed reverses this
                    // animation.
                    @Override
                    public void onClick(View view) {
                        mBonneActionRecycler.animate().translationY(mBonneActionRecycler.getHeight()).alpha(0.0f).setDuration(1000L).setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                mBonneActionRecycler.setVisibility(View.INVISIBLE);
                            }
                        });
                        mNombreSemainesRecycler.setVisibility(View.VISIBLE);
                    }
                };

                //Configure le recyclerview pour cliquer sur les cercles
                if(BonneActionActivity.this.getIntent().getExtras().getString("com.myzencoach.WEEK").equals("CAL")) {

                    //Applique la vue de la semaine
                    mSemaineEnCours.setText("B.A");
                    mNombreSemainesRecycler.setVisibility(View.VISIBLE);
                    mBonneActionRecycler.setVisibility(View.INVISIBLE);
                }else {
                    // Matches documents whose "week" field equals the WEEK extra as a string.
                    mBonneActionQuery = FirebaseFirestore.getInstance().collection("bonnesActions").whereEqualTo("week", getIntent().getExtras().getString("com.myzencoach.WEEK"));
                }

                //Configure le recyclerview
                mAdapter = new BonneActionAdapter(mBonneActionQuery, mDataManager, BonneActionActivity.this, BonneActionActivity.this, null, BonneActionActivity.this, weekSelector) {
                    @Override
                    protected void onDataChanged() {
                    }

                    @Override
                    protected void onError(FirebaseFirestoreException e) {
                        // Pas besoin
                    }
                };

                // The week picker is laid out as a grid four columns wide.
                mNombreSemainesRecycler.setLayoutManager(new GridLayoutManager(BonneActionActivity.this, 4));
                mDataManager.showWeekPicker(mNombreSemainesRecycler, BonneActionActivity.this, documentSnapshots, "BON");
                mBonneActionRecycler.setLayoutManager(new LinearLayoutManager(BonneActionActivity.this));
                mBonneActionRecycler.setAdapter(mAdapter);
                mBonneActionRecycler.setItemAnimator(new TranslateItemAnimator());
                // The adapter is created only after the asynchronous read, which is after the
                // first onStart. Listening is therefore started here, and onStart and onStop
                // handle it from then on.
                if (mAdapter != null) mAdapter.startListening();
                mAdapter.refresh();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back returns from the week picker to the list only when the mask is GONE, the picker is
        // visible and the week is not "CAL". Every other case opens LaunchscreenActivity and
        // finishes.
        if (mMaskMain.getVisibility() == View.GONE && mNombreSemainesRecycler.getVisibility() == View.VISIBLE && !getIntent().getExtras().getString("com.myzencoach.WEEK").equals("CAL")) {
            if (mNombreSemainesRecycler.getVisibility() == View.VISIBLE) {
                mBonneActionRecycler.setVisibility(View.VISIBLE);
                mBonneActionRecycler.animate().alpha(1.0f).translationY(0.0f).setDuration(1000L).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        mNombreSemainesRecycler.setVisibility(View.INVISIBLE);
                    }
                });
            } else {
                Intent intent = new Intent(this, LaunchscreenActivity.class);
                startActivity(intent);
                finish();
            }
        } else {
            Intent intent = new Intent(this, LaunchscreenActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mAdapter != null) {
            mAdapter.startListening();
        }
    }

    @Override
    public void onStop() {
        // Detaches the overlay in the same way as onPause. After a pause the flag is already
        // false, so this does nothing extra, but either callback alone is enough to detach.
        super.onStop();
        if (mAdapter != null) {
            mAdapter.stopListening();
        }
        if (mOverlayAttached) {
            mWindowManager.removeView(mGameView);
            if(mMode == 1) {
                mWindowManager.removeView(mCloseButton);
            }
            mWindowManager.removeView(mActionButton);
            mWindowManager.removeView(mTextBox);
            mOverlayAttached = false;
        }
        mWasPaused = true;
    }

    /**
     * Clears the toolbar, both lists and root, nulls the view and state fields, and stops the data
     * manager's listening. Callbacks that arrive later must not touch these fields, which is why
     * the Firestore callback checks isDestroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ConstraintLayout toolbar = (ConstraintLayout) findViewById(R.id.toolbar);
        toolbar.removeAllViews();
        mBonneActionRecycler.removeAllViews();
        mNombreSemainesRecycler.removeAllViews();
        mMaskMain = null;
        mCircleMenu = null;
        mBanniere = null;
        mSlider = null;
        mGameView = null;
        mDisplayMetrics = null;
        mWindowManager = null;
        root.removeAllViews();
        root = null;
        mActionButton = null;
        mCloseButton = null;
        mTextBox = null;
        mBonneAction = null;
        mDocumentId = null;
        mBonneActionQuery = null;
        mAdapter = null;
        mDataManager.stopListening();
        mDataManager = null;
        mBonneActionRecycler = null;
        mNombreSemainesRecycler = null;
        mSemaineEnCours = null;
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    /**
     * The overlay windows are detached here while mPendingOverlay is left set, so onResume knows
     * to restore them.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mOverlayAttached) {
            mWindowManager.removeView(mGameView);
            if(mMode == 1) {
                mWindowManager.removeView(mCloseButton);
            }
            mWindowManager.removeView(mActionButton);
            mWindowManager.removeView(mTextBox);
            mOverlayAttached = false;
        }
        mWasPaused = true;
    }

    /**
     * Runs its body only after a pause. The first resume after onCreate keeps the game view built
     * there.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mWasPaused) {
            AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
            config.a = 8;
            config.b = 8;
            config.g = 8;
            config.r = 8;

            // A new Slider and game view replace the ones whose window was removed during the
            // pause.
            mSlider = new Slider(mDisplayMetrics.widthPixels / 2, mDisplayMetrics.heightPixels / 3, mDensityScale);
            net = new AndroidNet(this, config);
            mGameView = initializeForView(mSlider, config);
            if(mGameView instanceof SurfaceView) {
                SurfaceView glSurfaceView = (SurfaceView) mGameView;

                glSurfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
                glSurfaceView.setZOrderOnTop(true);
            }

            if (mPendingOverlay && !mOverlayAttached) {
                // Mode 1 replays showOverlay, which attaches the game view after the fade. Mode 2
                // attaches the game view first, because showOverlay(2) does not attach it.
                if(mMode == 1) {
                    showOverlay(1, mDocumentId, mBonneAction);
                } else {
                    addFullScreenView();
                    showOverlay(2, null, null);
                }

            }
            mWasPaused = false;
        }
    }
}
