/*
 * Menu screen built on a libGDX-backed activity. It shows a RecyclerView list of five entries, a
 * circular menu of buttons and a logout confirmation drawn over the whole screen. List taps reach
 * handleMenuItem by position, and most entries start another activity and finish this one. The
 * logout confirmation fades in mMaskMain, then adds a GL view running FenetreDeconnexion, a text
 * and two image buttons as separate WindowManager windows; dialogShowing and pendingDialog track
 * them. onPause and onStop remove those windows, and onResume rebuilds the GL view and re-adds the
 * dialog if it had not been answered.
 */
package com.sollania.app.android;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import com.sollania.app.android.abonnement.AbonnementActivity;
import com.sollania.app.android.adapter.MenuAdapter;
import com.sollania.app.android.circlemenu.CircleMenuView;
import com.sollania.app.android.unavailable.NonAccessibleFragment;
import com.sollania.app.android.favoris.FavorisActivity;
import com.sollania.app.android.guide.GuideActivity;
import com.sollania.app.android.mentionsLegales.MentionsLegalesActivity;
import com.sollania.app.android.model.CustomTextView;
import com.sollania.app.android.model.animation.FenetreDeconnexion;
import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidNet;
import com.badlogic.gdx.backends.android.AppActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

public class MenuActivity extends AppActivity implements MenuAdapter.MenuItemClickListener {

    /**
     * Render listener given to initializeForView. It is rebuilt in onResume after each pause, and
     * cleared in onDestroy only when the dialog is still showing.
     */
    FenetreDeconnexion deconnexionWindow;
    WindowManager windowManager;
    /**
     * View that initializeForView returns for deconnexionWindow. It is added to the WindowManager
     * as a full-screen window, not placed in the layout.
     */
    View gameView;
    DisplayMetrics displayMetrics;
    ImageButton nonButton;
    ImageButton ouiButton;
    CustomTextView dialogText;
    /**
     * True while the four dialog windows are attached. Every removeView batch checks it, so a
     * batch that already ran is skipped.
     */
    boolean dialogShowing = false;
    /**
     * Chosen once in onCreate from densityDpi and passed to every FenetreDeconnexion built in this
     * class.
     */
    float densityScale;
    /**
     * Set by onPause and onStop. onResume rebuilds the GL view only when it is true.
     */
    boolean paused = false;
    /**
     * True from showOverlay until "non" is tapped. Unlike dialogShowing it survives onPause, so
     * onResume can show an unanswered dialog again.
     */
    boolean pendingDialog = false;

    /**
     * These four views are filled by ButterKnife.bind in onCreate and nulled in onDestroy.
     */
    RecyclerView mMenuRecycler;
    View mMaskMain;
    CircleMenuView mCircleMenu;
    ImageView mBanniere;


    private RecyclerView.Adapter menuAdapter;
    private RecyclerView.LayoutManager layoutManager;

    /**
     * Positions follow the label order in onCreate: 0 Guide, 1 Achats, 2 Mentions légales, 3
     * Rejoignez-nous, 4 Me déconnecter. Any other position does nothing.
     */
    private void handleMenuItem(int position) {
        switch (position) {
            case 0:
                openGuide();
                break;
            case 1:
                openSubscription();
                break;
            case 2:
                openLegalNotices();
                break;
            case 3:
                openFacebookPage();
                break;
            case 4:
                showLogoutConfirmation();
                break;
        }
    }

    private void openSubscription() {
        Intent intent = new Intent(this, AbonnementActivity.class);
        startActivity(intent);
        finish();
    }

    private void openFacebookPage() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/123456789012345")));
    }

    private void openGuide() {
        Intent intent = new Intent(this, GuideActivity.class);
        startActivity(intent);
        finish();
    }

    private void openLegalNotices() {
        Intent intent = new Intent(this, MentionsLegalesActivity.class);
        startActivity(intent);
        finish();
    }

    private void showLogoutConfirmation() {
        // The listener is set here, before showOverlay attaches gameView. Each touch starts the
        // FenetreDeconnexion opening animation, and returning false leaves the event unconsumed.
        gameView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                deconnexionWindow.setOuvertureAnimate();
                return false;
            }
        });

        mMaskMain.setVisibility(View.VISIBLE);
        // The dialog windows are added only when the 500 ms fade of the mask to 0.7 alpha ends, so
        // the screen is dimmed before they appear.
        mMaskMain.animate()
                .alpha(0.7f)
                .setDuration(500)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        showOverlay();
                        showConfirmationButtons();
                    }
                });
    }

    /**
     * Adds 0.5 before truncating to round to the nearest pixel. Example at density 2.625: 80 dp →
     * 210 + 0.5 → 210, and 50 dp → 131.25 + 0.5 → 131.
     */
    public int dpToPx(float dp) {
        DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
        return (int) ((dp * displayMetrics.density) + 0.5f);
    }

    @Override
    public void onItemClick(int position) {
        handleMenuItem(position);
    }

    /**
     * Called when the mask fade ends and from onResume. It sizes gameView to the full display from
     * the cached metrics and sets both dialog flags to true.
     */
    public void showOverlay() {

        WindowManager.LayoutParams topLeftParams = new WindowManager.LayoutParams();
        // not focusable, not touch modal
        topLeftParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

        topLeftParams.width = displayMetrics.widthPixels;
        topLeftParams.height = displayMetrics.heightPixels;

        windowManager.addView(gameView, topLeftParams);
        dialogShowing = true;
        pendingDialog = true;

    }

    /**
     * Builds a new text view and two new buttons on each call and adds each one as its own window,
     * in the order text, non, oui. Every removeView call reads these fields, so it removes the
     * views from the most recent call.
     */
    public void showConfirmationButtons() {

        nonButton = new ImageButton(this);
        ouiButton = new ImageButton(this);

        dialogText = new CustomTextView(this);
        dialogText.setText(R.string.text_box_deconnexion);
        dialogText.setTextColor(getResources().getColor(R.color.couleur_secondaire));
        dialogText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        dialogText.setBackgroundColor(getResources().getColor(R.color.colorWhite));

        WindowManager.LayoutParams textParams = new WindowManager.LayoutParams();

        // Same flags as the overlay: FLAG_NOT_FOCUSABLE and FLAG_NOT_TOUCH_MODAL.
        textParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        textParams.width = dpToPx(234);
        textParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        textParams.gravity = Gravity.TOP;

        // Vertical offset of the text, as a share of screen height that steps with the height.
        // Examples: 3200 px → 3200 / 1.97 = 1624; 2400 px → 1116; 1920 px → 768.
        int textPosY;
        if(displayMetrics.heightPixels > 3000){
            textPosY =(int) (((double)displayMetrics.heightPixels)/ 1.97) ;
        } else if(displayMetrics.heightPixels > 2000){
            textPosY =(int) (((double)displayMetrics.heightPixels)/ 2.15) ;
        } else{
            textPosY =(int) (((double)displayMetrics.heightPixels)/ 2.5) ;
        }

        textParams.x = 0;
        textParams.y = textPosY;
        windowManager.addView(dialogText, textParams);


        // Horizontal offset for "non"; "oui" uses the negative of the same 80 dp.
        int nonPosX = dpToPx(80);
        // Both buttons sit two thirds down the screen; e.g. 2400 px → 1600.
        int buttonPosY = (int) (displayMetrics.heightPixels / 1.5);


        RequestBuilder<Drawable> nonRequest = Glide.with(this).load(R.drawable.non_dialog);
        nonRequest.apply(RequestOptions.circleCropTransform());
        nonRequest.into(nonButton);
        nonButton.setBackgroundColor(getResources().getColor(R.color.colorWhite));

        nonButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Loads the pressed image asynchronously with the application context and sets it
                // as the button's background once it is ready.
                Glide.with(getApplicationContext())
                        .load(R.drawable.non_dialog_select)
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                nonButton.setBackground(resource);
                            }
                        });

                // "non" removes all four windows and clears both flags, so onResume will not bring
                // the dialog back. It then fades the mask out and sets it GONE, which lets
                // onBackPressed work again.
                windowManager.removeView(gameView);
                windowManager.removeView(nonButton);
                windowManager.removeView(ouiButton);
                windowManager.removeView(dialogText);
                dialogShowing = false;
                pendingDialog = false;

                mMaskMain.animate()
                        .alpha(0f)
                        .setDuration(500)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                mMaskMain.setVisibility(View.GONE);
                            }
                        });
            }
        });


        WindowManager.LayoutParams params = new WindowManager.LayoutParams();

        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // Both buttons are a fixed 50 × 50 dp and take TOP gravity like the text.
        params.width = dpToPx(50);
        params.height = dpToPx(50);
        params.gravity = Gravity.TOP;
        params.x = (nonPosX);
        params.y = buttonPosY;

        windowManager.addView(nonButton, params);

        RequestBuilder<Drawable> ouiRequest = Glide.with(this).load(R.drawable.oui_dialog);
        ouiRequest.apply(RequestOptions.circleCropTransform());
        ouiRequest.into(ouiButton);
        ouiButton.setBackgroundColor(getResources().getColor(R.color.colorWhite));

        ouiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Glide.with(getApplicationContext())
                        .load(R.drawable.oui_dialog_select)
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                ouiButton.setBackground(resource);
                            }
                        });

                // "oui" signs out and starts MainActivity, which then finds no current user.
                // pendingDialog stays true, but this activity finishes.
                FirebaseAuth.getInstance().signOut();

                Intent intent = new Intent(MenuActivity.this, MainActivity.class);
                startActivity(intent);

                windowManager.removeView(gameView);
                windowManager.removeView(nonButton);
                windowManager.removeView(ouiButton);
                windowManager.removeView(dialogText);
                dialogShowing = false;
                finish();
            }
        });

        WindowManager.LayoutParams paramsOui = new WindowManager.LayoutParams();
        paramsOui.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        paramsOui.width = dpToPx(50);
        paramsOui.height = dpToPx(50);

        paramsOui.gravity = Gravity.TOP;
        // Mirror of the "non" button's +80 dp offset; both buttons share buttonPosY, so they
        // sit on one row on opposite sides.
        paramsOui.x = (-dpToPx(80));
        paramsOui.y = buttonPosY;

        windowManager.addView(ouiButton, paramsOui);

    }

    public void setupCircleMenu() {
        // second_mask returns true for every touch, so while it is visible the views beneath it
        // receive none.
        findViewById(R.id.second_mask).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        mCircleMenu.setEventListener(new CircleMenuView.EventListener() {
            @Override
            public void onMenuOpenAnimationStart(CircleMenuView circleMenuView) {
                // On opening, the circle menu slides down by its own height over 700 ms while
                // second_mask fades from 0 to 0.7. The end listener fixes alpha at 0.7.
                circleMenuView.animate().translationY(circleMenuView.getHeight()).setDuration(700);
                findViewById(R.id.second_mask).setAlpha(0f);
                findViewById(R.id.second_mask).setVisibility(View.VISIBLE);
                findViewById(R.id.second_mask).animate().alpha(0.7f).setDuration(700).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        findViewById(R.id.second_mask).setAlpha(0.7f);
                    }
                });
            }

            @Override
            public void onMenuOpenAnimationEnd(CircleMenuView circleMenuView) {

            }

            @Override
            public void onMenuCloseAnimationStart(CircleMenuView circleMenuView) {
                // Closing reverses the opening: the menu returns to translationY 0 and the mask
                // fades to 0, then is set GONE so it stops taking touches.
                circleMenuView.animate().translationY(0).setDuration(700);
                findViewById(R.id.second_mask).animate().alpha(0).setDuration(700).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        findViewById(R.id.second_mask).setVisibility(View.GONE);
                        findViewById(R.id.second_mask).setAlpha(0f);
                    }
                });
            }

            @Override
            public void onMenuCloseAnimationEnd(CircleMenuView circleMenuView) {

            }

            @Override
            public void onButtonClickAnimationEnd(CircleMenuView circleMenuView, int i) {
                Intent intent;
                switch (i) {
                    case 0:
                        intent = new Intent(MenuActivity.this, LaunchscreenActivity.class);
                        startActivity(intent);
                        finish();
                        return;
                    case 1:
                        FragmentManager fm = getSupportFragmentManager();
                        NonAccessibleFragment editNameDialogFragment = NonAccessibleFragment.newInstance(R.string.text_box_chatbot_non_dispo);
                        editNameDialogFragment.show(fm, "fonctionnalite_non_accessible_edit_name");
                        // Case 1 keeps this activity open, so it closes the menu by hand with the
                        // same animations as onMenuCloseAnimationStart.
                        circleMenuView.animate().translationY(0).setDuration(700);
                        findViewById(R.id.second_mask).animate().alpha(0).setDuration(700).setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                findViewById(R.id.second_mask).setVisibility(View.GONE);
                                findViewById(R.id.second_mask).setAlpha(0f);
                            }
                        });
                        return;
                    case 2:
                        intent = new Intent(MenuActivity.this, ProfileActivity.class);
                        startActivity(intent);
                        finish();
                        return;
                    case 3:
                        intent = new Intent(MenuActivity.this, FavorisActivity.class);
                        startActivity(intent);
                        finish();
                        return;
                    default:
                        return;
                }
            }

            @Override
            public void onButtonClickAnimationStart(CircleMenuView circleMenuView, int i) {

            }

            @Override
            public boolean onButtonLongClick(CircleMenuView circleMenuView, int i) {
                Intent intent;
                switch (i) {
                    case 0:
                        intent = new Intent(MenuActivity.this, LaunchscreenActivity.class);
                        startActivity(intent);
                        finish();
                        return true;
                    case 1:
                        FragmentManager fm = getSupportFragmentManager();
                        NonAccessibleFragment editNameDialogFragment = NonAccessibleFragment.newInstance(R.string.text_box_chatbot_non_dispo);
                        editNameDialogFragment.show(fm, "fonctionnalite_non_accessible_edit_name");
                        circleMenuView.animate().translationY(0).setDuration(700);
                        findViewById(R.id.second_mask).animate().alpha(0).setDuration(700).setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                findViewById(R.id.second_mask).setVisibility(View.GONE);
                                findViewById(R.id.second_mask).setAlpha(0f);
                            }
                        });
                        return true;
                    case 2:
                        intent = new Intent(MenuActivity.this, ProfileActivity.class);
                        startActivity(intent);
                        finish();
                        return true;
                    case 3:
                        intent = new Intent(MenuActivity.this, FavorisActivity.class);
                        startActivity(intent);
                        finish();
                        return true;
                    default:
                        return true;
                }
            }

            @Override
            public void onButtonLongClickAnimationStart(CircleMenuView circleMenuView, int i) {
            }

            @Override
            public void onButtonLongClickAnimationEnd(CircleMenuView circleMenuView, int i) {

            }

        });

        // A floating button with the favourite icon and a light-orange tint is built and appended
        // to mCircleMenu through addButton.
        FloatingActionButton btn = new FloatingActionButton(this);
        Glide.with(this).load(R.drawable.favorite_icon_blanc).into(btn);
        btn.setBackgroundTintList(getResources().getColorStateList(R.color.couleur_orange_clair));
        btn.setClickable(true);
        // Starts at scale 0.
        btn.setScaleX(0.0f);
        btn.setScaleY(0.0f);
        btn.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        mCircleMenu.addButton(btn);

    }


    @Override
    public void onBackPressed() {
        // Back works only while mMaskMain is GONE. While the mask is visible, including during its
        // fade-out, back is ignored, and super.onBackPressed is never called.
        if (mMaskMain.getVisibility() == View.GONE) {
            Intent i = new Intent(MenuActivity.this, LaunchscreenActivity.class);
            startActivity(i);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        // Runs after setContentView so recycler_menu, mask_main, circle_menu and banniere can be
        // found in the inflated layout.
        ButterKnife.bind(this);

        layoutManager = new LinearLayoutManager(this);
        FirebaseFirestore.setLoggingEnabled(true);

        // The banner drawable arrives through a SimpleTarget and is set as the view's background,
        // not its image content.
        Glide.with(getApplicationContext())
                .load(R.drawable.banniere_menu)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        mBanniere.setBackground(resource);
                    }
                });

        mMenuRecycler.setLayoutManager(layoutManager);

        // The order of these labels fixes the positions that handleMenuItem handles.
        String[] listCategories = new String[]{"Guide", "Achats", "Mentions légales", "Rejoignez-nous", "Me déconnecter"};
        menuAdapter = new MenuAdapter(listCategories, this, this);
        mMenuRecycler.setAdapter(menuAdapter);



        // Display metrics are read once here. showOverlay, showConfirmationButtons and every
        // FenetreDeconnexion use these cached values.
        windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);


        // scale of the disconnect animation for the screen density
        switch (displayMetrics.densityDpi) {
            // Densities not listed fall to the default 1.5, the same as XXHIGH; e.g. 420 dpi gets
            // 1.5.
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
                densityScale = 1.0f;
                break;
            case DisplayMetrics.DENSITY_XXXHIGH:
                densityScale = 1.9f;
                break;
            case DisplayMetrics.DENSITY_XXHIGH:
            default:
                densityScale = 1.5f;
                break;
        }



        // onResume builds an identical configuration when it recreates the GL view.
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        config.a =  8 ;
        config.b =  8 ;
        config.g =  8 ;
        config.r =  8 ;

        // Takes half the width and a third of the height; e.g. 1080 × 2400 gives 540 and 800.
        deconnexionWindow = new FenetreDeconnexion(displayMetrics.widthPixels / 2, displayMetrics.heightPixels / 3, densityScale);
        net = new AndroidNet(this, config);
        gameView = initializeForView(deconnexionWindow, config);


        // The translucent format and on-top Z order let the GL drawing show over the dimmed
        // activity instead of as an opaque surface.
        if (gameView instanceof SurfaceView) {
            SurfaceView glView = (SurfaceView) gameView;
            glView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
            glView.setZOrderOnTop(true);
        }

        setupCircleMenu();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The dialog-specific cleanup runs only when the windows are still marked as showing.
        // After that, the bound views and inherited backend fields are nulled and every registered
        // lifecycle listener is disposed.
        if (dialogShowing) {
            deconnexionWindow.clear();
            listener.dispose();
            graphics.clearManagedCaches();
        }

        mMenuRecycler.removeAllViews();
        mMenuRecycler = null;
        mMaskMain = null;
        mCircleMenu = null;
        mBanniere = null;
        deconnexionWindow = null;
        gameView = null;
        displayMetrics = null;
        windowManager = null;
        nonButton = null;
        ouiButton = null;
        dialogText = null;
        graphics = null;
        files = null;
        net = null;
        listener = null;
        handler = null;
        for (LifecycleListener ls : lifecycleListeners) {
            ls.dispose();
        }
        audio = null;
        // Finalization and collection are requested after everything is nulled; the runtime may
        // treat these calls only as hints.
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The windows are detached while paused. pendingDialog stays as it was, so onResume can
        // re-add them.
        if (dialogShowing) {
            windowManager.removeView(gameView);
            windowManager.removeView(nonButton);
            windowManager.removeView(ouiButton);
            windowManager.removeView(dialogText);
            dialogShowing = false;
        }
        paused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // paused starts false, so the first onResume after onCreate keeps the GL view built in
        // onCreate. Later resumes build a new one.
        if(paused) {
            AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
            config.a =  8 ;
            config.b =  8 ;
            config.g =  8 ;
            config.r =  8 ;

            deconnexionWindow = new FenetreDeconnexion(displayMetrics.widthPixels / 2, displayMetrics.heightPixels / 3, densityScale);
            net = new AndroidNet(this, config);
            gameView = initializeForView(deconnexionWindow, config);
            if (gameView instanceof SurfaceView) {
                SurfaceView glView = (SurfaceView) gameView;
                glView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
                glView.setZOrderOnTop(true);
            }
            // onPause has already cleared dialogShowing, so the outcome in practice depends on
            // pendingDialog: the dialog returns only if it was opened and not answered with "non".
            if (pendingDialog & !dialogShowing) {

                showOverlay();
                showConfirmationButtons();
            }
            paused = false;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // If onPause ran first, dialogShowing is already false and this batch is skipped.
        if (dialogShowing) {
            windowManager.removeView(gameView);
            windowManager.removeView(nonButton);
            windowManager.removeView(ouiButton);
            windowManager.removeView(dialogText);
            dialogShowing = false;
        }
        paused = true;
    }
}
