/*
 * Runs the launch screen: Glide loads the background images, a daily phrase and suggestion list
 * fill the page, a circular menu leads to the other screens, and a libGDX mascot is drawn in a
 * translucent SurfaceView added straight to the WindowManager as a floating window. onCreate
 * measures the screen, builds the mascot, attaches it with showOverlay and only then calls
 * loadUserData. loadUserData makes two independent reads of the user's Firestore document: one
 * picks between the advertising screen and the not-accessible dialog and then wires the menu, the
 * other may start the rating animation. overlayShown must track whether the mascot window is
 * attached, because every removal checks it and removing an unattached view from the WindowManager
 * throws. The lifecycle methods and onDismiss take the mascot off and put it back, and maskVisible
 * keeps it hidden while the menu is open.
 */
package com.sollania.app.android;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sollania.app.android.abonnement.billing.BillingConnector;
import com.sollania.app.android.abonnement.billing.BillingSession;
import com.sollania.app.android.circlemenu.CircleMenuView;
import com.sollania.app.android.favoris.FavorisActivity;
import com.sollania.app.android.helper.ScreenHelper;
import com.sollania.app.android.helper.SubscriptionHolder;
import com.sollania.app.android.helper.ToolbarNavigator;
import com.sollania.app.android.model.CustomTextView;
import com.sollania.app.android.model.animation.Mascotte;
import com.sollania.app.android.model.animation.Slider;
import com.sollania.app.android.publicite.PubliciteActivity;
import com.sollania.app.android.unavailable.NonAccessibleFragment;
import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidNet;
import com.badlogic.gdx.backends.android.AppActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/*
Activité du menu Launchscreen
 */

public class LaunchscreenActivity extends AppActivity implements BillingSession, DialogInterface.OnDismissListener {

    /**
     * ButterKnife.bind fills these views in onCreate, so they are null before that call, and
     * onDestroy sets them back to null.
     */
    @BindView(R.id.txtPhraseView) CustomTextView mTxtPhraseView;
    @BindView(R.id.txtAuthorView) CustomTextView mTxtAuthorView;
    @BindView(R.id.suggestionRecyclerView) RecyclerView mSuggestionRecycler;
    @BindView(R.id.progressDialog)
    ImageView mProgressDialog;
    @BindView(R.id.main_mask) View mMaskMain;
    @BindView(R.id.circle_menu) CircleMenuView mCircleMenu;
    @BindView(R.id.banniere) ImageView mBanniere;
    @BindView(R.id.trait) ImageView trait;



    /**
     * Created in onCreate; its listener is handed to the BillingConnector that is built right
     * after it.
     */
    private SubscriptionHolder appState;
    /**
     * Exposed through BillingSession and destroyed in onDestroy; onResume queries purchases only
     * when getResponseCode returns 0.
     */
    private BillingConnector subscriptionManager;
    /**
     * The first onResume releases this empty player, and each onResume replaces it with a new
     * player for R.raw.son_menu.
     */
    private MediaPlayer musicPlayer = new MediaPlayer();
    /**
     * The libGDX view that renders the Slider, built only when the rating flow starts.
     */
    View surfaceView;
    /**
     * The mascot view that showOverlay adds as its own window; onResume may swap it for a newly
     * built one.
     */
    View overlayView;
    DisplayMetrics metrics;
    WindowManager windowManager;
    /**
     * Mascot scale picked from screen density in onCreate and reused when onResume rebuilds the
     * mascot.
     */
    float scale;
    /**
     * True only between showOverlay and the matching removeView, so it must be cleared at every
     * removal and set at every add.
     */
    boolean overlayShown = false;
    /**
     * True while the circle menu is open; onResume then builds the mascot but leaves it off
     * screen.
     */
    boolean maskVisible = false;
    /**
     * The first onResume after onCreate only clears this flag, because onCreate has already built
     * and attached the mascot; later resumes rebuild it.
     */
    boolean firstLaunch = true;
    /**
     * Set when loadUserData starts the advertising screen. The rating callback reads it, so if the
     * ad was started before that callback runs, no rating is shown.
     */
    boolean adShown = false;
    Mascotte mascotte;
    Slider slider;

    /**
     * Returns null if called before onCreate builds the connector.
     */
    @Override
    public BillingConnector getSubscriptionManager() {return subscriptionManager;}

    /**
     * Does not check overlayShown itself, so callers must make sure the view is not already
     * attached; adding an attached view again throws. metrics and windowManager must already be
     * set by onCreate.
     */
    public void showOverlay(){
        WindowManager.LayoutParams mascottParams = new WindowManager.LayoutParams();
        // FLAG_NOT_FOCUSABLE leaves key input with the activity, and FLAG_NOT_TOUCH_MODAL lets
        // touches outside the overlay's bounds pass through to the activity below.
        mascottParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

        mascottParams.width = metrics.widthPixels;
        // For a 1920 px tall screen: 1920 / 1.77 ≈ 1084.7, cast to 1084 px.
        mascottParams.height = (int) (metrics.heightPixels/1.77);
        // Integer division; for 1920 px this gives 480 - 240 = 240, which is a quarter of the
        // height minus an eighth.
        mascottParams.y = metrics.heightPixels/4 - (metrics.heightPixels/8);
        windowManager.addView(overlayView, mascottParams);
        overlayShown = true;
    }

    /**
     * Takes the overlay off if it is attached. onDismiss puts it back once the dialog closes.
     */
    public void showNotAccessibleDialog(){
        if (overlayShown) windowManager.removeView(overlayView);
        overlayShown = false;
        FragmentManager ft = getSupportFragmentManager();
        // show commits the fragment asynchronously. executePendingTransactions runs that commit at
        // once, so the dialog exists and getDialog returns it on the next line.
        DialogFragment editNameDialogFragment = NonAccessibleFragment.newInstance(R.string.text_premiere_connexion);
        editNameDialogFragment.show(ft, "fonctionnalite_non_accessible_edit_name");
        ft.executePendingTransactions();
        // This replaces the dismiss listener the DialogFragment puts on its own dialog, which is
        // why onDismiss here removes NonAccessibleFragment instances itself.
        editNameDialogFragment.getDialog().setOnDismissListener(this);
    }

    /**
     * Both Firestore reads need a signed-in FirebaseAuth user, since getCurrentUser().getUid() is
     * dereferenced directly. The two callbacks are independent, so they can run in either order.
     */
    public void loadUserData(){

        FirebaseFirestore.getInstance().collection("users").document(FirebaseAuth.getInstance().getCurrentUser().getUid()).get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
            @Override
            public void onComplete(@android.support.annotation.NonNull Task<DocumentSnapshot> task) {
                // The read can finish after the activity is destroyed, when onDestroy has already
                // nulled the views and the overlay.
                if (isDestroyed()) return;
                if (!task.isSuccessful()) return;
                DocumentSnapshot document = task.getResult();

                //Afficher la pub si la première connexion n'est jamais survenur
                SharedPreferences prefs = getSharedPreferences("prefs", MODE_PRIVATE);
                // A missing key reads as true, so on a fresh install the advertising screen still
                // counts as not shown.
                boolean premiereConnex = prefs.getBoolean("affichagePub", true);
                // getBoolean returns a Boolean that is null when the field is missing; the null
                // check comes before unboxing. With affichagePub true and premiereConnexion false,
                // the ad opens. With premiereConnexion true, the dialog opens whatever the
                // preference says. A missing field, or false with the preference already cleared,
                // does nothing.
                if(premiereConnex && document.getBoolean("premiereConnexion") != null && !document.getBoolean("premiereConnexion")){ // NON premiere connexion
                    SharedPreferences.Editor ed = prefs.edit();
                    ed.putBoolean("affichagePub", false);
                    ed.apply();
                    // The rating callback reads this to avoid stacking the rating animation on the
                    // advertising screen.
                    adShown = true;
                    Intent toPubIntent = new Intent(LaunchscreenActivity.this, PubliciteActivity.class);
                    startActivity(toPubIntent);

                }else if (premiereConnex && document.getBoolean("premiereConnexion") != null && document.getBoolean("premiereConnexion")){ // premiere connexion dans le changement
                    // Closing this dialog calls onDismiss, which opens the advertising screen if
                    // affichagePub is still true. On a fresh install this gives dialog first, ad
                    // second.
                    showNotAccessibleDialog();
                    Map<String, Object> haveAlreadyLink = new HashMap<>();
                    haveAlreadyLink.put("premiereConnexion", false);
                    // Writing false sends later launches to another branch, so this dialog opens
                    // once per account.
                    FirebaseFirestore.getInstance().collection("users").document(FirebaseAuth.getInstance().getCurrentUser().getUid()).update(haveAlreadyLink);

                }
                else if (!premiereConnex && document.getBoolean("premiereConnexion") != null && document.getBoolean("premiereConnexion")){ // premiere connexion hors changement
                    showNotAccessibleDialog();
                    Map<String, Object> haveAlreadyLink = new HashMap<>();
                    haveAlreadyLink.put("premiereConnexion", false);
                    FirebaseFirestore.getInstance().collection("users").document(FirebaseAuth.getInstance().getCurrentUser().getUid()).update(haveAlreadyLink);
                }

                // Runs after any of the branches above. The purchases subcollection only decides
                // whether the suggestion list shows. INVISIBLE keeps its layout space, whereas
                // GONE would remove it.
                FirebaseFirestore.getInstance().collection("users").document(FirebaseAuth.getInstance().getCurrentUser().getUid()).collection("achats").get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@android.support.annotation.NonNull Task<QuerySnapshot> task) {
                        if (!task.getResult().getDocuments().isEmpty()){
                            mSuggestionRecycler.setVisibility(View.VISIBLE);
                        }else {
                            mSuggestionRecycler.setVisibility(View.INVISIBLE);
                        }

                        // Returning true swallows every touch, so while the mask is visible, taps
                        // do not reach the views under it.
                        findViewById(R.id.second_mask).setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                return true;
                            }
                        });

                        mCircleMenu.setEventListener(new CircleMenuView.EventListener() { // init du listener de la classe CircleMenuView
                            @Override
                            public void onButtonClickAnimationEnd(CircleMenuView menuView, int buttonIndex) {

                                Intent intent; //initialisation du intent

                                // 0 opens MenuActivity, 1 opens the not-available dialog, 2 opens
                                // ProfileActivity and 3 opens FavorisActivity. Any other index
                                // falls through the switch and does nothing.
                                switch (buttonIndex) { // selon les clicks represente l'identifiant du bouton
                                    case 2:
                                        intent = new Intent(LaunchscreenActivity.this, ProfileActivity.class);//ouverture de la page profil
                                        startActivity(intent); // Renvoyer
                                        // Finishing matters because onBackPressed is empty: once
                                        // the next screen opens, this activity is not kept
                                        // underneath it.
                                        finish();

                                        break;

                                    case 1:
                                        FragmentManager ft_challenge = getSupportFragmentManager();
                                        // The menu opening has already taken the mascot off, so
                                        // nothing is removed here; onDismiss puts it back when
                                        // this dialog closes.
                                        DialogFragment editNameDialogFragment = NonAccessibleFragment.newInstance(R.string.text_box_chatbot_non_dispo);
                                        editNameDialogFragment.show(ft_challenge, "fonctionnalite_non_accessible_edit_name");
                                        ft_challenge.executePendingTransactions();
                                        editNameDialogFragment.getDialog().setOnDismissListener(LaunchscreenActivity.this);

                                        // Undoes the downward slide from onMenuOpenAnimationStart
                                        // and fades the mask out, the same steps
                                        // onMenuCloseAnimationStart takes.
                                        menuView.animate().translationY(0).setDuration(700);
                                        // ViewPropertyAnimator keeps its last listener for later
                                        // animations on the same view, so every fade of
                                        // second_mask sets its own listener.
                                        findViewById(R.id.second_mask).animate().alpha(0).setDuration(700).setListener(new AnimatorListenerAdapter() {
                                            @Override
                                            public void onAnimationEnd(Animator animation) {
                                                // GONE, not just alpha 0, is needed because the
                                                // mask's touch listener would otherwise keep
                                                // swallowing taps.
                                                findViewById(R.id.second_mask).setVisibility(View.GONE);
                                                findViewById(R.id.second_mask).setAlpha(0f);
                                            }
                                        });
                                        break;

                                    case 0:
                                        intent = new Intent(LaunchscreenActivity.this, MenuActivity.class);//ouverture de la page menu
                                        startActivity(intent); // Renvoyer
                                        finish();

                                        break;

                                    case 3:
                                        intent = new Intent(LaunchscreenActivity.this, FavorisActivity.class);//ouverture de la page des favoris
                                        startActivity(intent); // Renvoyer
                                        finish();

                                        break;
                                }
                            }

                            @Override
                            public boolean onButtonLongClick(CircleMenuView menuView, int buttonIndex) {
                                Intent intent;

                                switch (buttonIndex) {
                                    case 0:
                                        intent = new Intent(LaunchscreenActivity.this, MenuActivity.class);//ouverture de la page menu
                                        startActivity(intent); // Renvoyer
                                        finish();
                                        return true;

                                    case 2:
                                        intent = new Intent(LaunchscreenActivity.this, ProfileActivity.class);//ouverture de la page profil
                                        startActivity(intent); // Renvoyer
                                        finish();
                                        return true;

                                    case 3:
                                        intent = new Intent(LaunchscreenActivity.this, FavorisActivity.class);//ouverture de la page des favoris
                                        startActivity(intent); // Renvoyer
                                        finish();
                                        return true;

                                    case 1:
                                        FragmentManager ft_challenge = getSupportFragmentManager();
                                        DialogFragment editNameDialogFragment = NonAccessibleFragment.newInstance(R.string.text_box_chatbot_non_dispo);
                                        editNameDialogFragment.show(ft_challenge, "fonctionnalite_non_accessible_edit_name");
                                        ft_challenge.executePendingTransactions();
                                        editNameDialogFragment.getDialog().setOnDismissListener(LaunchscreenActivity.this);

                                        menuView.animate().translationY(0).setDuration(700);
                                        findViewById(R.id.second_mask).animate().alpha(0).setDuration(700).setListener(new AnimatorListenerAdapter() {
                                            @Override
                                            public void onAnimationEnd(Animator animation) {
                                                findViewById(R.id.second_mask).setVisibility(View.GONE);
                                                findViewById(R.id.second_mask).setAlpha(0f);
                                            }
                                        });

                                        return true;
                                }
                                return true;
                            }

                            @Override
                            public void onMenuCloseAnimationStart(CircleMenuView menuView) {
                                // Slides the menu back and fades the mask in step with the 700 ms
                                // menu close animation.
                                menuView.animate().translationY(0).setDuration(700);
                                findViewById(R.id.second_mask).animate().alpha(0).setDuration(700).setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        findViewById(R.id.second_mask).setVisibility(View.GONE);
                                        findViewById(R.id.second_mask).setAlpha(0f);
                                    }
                                });
                            }

                            @Override
                            public void onButtonClickAnimationStart(CircleMenuView menuView, int buttonIndex) {

                            }

                            @Override
                            public void onMenuOpenAnimationEnd(CircleMenuView menuView) {

                            }

                            @Override
                            public void onButtonLongClickAnimationStart(CircleMenuView menuView, int buttonIndex) {

                            }

                            @Override
                            public void onButtonLongClickAnimationEnd(CircleMenuView menuView, int buttonIndex) {

                            }

                            // The overlay comes off, if attached, whenever the menu starts opening;
                            // its window parent tells, since the mascot that a non on the rating
                            // prompt brings back is added without overlayShown. maskVisible then
                            // stops onResume from putting it back while the menu is up.
                            @Override
                            public void onMenuOpenAnimationStart(CircleMenuView menuView) {
                                if (overlayView.getParent() != null) windowManager.removeView(overlayView);
                                overlayShown = false;
                                maskVisible = true;

                                // Moves the menu down by its own height while the mask fades in
                                // over the same 700 ms.
                                menuView.animate().translationY(menuView.getHeight()).setDuration(700);
                                // Alpha is set to 0 before the mask becomes visible, so it does
                                // not flash at the alpha it had last time.
                                findViewById(R.id.second_mask).setAlpha(0f);
                                findViewById(R.id.second_mask).setVisibility(View.VISIBLE);
                                // This listener replaces the one from the closing fade, which
                                // would otherwise hide the mask at the end of this animation.
                                findViewById(R.id.second_mask).animate().alpha(0.7f).setDuration(700).setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        findViewById(R.id.second_mask).setAlpha(0.7f);
                                    }
                                });
                            }

                            @Override
                            public void onMenuCloseAnimationEnd(CircleMenuView menuView) {
                                // Puts back the mascot removed when the menu opened, and clears
                                // maskVisible so later resumes may show it again.
                                showOverlay();
                                maskVisible = false;
                            }
                        });

                        // The extra button starts at scale 0, so it cannot be seen until something
                        // scales it up. loadUserData runs only from onCreate, so it is added once.
                        FloatingActionButton imageButton = new FloatingActionButton(LaunchscreenActivity.this);
                        Glide.with(LaunchscreenActivity.this).load(R.drawable.favorite_icon_blanc).into(imageButton);
                        imageButton.setBackgroundTintList(getResources().getColorStateList(R.color.couleur_orange_clair));
                        imageButton.setClickable(true);
                        imageButton.setScaleX(0);
                        imageButton.setScaleY(0);
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.WRAP_CONTENT,
                                FrameLayout.LayoutParams.WRAP_CONTENT);
                        imageButton.setLayoutParams(params);

                        mCircleMenu.addButton(imageButton);

                    }
                });

            }
        });


        // This second read looks only at the rating counter cptBoxNotation. A missing field is
        // written as 0, and nbVok stays 0 for this run.
        FirebaseFirestore.getInstance().collection("users").document(FirebaseAuth.getInstance().getCurrentUser().getUid()).get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
            @Override
            public void onComplete(@android.support.annotation.NonNull Task<DocumentSnapshot> task) {
                if (!task.isSuccessful()) return;

                double nbVok = 0;
                if (task.getResult().contains("cptBoxNotation")){
                    nbVok = task.getResult().getDouble("cptBoxNotation");

                }else {
                    Map<String, Object> haveAlreadyLink = new HashMap<>();
                    haveAlreadyLink.put("cptBoxNotation", 0);
                    FirebaseFirestore.getInstance().collection("users").document(FirebaseAuth.getInstance().getCurrentUser().getUid()).update(haveAlreadyLink);
                }

                // At 5 or more, the counter is reset to 0, so the prompt needs five more counts
                // before it shows again. With 4 nothing happens; with 5 and no ad started, the
                // mascot comes off and the Slider appears 1500 ms later.
                if (nbVok >= 5 && !adShown) { //afficher la notation


                    Map<String, Object> haveAlreadyLink = new HashMap<>();
                    haveAlreadyLink.put("cptBoxNotation", 0);
                    FirebaseFirestore.getInstance().collection("users").document(FirebaseAuth.getInstance().getCurrentUser().getUid()).update(haveAlreadyLink);

                    // The overlay comes off here, on the main thread. The rating dialog is built in
                    // onPostExecute, which runs on the main thread after the 1500 ms wait.
                    if (overlayShown) windowManager.removeView(overlayView);
                    overlayShown = false;
                    // The AsyncTask serves only as a delay: the background thread sleeps, and
                    // onPostExecute then builds the views on the main thread. An interrupt is
                    // ignored, and the returned string is never read.
                    new AsyncTask<Void, Void, String>() {

                        @Override
                        protected String doInBackground(Void... voids) {
                            try {
                                Thread.sleep(1500);
                            } catch (InterruptedException e) {
                            }

                            return "Executed";
                        }

                        @Override
                        protected void onPostExecute(String result){
                            // The activity may have been destroyed during the wait, and onDestroy
                            // nulls metrics and windowManager.
                            if (LaunchscreenActivity.this.isDestroyed()) return;

                            // This local scale hides the field, and the Slider's values are larger
                            // than the mascot's: on an XXHIGH screen, 1.5 here against 0.65.
                            // Densities not listed, such as 420 dpi, take 1.5.
                            float scale;
                            switch(metrics.densityDpi){
                                case DisplayMetrics.DENSITY_LOW:
                                    scale = 0.4f;
                                    break;
                                case DisplayMetrics.DENSITY_MEDIUM:
                                    scale = 0.6f;
                                    break;
                                case DisplayMetrics.DENSITY_HIGH:
                                    scale = 0.7f;
                                    break;
                                case DisplayMetrics.DENSITY_XHIGH:
                                    scale = 1.0f;
                                    break;
                                case DisplayMetrics.DENSITY_TV:
                                    scale = 1.3f;
                                    break;
                                case DisplayMetrics.DENSITY_XXHIGH:
                                    scale = 1.5f;
                                    break;
                                case DisplayMetrics.DENSITY_XXXHIGH:
                                    scale = 1.9f;
                                    break;
                                default:
                                    scale = 1.5f;
                            }


                            // Eight bits for each of red, green, blue and alpha give the surface
                            // an alpha channel, which the TRANSLUCENT format needs so that undrawn
                            // pixels show what lies beneath.
                            AndroidApplicationConfiguration slideConfig = new AndroidApplicationConfiguration();
                            slideConfig.a = 8;
                            slideConfig.b = 8;
                            slideConfig.g = 8;
                            slideConfig.r = 8;
                            // On a 1080 × 1920 screen the Slider is placed at (540, 640): half the
                            // width and a third of the height.
                            slider = new Slider(metrics.widthPixels/2, metrics.heightPixels/3, scale);
                            // Replaces the inherited net object with one tied to this
                            // configuration, as onCreate does for the mascot.
                            net = new AndroidNet(LaunchscreenActivity.this, slideConfig);
                            surfaceView = initializeForView(slider, slideConfig);
                            if(surfaceView instanceof SurfaceView){
                                SurfaceView v = (SurfaceView) surfaceView;
                                v.getHolder().setFormat(PixelFormat.TRANSLUCENT);
                                // Places the surface above the activity window; with the
                                // translucent format, transparent pixels let the screen below show
                                // through.
                                v.setZOrderOnTop(true);
                            }
                            ScreenHelper.startMascotteAnimation(LaunchscreenActivity.this, (SurfaceView) surfaceView, findViewById(R.id.second_mask), slider, windowManager, metrics, true);
                        }

                    }.execute();
                }
            }
        });

    }

    /**
     * Back does nothing, so the user leaves only through a menu button, and each of those finishes
     * this activity.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState){

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launchscreen);
        // Must follow setContentView, because binding looks the views up in the layout that call
        // just set.
        ButterKnife.bind(this);

        final ImageView backgroundAppli = findViewById(R.id.background_appli);

        // Glide with the application context is not tied to this activity's lifecycle. The image
        // is set as the view's background, so it is stretched to the view's bounds.
        Glide.with(getApplicationContext()).load(R.drawable.scene_bocal).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                backgroundAppli.setBackground(resource);
            }
        });

        final ImageView backgroundEau = findViewById(R.id.background_eau);

        Glide.with(getApplicationContext()).load(R.drawable.eau_bocal).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                backgroundEau.setBackground(resource);
            }
        });

        appState = new SubscriptionHolder();
        subscriptionManager = new BillingConnector(this, appState.getListener());

        // The WeakReference lets the toolbar helper reach the activity without holding it
        // strongly.
        ToolbarNavigator.setupToolbar('L', new WeakReference<>(LaunchscreenActivity.this));

        Glide.with(getApplicationContext()).load(R.drawable.barniere_launchscreen).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable backgroud, Transition<? super Drawable> transition) {
                mBanniere.setBackground(backgroud);
            }
        });

        // The layout manager must be set before loadDailyPhrase fills the list, or the
        // RecyclerView lays out no items.
        mSuggestionRecycler.setLayoutManager(new LinearLayoutManager(this));

        ScreenHelper.loadDailyPhrase(mTxtPhraseView, mTxtAuthorView, mSuggestionRecycler, getApplicationContext());

        FirebaseFirestore.setLoggingEnabled(true);

        Glide.with(getApplicationContext()).load(R.drawable.trait_begin).into(trait);

        ScreenHelper.showLoadingUntilFilled(this, mSuggestionRecycler, mProgressDialog, mMaskMain, mCircleMenu);

        // metrics must be filled before showOverlay, the mascot constructor and onResume use it,
        // which is why this block comes before showOverlay.
        windowManager = (WindowManager)this.getSystemService(WINDOW_SERVICE);
        metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        // Maps density buckets to mascot sizes. Buckets not listed fall to the default, which goes
        // by height: a 420 dpi screen 2160 px tall gets 0.75, and one 1280 px tall gets 0.4.
        switch(metrics.densityDpi){
            case DisplayMetrics.DENSITY_LOW:
                scale = 0.1f;
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                scale = 0.2f;
                break;
            case DisplayMetrics.DENSITY_HIGH:
                scale = 0.3f;
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                scale = 0.4f;
                break;
            case DisplayMetrics.DENSITY_TV:
                scale = 0.4f;
                break;
            case DisplayMetrics.DENSITY_XXHIGH:
                scale = 0.65f;
                break;
            case DisplayMetrics.DENSITY_XXXHIGH:
                scale = 0.85f;
                break;
            default:
                if (metrics.heightPixels >= 1500){
                    scale = 0.75f;
                }else {
                    scale = 0.4f;
                }
        }

        AndroidApplicationConfiguration mascotConfig = new AndroidApplicationConfiguration();
        mascotConfig.a = 8;
        mascotConfig.b = 8;
        mascotConfig.g = 8;
        mascotConfig.r = 8;

        // Horizontally centred, at a seventeenth of the height: y = 112 on a 1920 px screen.
        mascotte = new Mascotte(metrics.widthPixels/2, metrics.heightPixels/17, scale);

        net = new AndroidNet(this, mascotConfig);

        // initializeForView, inherited from AppActivity, returns a plain View, so the SurfaceView
        // settings below apply only after the instanceof check.
        overlayView = initializeForView(mascotte, mascotConfig);

        if(overlayView instanceof SurfaceView){
            SurfaceView v = (SurfaceView) overlayView;
            v.getHolder().setFormat(PixelFormat.TRANSLUCENT);
            v.setZOrderOnTop(true);
        }

        // The overlay is attached before loadUserData runs, so that its callbacks find it to take
        // off: the not-accessible dialog does, and so does the rating flow.
        showOverlay();

        loadUserData();


    }

    @Override

    public void onDestroy() {

        // The overlay is removed while windowManager is still set, and mascotte, graphics and
        // listener are used before being nulled, so the clean-up steps must stay ahead of the
        // nulling block.
        super.onDestroy();


        if(subscriptionManager!=null){

            subscriptionManager.destroy();

        }

        //pour enlever un overlay après un destroy

        if(overlayShown){
            // Checked because the overlay may already have been removed in onPause or onStop, and
            // removing it again would throw.
            windowManager.removeView(overlayView);
        }



        ((ConstraintLayout) findViewById(R.id.toolbar)).removeAllViews();

        //Réinitialiser l'animation
        if(mascotte.getAtlas() != null){
            // Disposes the inherited listener and clears the mascot only when the mascot has
            // loaded an atlas.
            listener.dispose();
            mascotte.clear();
        }
        // After release the player cannot be used again; no further onResume reaches a destroyed
        // activity.
        musicPlayer.stop();
        musicPlayer.release();

        // Must run before graphics is set to null a few lines below.
        graphics.clearManagedCaches();

        mTxtPhraseView = null;
        mTxtAuthorView = null;
        mSuggestionRecycler = null;
        mProgressDialog = null;
        mMaskMain = null;
        mCircleMenu = null;
        mBanniere = null;
        trait = null;
        mascotte = null;
        overlayView = null;
        slider = null;
        surfaceView = null;
        metrics = null;
        windowManager = null;
        appState = null;

        graphics=null;
        files = null;
        net = null;
        listener = null;
        handler = null;

        // Disposes every registered lifecycle listener; the loop variable hides the listener
        // field, which is already null here.
        Iterator<LifecycleListener> iterator = lifecycleListeners.iterator();
        while (iterator.hasNext()) {
            LifecycleListener listener = iterator.next();

            listener.dispose();
        }

        audio = null;

        // These calls only ask the runtime to finalize and collect; it may ignore them.
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();



    }





    @Override

    public void onDismiss(DialogInterface dialog) {
        // Re-adds the overlay removed before the dialog opened, unless onResume already put it
        // back.
        if (!overlayShown) showOverlay();
        // Lets onResume show the mascot again. This runs for dialogs opened from the menu as well
        // as from showNotAccessibleDialog.
        maskVisible = false;

        // Removes every NonAccessibleFragment, because the dismiss listener was replaced and the
        // fragment does not remove itself. commit is asynchronous, so removal happens on a later
        // pass of the main thread.
        for ( Fragment fragment : getSupportFragmentManager().getFragments()) {

            if (fragment instanceof NonAccessibleFragment) {

                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();



                transaction.remove(fragment);

                transaction.commit();

            }

        }


        // If the ad was not yet shown through loadUserData, any dialog dismissal opens it now and
        // clears the flag, so this path opens it once per install while the preferences last.
        SharedPreferences prefs = getSharedPreferences("prefs", MODE_PRIVATE);

        boolean premiereConnex = prefs.getBoolean("affichagePub", true);

        if(premiereConnex){

            SharedPreferences.Editor ed = prefs.edit();
            ed.putBoolean("affichagePub", false);
            ed.apply();
            Intent toPubIntent = new Intent(LaunchscreenActivity.this, PubliciteActivity.class);
            startActivity(toPubIntent);
        }

    }

    @Override
    public void onPause(){
        super.onPause();
        // Stops the music; onResume releases this player and makes a new one.
        musicPlayer.stop();

        // Taking the mascot off here makes overlayShown false, which tells a later onResume to
        // build a fresh mascot.
        if(overlayShown){
            windowManager.removeView(overlayView);
            overlayShown = false;
        }

    }

    @Override

    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    @Override
    protected void onResume(){
        super.onResume();
        musicPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // A new player is created on every resume because onPause and onStop stop the previous
        // one, which is released first.
        musicPlayer.release();
        // MediaPlayer.create returns a prepared player, so start can follow at once.
        musicPlayer = MediaPlayer.create(this, R.raw.son_menu);
        musicPlayer.start();
        // Purchases are queried again on every resume, but only when the connector reports
        // response code 0.
        if(this.subscriptionManager!= null){
            if(this.subscriptionManager.getResponseCode() == 0){
                this.subscriptionManager.queryPurchases();
            }
        }
        // Builds a fresh Mascotte and view rather than re-adding the old one. If the menu is open,
        // the view stays detached until onMenuCloseAnimationEnd adds it.
        if(overlayShown == false && firstLaunch == false){
            AndroidApplicationConfiguration mascotConfig = new AndroidApplicationConfiguration();
            mascotConfig.a = 8;
            mascotConfig.b = 8;
            mascotConfig.g = 8;
            mascotConfig.r = 8;

            mascotte = new Mascotte(metrics.widthPixels/2, metrics.heightPixels/17, scale);

            net = new AndroidNet(this, mascotConfig);

            overlayView = initializeForView(mascotte, mascotConfig);

            if(overlayView instanceof SurfaceView){
                SurfaceView v = (SurfaceView) overlayView;
                v.getHolder().setFormat(PixelFormat.TRANSLUCENT);
                v.setZOrderOnTop(true);
            }
            if(!maskVisible){
                showOverlay();
            }

        }else{
            // Also reached on later resumes when the mascot is still attached, where clearing an
            // already false flag changes nothing.
            firstLaunch = false;
        }


    }

    @Override
    public void onStop() {
        super.onStop();
        // Mirrors onPause; the overlayShown check keeps a second removal from throwing when
        // onPause has already taken the mascot off.
        musicPlayer.stop();
        if(overlayShown){
            windowManager.removeView(overlayView);
            overlayShown = false;
        }
    }

    public void setMascotteView (View view){
        // Replaces the view that showOverlay and every removeView call use. overlayShown is not
        // touched here, so it still describes whichever view was attached before.
        overlayView = view;
    }
}
