/*
 * Runs a five-position onboarding pager, with positions 0 to 4 handled by the dot and button
 * logic, plus back, next and a finish button on the last page. onCreate wires the pager and
 * buttons, sets the button row's bottom margin to a quarter of the screen height, picks a scale
 * from the screen density and builds a libGDX view running a Slider. That view is not attached
 * until the end. Tapping finish fades a mask in, then adds the game view full screen plus a
 * message and a close button as separate WindowManager windows. The close button starts
 * MainActivity, finishes, and removes all three windows. onDestroy writes firstStart = false to
 * the "prefs" preferences and releases the views.
 */
package com.sollania.app.android;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sollania.app.android.adapter.WalkthroughPagerAdapter;
import com.sollania.app.android.model.CustomTextView;
import com.sollania.app.android.model.animation.Slider;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidNet;
import com.badlogic.gdx.backends.android.AppActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class WalkthroughActivity extends AppActivity {
    private ConstraintLayout dotsLayout;
    private ViewPager viewPager;

    private Button nextButton, backButton;
    private RelativeLayout buttonLayout;
    private FloatingActionButton finButton;
    /**
     * Set only in onPageSelected. The next and back buttons move the pager one step from it.
     */
    private int currentPage;

    /**
     * One dot per page, in order: mDots1 is position 0 and mDots5 is position 4.
     */
    TextView mDots1;
    TextView mDots2;
    TextView mDots3;
    TextView mDots4;
    TextView mDots5;

    /**
     * Dimmed to 0.7 before the overlay windows are added.
     */
    View mMaskMain;

    /**
     * Runs inside gameView. Every touch on that view calls its setOuvertureAnimate.
     */
    Slider slider;
    /**
     * Its parent stays null until showOverlay adds it to the window manager. fadeInMaskThenEnd
     * uses that parent as an "already shown" flag.
     */
    View gameView;
    /**
     * Filled once from the default display in onCreate. The overlay size, the dialog offsets, the
     * Slider position and the scale choice all come from it.
     */
    DisplayMetrics displayMetrics;
    WindowManager windowManager;

    //met en évidence le point correspondant à la page affichée
    private void highlightDot(int pos) {
        // All five dots are reset to the secondary color before one is highlighted. A pos outside
        // 0 to 4 therefore leaves every dot unhighlighted.
        mDots1.setTextColor(getResources().getColor(R.color.couleur_secondaire));
        mDots2.setTextColor(getResources().getColor(R.color.couleur_secondaire));
        mDots3.setTextColor(getResources().getColor(R.color.couleur_secondaire));
        mDots4.setTextColor(getResources().getColor(R.color.couleur_secondaire));
        mDots5.setTextColor(getResources().getColor(R.color.couleur_secondaire));

        switch (pos) {
            case 0:
                mDots1.setTextColor(getResources().getColor(R.color.couleur_principale));
                break;
            case 1:
                mDots2.setTextColor(getResources().getColor(R.color.couleur_principale));
                break;
            case 2:
                mDots3.setTextColor(getResources().getColor(R.color.couleur_principale));
                break;
            case 3:
                mDots4.setTextColor(getResources().getColor(R.color.couleur_principale));
                break;
            case 4:
                mDots5.setTextColor(getResources().getColor(R.color.couleur_principale));
                break;

        }
    }

    //méthode permettant de démarrer l'appli
    private void startMainActivity() {
        // Empties the dot row before leaving. The intent carries the boolean walkthrough extra,
        // and this activity finishes right after starting MainActivity.
        dotsLayout.removeAllViews();
        Intent mainActivityIntent = new Intent(this, MainActivity.class);
        mainActivityIntent.putExtra("com.sollania.WALKTHROUGH", true);
        startActivityForResult(mainActivityIntent, 0);
        finish();
    }

    /**
     * The overlay windows are added only after the 500 ms fade to 0.7 ends, so they appear over an
     * already dimmed screen. A second tap during the fade ends the first fade too; the windows are
     * added only once.
     */
    private void fadeInMaskThenEnd() {
        mMaskMain.setVisibility(View.VISIBLE);
        mMaskMain.animate().alpha((float) .7).setDuration(500).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // WindowManager.addView throws for a view that is already attached. This check
                // stops a second fade end from adding gameView, the message or the close button
                // again.
                if (gameView.getParent() != null) return;
                showOverlay();
                showEndDialog();
            }
        });
    }

    //convert a Device independent pixel to actual pixel, used as DPI may vary
    public int dpToPx(float dp) {
        // Adding 0.5 rounds to the nearest pixel instead of truncating. For example, at density
        // 3.0, 240 dp gives 720.5, stored as 720, and at density 2.625, 50 dp gives 131.75, stored
        // as 131.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void showOverlay() {

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // NOT_TOUCH_MODAL lets touches outside this window reach the windows behind it, and
        // NOT_FOCUSABLE keeps key focus away from it. The message and close button windows use the
        // same flags.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        // The window covers the full display size captured in onCreate. That size is not updated
        // if the metrics change later.
        params.width = displayMetrics.widthPixels;
        params.height = displayMetrics.heightPixels;

        windowManager.addView(gameView, params);
    }

    public void showEndDialog() {
        ImageButton closeButton = new ImageButton(this);
        final CustomTextView messageView = new CustomTextView(this);
        messageView.setText(R.string.text_walkthrough_end);
        messageView.setTextColor(getResources().getColor(R.color.couleur_secondaire));
        messageView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        messageView.setBackgroundColor(getResources().getColor(R.color.colorWhite));

        final WindowManager.LayoutParams params = new WindowManager.LayoutParams();

        params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        // The message is 240 dp wide, as tall as its text, and anchored to the top.
        params.width = dpToPx(240);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.TOP;
        int y;
        // The vertical offset is a fraction of the screen height that depends on the height band.
        // For example, 3200 px divided by 2.08 gives 1538, 2280 px divided by 2.35 gives 970, and
        // 1920 px divided by 2.7 gives 711.
        if (displayMetrics.heightPixels > 3000) {
            y = (int) ((double) displayMetrics.heightPixels / 2.08);
        } else if (displayMetrics.heightPixels > 2000) {
            y = (int) ((double) displayMetrics.heightPixels / 2.35);
        } else {
            y = (int) ((double) displayMetrics.heightPixels / 2.7);
        }
        params.x = 0;
        params.y = y;

        windowManager.addView(messageView, params);

        RequestBuilder<Drawable> request = Glide.with(this).load(R.drawable.oui_dialog);
        request.apply(RequestOptions.circleCropTransform());
        request.into(closeButton);

        closeButton.setBackgroundColor(getResources().getColor(R.color.colorWhite));

        // These three windows belong to the window manager, not to the activity layout, so the
        // click removes each one explicitly after starting MainActivity.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startMainActivity();
                windowManager.removeView(gameView);
                windowManager.removeView(closeButton);
                windowManager.removeView(messageView);
            }
        });

        final WindowManager.LayoutParams buttonParams = new WindowManager.LayoutParams();
        buttonParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        buttonParams.width = dpToPx(50);
        buttonParams.height = dpToPx(50);
        buttonParams.gravity = Gravity.TOP;

        // The 50 dp button sits at two thirds of the screen height. For example, 2280 divided by
        // 1.5 puts it 1520 px from the top, below the message.
        int buttonY = (int) ((double) displayMetrics.heightPixels / 1.5);
        buttonParams.x = 0;
        buttonParams.y = buttonY;

        windowManager.addView(closeButton, buttonParams);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_walkthrough);

        ButterKnife.bind(this);

        viewPager = (ViewPager) findViewById(R.id.walkthroughViewPage);
        dotsLayout = (ConstraintLayout) findViewById(R.id.dotsLayout);
        backButton = (Button) findViewById(R.id.walkthroug_back_button);
        nextButton = (Button) findViewById(R.id.walkthroug_next_button);
        finButton = (FloatingActionButton) findViewById(R.id.fin_button);
        Glide.with(this).load(R.drawable.background_commencer).into(finButton);
        // Hidden at start. onPageSelected shows it only at position 4.
        finButton.hide();

        buttonLayout = findViewById(R.id.button_walkthrough_layout);
        WalkthroughPagerAdapter walkthroughPagerAdapter = new WalkthroughPagerAdapter(getApplicationContext());

        viewPager.setAdapter(walkthroughPagerAdapter);

        // Page 0's dot is highlighted by hand here, because the listener added next only runs when
        // the page changes.
        highlightDot(0);
        viewPager.addOnPageChangeListener(pageChangeListener);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The pager keeps the requested index within its page range, so pressing next on
                // the last page or back on the first has no effect.
                viewPager.setCurrentItem(currentPage + 1);
            }
        });

        finButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fadeInMaskThenEnd();
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(currentPage - 1);
            }
        });

        // The button backgrounds load with the application context and are written into the
        // captured button fields.
        Glide.with(getApplicationContext()).load(R.drawable.boutton_back_exit).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(final Drawable resource, Transition<? super Drawable> transition) {
                backButton.setBackground(resource);
            }
        });
        Glide.with(getApplicationContext()).load(R.drawable.boutton_next).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(final Drawable resource, Transition<? super Drawable> transition) {
                nextButton.setBackground(resource);
            }
        });

        // Création d'un Slider visible lorsque l'on clique sur l'image
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);

        // For example, a 2280 px tall screen gives the button row a 570 px bottom margin.
        int margin = displayMetrics.heightPixels / 4;

        ConstraintLayout.LayoutParams layout = (ConstraintLayout.LayoutParams) buttonLayout.getLayoutParams();
        layout.setMargins(0, 0, 0, margin);
        buttonLayout.setLayoutParams(layout);

        // Densities not listed in the switch, such as 420 dpi or 560 dpi, keep this 1.5 default.
        float scaleFactor = 1.5f;

        int density = displayMetrics.densityDpi;
        switch (density) {
            case DisplayMetrics.DENSITY_LOW:
                scaleFactor = 0.4f;
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                scaleFactor = 0.6f;
                break;
            case DisplayMetrics.DENSITY_TV:
                scaleFactor = 1.3f;
                break;
            case DisplayMetrics.DENSITY_HIGH:
                scaleFactor = 0.7f;
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                scaleFactor = 1f;
                break;
            case DisplayMetrics.DENSITY_XXHIGH:
                scaleFactor = 1.5f;
                break;
            case DisplayMetrics.DENSITY_XXXHIGH:
                scaleFactor = 1.9f;
                break;

        }

        final AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        config.a = 8;
        config.b = 8;
        config.g = 8;
        config.r = 8;

        // The Slider receives half the screen width, a third of the screen height and the scale.
        // For example, a 1080 by 2280 screen gives 540, 760 and the chosen scale.
        slider = new Slider(displayMetrics.widthPixels / 2, displayMetrics.heightPixels / 3, scaleFactor);

        net = new AndroidNet(WalkthroughActivity.this, config);
        // The returned view is kept but not added to the layout here. It appears only when
        // showOverlay adds it as its own window.
        gameView = initializeForView(slider, config);
        // A translucent format lets the surface's transparent areas show what lies beneath it, and
        // setZOrderOnTop places the surface above its own window.
        if (gameView instanceof SurfaceView) {
            SurfaceView gameSurfaceView = (SurfaceView) gameView;
            gameSurfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
            gameSurfaceView.setZOrderOnTop(true);
        }

        gameView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Runs for every touch event, including down, move and up. Returning false lets
                // the view's own touch handling continue.
                slider.setOuvertureAnimate();
                return false;
            }
        });
    }

    //when page is changed, then change the dot image
    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override //not required for dots functionality
        public void onPageScrolled(int i, float v, int i2) {
        }

        @Override
        public void onPageSelected(int position) {
            highlightDot(position);
            currentPage = position;
            // Position 0 hides back, position 4 hides next and shows finish, and the pages between
            // show both arrows. Next stays enabled on position 4, only made invisible.
            if (position == 0) {
                nextButton.setEnabled(true);
                backButton.setEnabled(false);
                backButton.setVisibility(View.INVISIBLE);
                nextButton.setVisibility(View.VISIBLE);
                finButton.hide();
            } else if (position == 4) {
                nextButton.setEnabled(true);
                backButton.setEnabled(true);
                nextButton.setVisibility(View.INVISIBLE);
                backButton.setVisibility(View.VISIBLE);
                finButton.show();
            } else {
                nextButton.setEnabled(true);
                backButton.setEnabled(true);
                backButton.setVisibility(View.VISIBLE);
                nextButton.setVisibility(View.VISIBLE);
                finButton.hide();
            }
        }

        @Override //not required for dots functionality
        public void onPageScrollStateChanged(int i) {
        }
    };

    //pression du bouton retour du téléphone : bloqué ici
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // firstStart is written as false every time this activity is destroyed, however it ends.
        // apply() saves the value without blocking this call.
        SharedPreferences pref = getSharedPreferences("prefs", MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();

        edit.putBoolean("firstStart", false);
        edit.apply();

        // The layouts are emptied before their fields are nulled below. The fields must stay set
        // until these calls finish.
        dotsLayout.removeAllViews();
        buttonLayout.removeAllViews();
        viewPager.removeAllViews();
        mDots1 = null;
        mDots2 = null;
        mDots3 = null;
        mDots4 = null;
        mDots5 = null;

        backButton = null;
        nextButton = null;
        buttonLayout = null;
        finButton = null;

        mMaskMain = null;

        slider = null;
        gameView = null;
        displayMetrics = null;
        windowManager = null;

        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
