/*
 * Shows the signed-in user's profile: level progress filled by UserDataManager, a banner and
 * background loaded with Glide, and a purchase status read once from Firestore. onCreate binds the
 * view fields through ButterKnife first, then starts the helper and image loads, sets up the
 * toolbar and calls loadPurchases. The Firestore callback sets the purchase text and only then
 * wires the circle menu's listener and adds its centre button. Menu buttons 0, 1 and 3 open
 * another activity and finish this one, while button 2 shows a "not available" dialog and closes
 * the menu. onDestroy empties the toolbar, stops the helper and nulls the views, so late callbacks
 * must check isDestroyed or be bound to the activity's lifecycle.
 */
package com.sollania.app.android;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import butterknife.ButterKnife;

import com.sollania.app.android.circlemenu.CircleMenuView;
import com.sollania.app.android.favoris.FavorisActivity;
import com.sollania.app.android.helper.ToolbarNavigator;
import com.sollania.app.android.helper.UserDataManager;
import com.sollania.app.android.model.CustomTextView;
import com.sollania.app.android.unavailable.NonAccessibleFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;

import java.lang.ref.WeakReference;

public class ProfileActivity extends AppCompatActivity {

    /**
     * ProfileActivity_ViewBinding fills these fields when ButterKnife.bind runs in onCreate, and
     * it throws if any id is missing. They are package-private so that class can assign them
     * directly. onDestroy sets them back to null.
     */
    CustomTextView nomUtilisateur;
    CustomTextView mTexteNiveau;
    CustomTextView mNomAbonnement;
    CustomTextView mPoints;
    CustomTextView mPalier;
    CustomTextView mTexteRang;
    SeekBar mSeekBarProgression;
    ImageView mPhotoProfile;
    ImageView mProgressDialog;
    CircleMenuView mCircleMenu;
    ImageView mBanniere;

    /**
     * Created in onCreate. onDestroy calls stopListening on this same instance before dropping it.
     */
    private UserDataManager profileHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        // Must run before any field is used. The touch listener on mSeekBarProgression just below
        // would otherwise dereference null.
        ButterKnife.bind(this);

        ImageView background = findViewById(R.id.background_appli);

        // Loaded with the application context, so unlike the banner load below, this request is
        // not cancelled when the activity is destroyed. The target writes into the local
        // background view it captured.
        Glide.with(getApplicationContext()).load(R.drawable.background_general).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(final Drawable resource, Transition<? super Drawable> transition) {
                background.setBackground(resource);
            }
        });

        profileHelper = new UserDataManager();

        // la progression n'est pas modifiable par l'utilisateur
        mSeekBarProgression.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning true consumes every touch before the SeekBar sees it, so only code
                // such as showLevelProgress can move the progress.
                return true;
            }
        });
        // The helper receives every view it needs in one call and fills the name, photo, level,
        // points, tier, progress bar and rank.
        profileHelper.showLevelProgress(nomUtilisateur, mPhotoProfile, mTexteNiveau, mPoints, mPalier, mSeekBarProgression, mTexteRang, getApplicationContext());

        // Tied to this activity, so Glide drops the load at destroy, once mBanniere is null.
        Glide.with(this).load(R.drawable.fond_banniere).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(final Drawable resource, Transition<? super Drawable> transition) {
                mBanniere.setBackground(resource);
            }
        });

        // The activity is passed behind a WeakReference, so this reference alone does not keep it
        // alive. onDestroy later empties the R.id.toolbar layout.
        ToolbarNavigator.setupToolbar('P', new WeakReference<>(this));
        loadPurchases();
    }

    //vérification des achats
    public void loadPurchases() {
        // Precondition: a user is signed in, because getCurrentUser() is dereferenced without a
        // null check. This reads the users/{uid}/achats subcollection once with get(), not with a
        // live listener. The completion callback runs on the main thread by default, so it touches
        // views directly.
        FirebaseFirestore.getInstance().collection("users").document(FirebaseAuth.getInstance().getCurrentUser().getUid()).collection("achats").get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(Task<QuerySnapshot> task) {
                // onDestroy has nulled the views once the user has left.
                if (ProfileActivity.this.isDestroyed()) return;
                // Only whether at least one purchase document exists matters. The count and
                // contents are ignored. A failed read leaves the text as it is but still sets up
                // the menu.
                if (task.isSuccessful() && !task.getResult().getDocuments().isEmpty()) {
                    mNomAbonnement.setText("Tu as déjà réalisé au moins un achat");
                } else if (task.isSuccessful()) {
                    mNomAbonnement.setText("Tu n'as pas encore réalisé d'achat");
                }

                // The menu listener and centre button are attached here, after the read completes,
                // whether or not it succeeded. Until then the menu has no listener from this
                // class.
                mCircleMenu.setEventListener(new CircleMenuView.EventListener() {

                    @Override
                    public void onMenuCloseAnimationStart(CircleMenuView menuView) {
                        // Closing reverses the open animation: the menu slides back to
                        // translationY 0 and the mask fades to 0 over the same 700 ms. The mask is
                        // then set to GONE so it stops covering the screen.
                        menuView.animate().translationY(0).setDuration(700);
                        findViewById(R.id.second_mask).animate().alpha(0).setDuration(700).setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                findViewById(R.id.second_mask).setVisibility(View.GONE);
                                // Alpha is forced to 0 once the fade ends, so the next open starts
                                // from a known value.
                                findViewById(R.id.second_mask).setAlpha(0);
                            }
                        });
                    }

                    @Override
                    public void onMenuOpenAnimationEnd(CircleMenuView menuView) {

                    }

                    @Override
                    public void onMenuCloseAnimationEnd(CircleMenuView menuView) {

                    }

                    @Override
                    public void onMenuOpenAnimationStart(CircleMenuView menuView) {
                        // Opening pushes the menu down by its own height and dims the screen with
                        // the mask up to alpha 0.7. For example, a 300 px tall menu moves 300 px
                        // down.
                        menuView.animate().translationY(menuView.getHeight()).setDuration(700);
                        // Alpha is reset before the view becomes VISIBLE, so the fade starts at 0
                        // and does not flash at a value left over from earlier.
                        findViewById(R.id.second_mask).setAlpha(0);
                        findViewById(R.id.second_mask).setVisibility(View.VISIBLE);
                        findViewById(R.id.second_mask).animate().alpha((float) .7).setDuration(700).setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // Pins the final alpha at 0.7 when the fade ends.
                                findViewById(R.id.second_mask).setAlpha((float) .7);
                            }
                        });
                    }

                    @Override
                    public void onButtonClickAnimationEnd(CircleMenuView menuView, int buttonIndex) {
                        // Index mapping: 0 opens LaunchscreenActivity, 1 opens MenuActivity, 2
                        // shows the unavailable dialog and 3 opens FavorisActivity. Any other
                        // index does nothing. Each navigating case finishes this activity so it
                        // does not stay on the back stack.
                        switch (buttonIndex) {
                            case 0:
                                // The Intent variable declared in case 0 stays in scope for the
                                // later cases, which only reassign it. Removing or reordering case
                                // 0 breaks compilation of cases 1 and 3.
                                Intent i = new Intent(ProfileActivity.this, LaunchscreenActivity.class);
                                startActivity(i);
                                finish();
                                break;
                            case 1:
                                i = new Intent(ProfileActivity.this, MenuActivity.class);
                                startActivity(i);
                                finish();
                                break;
                            case 2:
                                // Case 2 keeps this activity open. It shows the dialog under a
                                // fixed tag, then repeats the close animation from
                                // onMenuCloseAnimationStart by hand: the menu returns to 0 and the
                                // mask fades out and is hidden.
                                FragmentManager fragmentManager = getSupportFragmentManager();
                                NonAccessibleFragment dialogFragment;
                                dialogFragment = NonAccessibleFragment.newInstance(R.string.text_box_chatbot_non_dispo);
                                dialogFragment.show(fragmentManager, "fonctionnalite_non_accessible_edit_name");
                                menuView.animate().translationY(0).setDuration(700);
                                findViewById(R.id.second_mask).animate().alpha(0).setDuration(700).setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        findViewById(R.id.second_mask).setVisibility(View.GONE);
                                        findViewById(R.id.second_mask).setAlpha(0);
                                    }
                                });
                                break;
                            case 3:
                                i = new Intent(ProfileActivity.this, FavorisActivity.class);
                                startActivity(i);
                                finish();
                                break;
                        }
                    }

                    @Override
                    public boolean onButtonLongClick(CircleMenuView menuView, int buttonIndex) {
                        // A long press uses the same index mapping as a click but acts from this
                        // callback rather than after the click animation. It returns true for
                        // every index, including ones not listed.
                        switch (buttonIndex) {
                            case 0:
                                Intent i = new Intent(ProfileActivity.this, LaunchscreenActivity.class);
                                startActivity(i);
                                finish();
                                return true;

                            case 1:
                                i = new Intent(ProfileActivity.this, MenuActivity.class);
                                startActivity(i);
                                finish();
                                return true;
                            case 2:
                                FragmentManager fragmentManager = getSupportFragmentManager();
                                NonAccessibleFragment dialogFragment;
                                dialogFragment = NonAccessibleFragment.newInstance(R.string.text_box_chatbot_non_dispo);
                                dialogFragment.show(fragmentManager, "fonctionnalite_non_accessible_edit_name");
                                menuView.animate().translationY(0).setDuration(700);
                                findViewById(R.id.second_mask).animate().alpha(0).setDuration(700).setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        findViewById(R.id.second_mask).setVisibility(View.GONE);
                                        findViewById(R.id.second_mask).setAlpha(0);
                                    }
                                });
                                return true;
                            case 3:
                                i = new Intent(ProfileActivity.this, FavorisActivity.class);
                                startActivity(i);
                                finish();
                                return true;
                        }
                        return true;
                    }

                    @Override
                    public void onButtonLongClickAnimationStart(CircleMenuView menuView, int buttonIndex) {

                    }

                    @Override
                    public void onButtonClickAnimationStart(CircleMenuView menuView, int buttonIndex) {

                    }

                    @Override
                    public void onButtonLongClickAnimationEnd(CircleMenuView menuView, int buttonIndex) {
                    }
                });

                //création du bouton central du menu position données dans CircleMenuView
                FloatingActionButton centerButton = new FloatingActionButton(ProfileActivity.this);

                // Bound to the activity, so Glide drops this icon load when the activity is
                // destroyed.
                Glide.with(ProfileActivity.this).load(R.drawable.favorite_icon_blanc).into(centerButton);

                // The tint comes from the light orange color resource, read as a ColorStateList.
                centerButton.setBackgroundTintList(ProfileActivity.this.getResources().getColorStateList(R.color.couleur_orange_clair));
                centerButton.setClickable(true);
                centerButton.setScaleX(0);
                centerButton.setScaleY(0);
                centerButton.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                mCircleMenu.addButton(centerButton);
            }
        });
    }

    //pression du bouton retour du téléphone
    @Override
    public void onBackPressed() {
        // Back always goes to MenuActivity and finishes this activity, rather than returning to
        // whatever screen was below it.
        Intent intent = new Intent(this, MenuActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((ConstraintLayout) findViewById(R.id.toolbar)).removeAllViews();
        mCircleMenu = null;
        mBanniere = null;
        // stopListening must come before the field is nulled on the next line, or the call would
        // hit null.
        profileHelper.stopListening();
        profileHelper = null;

        nomUtilisateur = null;
        mTexteNiveau = null;
        mNomAbonnement = null;
        mPoints = null;
        mPalier = null;
        mTexteRang = null;
        mSeekBarProgression = null;
        mPhotoProfile = null;
        // These calls only request finalization and collection, and the runtime decides whether
        // and when to run them.
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
