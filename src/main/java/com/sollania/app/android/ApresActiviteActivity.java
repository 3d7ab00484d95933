/*
 * Shows a closing screen after one of the app's activities: a random phrase from Firestore for the
 * finished activity type, yes and no buttons, a banner and backgrounds loaded with Glide, and an
 * animated mascot drawn by libGDX in a transparent window overlay. onCreate reads the activity
 * type from the launching intent, and that value decides which screen the buttons and the back key
 * open, each passing the week extra along. The overlayAdded flag pairs addOverlay with the
 * removeView calls in onPause, onStop and onDestroy, and onResume builds a new mascot view
 * whenever that flag is false.
 */
package com.sollania.app.android;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.sollania.app.android.bonneAction.BonneActionActivity;
import com.sollania.app.android.circlemenu.CircleMenuView;
import com.sollania.app.android.defi.DefiActivity;
import com.sollania.app.android.helper.CircleMenuSetup;
import com.sollania.app.android.helper.ToolbarNavigator;
import com.sollania.app.android.histoireAMediter.HistoireAMediterActivity;
import com.sollania.app.android.minuteApprentissage.MinuteApprentissageActivity;
import com.sollania.app.android.model.CustomTextView;
import com.sollania.app.android.model.animation.MascotteSucces;
import com.sollania.app.android.relaxation.RelaxationActivity;
import com.sollania.app.android.unavailable.NonAccessibleFragment;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidNet;
import com.badlogic.gdx.backends.android.AppActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Random;

public class ApresActiviteActivity extends AppActivity
        implements DialogInterface.OnDismissListener {

    /**
     * The seven view fields from here down to mBanniere are filled by ButterKnife.bind in
     * onCreate, using the layout ids listed in ApresActiviteActivity_ViewBinding.
     */
    CustomTextView mTextViewPhrase;
    ImageView mProgressDialog;
    FrameLayout frame;
    Button mOuiButtton;
    Button mNonButtton;
    CircleMenuView mCircleMenu;
    ImageView mBanniere;
    /**
     * windowManager and displayMetrics are set in onCreate before addOverlay runs, because
     * addOverlay sizes and attaches gameView through them.
     */
    WindowManager windowManager;
    View gameView;
    DisplayMetrics displayMetrics;
    /**
     * True only while gameView is attached to windowManager; every removeView call in this class
     * checks it first and resets it, so an attached view is not removed twice.
     */
    boolean overlayAdded = false;
    /**
     * Written by setMenuShown and cleared by onDismiss; while it is true, onResume builds a new
     * mascot view but neither adds it as an overlay nor rebuilds the circle menu.
     */
    boolean menuShown = false;
    /**
     * Taken from the ACTIVITE extra in onCreate and compared with five fixed names in
     * onBackPressed and the no button, and with one name in the yes button and the phrase text.
     */
    private String activityType;
    MascotteSucces mascotte;
    /**
     * Chosen once in onCreate from the screen density and reused when onResume builds a new
     * mascot.
     */
    float scale;

    /**
     * Must match whether gameView is really attached, since onPause, onStop and onDestroy call
     * removeView only when this flag is true.
     */
    public void setOverlayAdded(boolean overlayAdded) {this.overlayAdded = overlayAdded;}

    public void setMenuShown(boolean menuShown) {this.menuShown = menuShown;}

    // Shows the mascot view as a window overlay above the layout
    public void addOverlay() {
        // The size and position come from displayMetrics, so this needs displayMetrics,
        // windowManager and gameView set, as onCreate does before calling it.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // Not focusable keeps key events such as the back key going to the activity; not touch
        // modal lets touches outside the overlay reach the windows behind it.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                       | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        params.width = displayMetrics.widthPixels;
        // For a 1920 pixel high screen, 1920 / 1.77 is about 1084.7, which the int cast truncates
        // to 1084.
        params.height = (int) (displayMetrics.heightPixels / 1.77);
        // Integer division: for a 1920 pixel high screen this is 480 - 240 = 240 pixels.
        params.y = (displayMetrics.heightPixels / 4 - displayMetrics.heightPixels / 8);
        windowManager.addView(gameView, params);
        overlayAdded = true;
    }

    /**
     * Passes the menu view, a weak reference to this activity, the window manager, the mascot view
     * and the fragment manager to CircleMenuSetup; onResume clears the menu's added buttons before
     * calling this again.
     */
    public void showCircleMenu() {
        CircleMenuSetup
                .setupFavorisMenuWithOverlay(mCircleMenu, new WeakReference<Activity>(this),
                                             windowManager, gameView,
                                             getSupportFragmentManager());
    }

    @Override
    public void onBackPressed() {
        // Maps the finished activity type back to that activity's own screen, the same mapping the
        // no button uses; an unknown type goes to LaunchscreenActivity.
        Intent intent;
        switch (activityType) {
            case "minuteApprentissage":
                intent = new Intent(this, MinuteApprentissageActivity.class);
                break;
            case "relaxation":
                intent = new Intent(this, RelaxationActivity.class);
                break;
            case "histoiresAMediter":
                intent = new Intent(this, HistoireAMediterActivity.class);
                break;
            case "bonnesActions":
                intent = new Intent(this, BonneActionActivity.class);
                break;
            case "defis":
                intent = new Intent(this, DefiActivity.class);
                break;
            default:
                intent = new Intent(this, LaunchscreenActivity.class);
                break;
        }
        // The week extra is copied unchanged from the launching intent so the next screen keeps
        // the same week.
        intent.putExtra("com.myzencoach.WEEK",
                        getIntent().getExtras().getString("com.myzencoach.WEEK"));
        startActivity(intent);
        // Finishing removes this screen from the back stack, so going back from the next screen
        // does not return here.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_apres_activite);
        // Must follow setContentView, because the binding looks views up in the inflated layout;
        // every later use of the bound fields depends on it.
        ButterKnife.bind(this);
        FirebaseFirestore.setLoggingEnabled(true);
        activityType = getIntent().getExtras().getString("com.myzencoach.ACTIVITE");
        // Glide loads the drawable off the main flow and sets it as the banner background only
        // once it is ready; the application context ties the request to the application rather
        // than this activity.
        Glide.with(getApplicationContext()).load(R.drawable.banniere).into(new
                                                                                SimpleTarget<Drawable>() {
                                                                                    @Override
                                                                                    public void
                                                                                    onResourceReady(
                                                                                            Drawable resource,
                                                                                            Transition<? super Drawable> transition) {
                                                                                        mBanniere
                                                                                                .setBackground(
                                                                                                        resource);
                                                                                    }
                                                                                });

        ToolbarNavigator.setupToolbar('Z', new WeakReference<>(this));

        Glide.with(getApplicationContext()).load(R.drawable.oui_dialog).into(new
                                                                                  SimpleTarget<Drawable>() {
                                                                                      @Override
                                                                                      public void
                                                                                      onResourceReady(
                                                                                              Drawable resource,
                                                                                              Transition<? super Drawable> transition) {
                                                                                          mOuiButtton
                                                                                                  .setBackground(
                                                                                                          resource);
                                                                                      }
                                                                                  });

        Glide.with(getApplicationContext()).load(R.drawable.non_dialog).into(new
                                                                                  SimpleTarget<Drawable>() {
                                                                                      @Override
                                                                                      public void
                                                                                      onResourceReady(
                                                                                              Drawable resource,
                                                                                              Transition<? super Drawable> transition) {
                                                                                          mNonButtton
                                                                                                  .setBackground(
                                                                                                          resource);
                                                                                      }
                                                                                  });

        // After minuteApprentissage the yes button opens DefiActivity and after any other type the
        // launch screen, matching the question appended to the phrase below.
        mOuiButtton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                switch (activityType) {
                    case "minuteApprentissage":
                        intent = new Intent(ApresActiviteActivity.this, DefiActivity.class);
                        break;
                    default:
                        intent = new Intent(ApresActiviteActivity.this, LaunchscreenActivity.class);
                        break;
                }
                intent.putExtra("com.myzencoach.WEEK",
                                getIntent().getExtras()
                                        .getString("com.myzencoach.WEEK"));
                startActivity(intent);
                finish();
            }
        });

        // No returns to the screen of the activity just finished, with the same type-to-screen
        // mapping as onBackPressed.
        mNonButtton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                switch (activityType) {
                    case "minuteApprentissage":
                        intent = new Intent(ApresActiviteActivity.this,
                                            MinuteApprentissageActivity.class);
                        break;
                    case "relaxation":
                        intent = new Intent(ApresActiviteActivity.this,
                                            RelaxationActivity.class);
                        break;
                    case "histoiresAMediter":
                        intent = new Intent(ApresActiviteActivity.this,
                                            HistoireAMediterActivity.class);
                        break;
                    case "bonnesActions":
                        intent = new Intent(ApresActiviteActivity.this,
                                            BonneActionActivity.class);
                        break;
                    case "defis":
                        intent = new Intent(ApresActiviteActivity.this,
                                            DefiActivity.class);
                        break;
                    default:
                        intent = new Intent(ApresActiviteActivity.this,
                                            LaunchscreenActivity.class);
                        break;
                }
                intent.putExtra("com.myzencoach.WEEK",
                                getIntent().getExtras()
                                        .getString("com.myzencoach.WEEK"));
                startActivity(intent);
                finish();
            }
        });

        final ImageView background = findViewById(R.id.background_eau);
        Glide.with(getApplicationContext()).load(R.drawable.fond_liquide).into(
                new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(
                            Drawable resource, Transition<? super Drawable> transition) {
                        background.setBackground(resource);
                    }
                });

        // Asynchronous query for the documents whose activite field equals the current activity
        // type; the text view keeps its layout text until a result arrives.
        FirebaseFirestore.getInstance().collection("phrasesApresActivites")
                .whereEqualTo("activite", activityType).get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(Task<QuerySnapshot> task) {
                // On a failed query or no matching documents the method returns early, so nextInt
                // is never called with 0, which would throw.
                if (!task.isSuccessful() || task.getResult().getDocuments().isEmpty()) return;
                List<DocumentSnapshot> phrases = task.getResult().getDocuments();
                Random r = new Random();
                // Picks an index from 0 to size - 1, so every phrase can be chosen. For example,
                // with 5 documents it picks 0 to 4, and with 1 document it picks 0.
                int randomInt = r.nextInt(phrases.size());
                // The chosen phrase is followed by a newline and a question that fits the yes
                // button's target, so minuteApprentissage asks about the unlocked challenges and
                // every other type asks about the main menu.
                String message =
                        phrases.get(randomInt).getString("phrase") + "\n"
                        + (activityType.equals("minuteApprentissage") ? "Veux-tu voir les défis débloqués ?" :
                                   "Veux-tu retourner au " +
                                   "menu principal ?");
                mTextViewPhrase.setText(message);
            }
        });

        // These must be set before addOverlay and showCircleMenu at the end of onCreate, and
        // onResume reuses displayMetrics.
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        // The cast requires the frame's layout params to be ConstraintLayout params, that is, the
        // frame sits directly in a ConstraintLayout.
        ViewGroup.MarginLayoutParams params = (ConstraintLayout.LayoutParams) frame
                .getLayoutParams();
        // For a 1920 pixel high screen, 1920 / 4.3 is about 446.5, truncated to 446 pixels.
        params.height = (int) (displayMetrics.heightPixels / 4.3);
        frame.setLayoutParams(params);
        Glide.with(getApplicationContext()).load(R.drawable.fond_dialog).into(new
                                                                                   SimpleTarget<Drawable>() {
                                                                                       @Override
                                                                                       public void
                                                                                       onResourceReady(
                                                                                               Drawable resource,
                                                                                               Transition<? super Drawable> transition) {
                                                                                           frame
                                                                                                   .setBackground(
                                                                                                           resource);
                                                                                       }
                                                                                   });

        // Mascot scale depends on the screen density
        switch (displayMetrics.densityDpi) {
            case DisplayMetrics.DENSITY_LOW:
                scale = .1f;
                break;
            case DisplayMetrics.DENSITY_TV:
                scale = .5f;
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                scale = .2f;
                break;
            case DisplayMetrics.DENSITY_HIGH:
                scale = .3f;
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                scale = .4f;
                break;
            case DisplayMetrics.DENSITY_XXHIGH:
                scale = .7f;
                break;
            case DisplayMetrics.DENSITY_XXXHIGH:
                scale = .85f;
                break;
            // Densities not listed above, such as 420 dpi, fall back on screen height: 1400 pixels
            // gives .4 and 1920 pixels gives .75.
            default:
                scale = displayMetrics.heightPixels < 1500 ? .4f : .75f;
        }
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        // Eight bits for each of red, green, blue and alpha; the alpha bits let the transparent
        // surface format set below show the layout through the empty parts of the mascot.
        config.r = config.g = config.b = config.a = 8;
        // The mascot is placed at half the width and one seventeenth of the height; a 1080 by 1920
        // screen gives 540 and 112.
        mascotte = new MascotteSucces(displayMetrics.widthPixels / 2,
                                      displayMetrics.heightPixels / 17, scale);
        // net is an inherited field; it is set here and again in onResume, and cleared in
        // onDestroy.
        net = new AndroidNet(this, config);
        // The returned view renders mascotte; it is not put into the layout but attached to the
        // window manager by addOverlay.
        gameView = initializeForView(mascotte, config);
        // A transparent SurfaceView placed above its window lets the mascot draw over the activity
        // without hiding it.
        if (gameView instanceof SurfaceView) {
            SurfaceView surfaceViewGdx = (SurfaceView) gameView;
            surfaceViewGdx.getHolder().setFormat(PixelFormat.TRANSPARENT);
            surfaceViewGdx.setZOrderOnTop(true);
        }

        // The overlay is attached before the menu is set up, and showCircleMenu receives that same
        // gameView.
        addOverlay();
        showCircleMenu();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onStop normally removes the overlay already and clears the flag, so this only acts if
        // the view is still attached.
        if (overlayAdded) {windowManager.removeView(gameView);}
        ConstraintLayout toolbar = findViewById(R.id.toolbar);
        toolbar.removeAllViews();
        // The inherited listener is disposed and the mascot cleared only when the mascot's atlas
        // was loaded.
        if (mascotte.getAtlas() != null) {
            this.listener.dispose();
            mascotte.clear();
        }
        graphics.clearManagedCaches();
        // Drops the references to views, the mascot and the inherited libGDX fields after
        // teardown; these fields must not be used after this point.
        mOuiButtton = null;
        mNonButtton = null;
        frame.removeAllViews();
        frame = null;
        mCircleMenu = null;
        mBanniere = null;
        mascotte = null;
        gameView = null;
        displayMetrics = null;
        windowManager = null;
        graphics = null;
        files = null;
        net = null;
        listener = null;
        handler = null;
        // These calls only ask the runtime to run finalizers and collect garbage; the runtime may
        // ignore them.
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();

    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Closing the dialog attaches the overlay again and marks the menu as no longer shown.
        addOverlay();
        menuShown = false;
        // Each NonAccessibleFragment found is removed in its own committed transaction.
        for (Fragment frag : this.getSupportFragmentManager().getFragments()) {
            if (frag instanceof NonAccessibleFragment) {
                FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
                transaction.remove(frag);
                transaction.commit();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the flag here makes the next onResume build a new mascot view and overlay.
        if (overlayAdded) {
            windowManager.removeView(gameView);
            overlayAdded = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Right after onCreate the flag is still true, so the first resume rebuilds nothing; after
        // onPause or onStop it is false and a new mascot and view replace the old ones.
        if (!overlayAdded) {
            AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
            config.r = config.g = config.b = config.a = 8;
            mascotte = new MascotteSucces(displayMetrics.widthPixels / 2,
                                          displayMetrics.heightPixels / 17, scale);
            net = new AndroidNet(this, config);
            gameView = initializeForView(mascotte, config);
            if (gameView instanceof SurfaceView) {
                SurfaceView surfaceViewGdx = (SurfaceView) gameView;
                surfaceViewGdx.getHolder().setFormat(PixelFormat.TRANSPARENT);
                surfaceViewGdx.setZOrderOnTop(true);
            }

            if (!menuShown) {
                addOverlay();
                // The buttons added by the previous showCircleMenu call are cleared before it adds
                // them again.
                mCircleMenu.clearAddedButtons();
                showCircleMenu();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // After onPause has already removed the overlay the flag is false, so this usually does
        // nothing.
        if (overlayAdded) {
            windowManager.removeView(gameView);
            overlayAdded = false;
        }
    }

}
