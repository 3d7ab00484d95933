/*
 * A two-page guide screen: a ViewPager shows images through GuidePagerAdapter, while two text
 * dots, back and next buttons and a floating finish button follow the selected page. onCreate
 * wires the views, paints the dots for page 0 and registers pageChangeListener, whose
 * onPageSelected keeps currentPosition and the controls in step. The back and next clicks move the
 * pager one step from currentPosition. The finish button and the Back key both clear the dots
 * layout, start GuideActivity and finish this screen. onDestroy detaches child views and nulls the
 * view fields, so nothing may use them afterwards.
 */
package com.sollania.app.android.guide;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import com.sollania.app.android.R;
import com.sollania.app.android.guide.adapter.GuidePagerAdapter;

public class GuideProfilActivity extends AppCompatActivity{

    private ViewPager viewPager;
    private ConstraintLayout dotsLayout;
    private Button backButton;
    private Button nextButton;
    private FloatingActionButton finButton;
    /**
     * Last position reported by onPageSelected. It starts at 0, the pager's first page, and is the
     * base for the back and next clicks.
     */
    private int currentPosition;
    private RelativeLayout buttonLayout;
    /**
     * Kept only to measure the screen in onCreate; onDestroy nulls both.
     */
    WindowManager windowManager;
    DisplayMetrics metrics;


    /**
     * Package-private so GuideProfilActivity_ViewBinding can assign them when ButterKnife.bind
     * runs in onCreate.
     */
    TextView mDots1;
    TextView mDots2;

    /**
     * Registered on the pager in onCreate. Of its three callbacks, only onPageSelected(int) does anything: it
     * brings the dots, back, next and finish buttons in line with the given position.
     */
    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {}

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

            updateDotColors(position);

            currentPosition = position;

            // First page: back is disabled and made INVISIBLE rather than GONE, so it keeps its
            // place in the layout.
            if (position == 0) {
                nextButton.setEnabled(true);
                backButton.setEnabled(false);
                backButton.setVisibility(View.INVISIBLE);
            } else if (position == 1) {

                // Last page: next is hidden and the finish button gets show() instead of hide(). The
                // early return skips the shared lines below, which would show next again and call
                // hide().
                nextButton.setEnabled(true);
                backButton.setEnabled(true);
                nextButton.setVisibility(View.INVISIBLE);
                backButton.setVisibility(View.VISIBLE);
                finButton.show();

                return;
            } else {

                // Positions past 1 keep both arrows usable. The shared lines below then show next
                // and hide the finish button, as they do for page 0.
                nextButton.setEnabled(true);
                backButton.setEnabled(true);
                backButton.setVisibility(View.VISIBLE);

            }

            nextButton.setVisibility(View.VISIBLE);
            finButton.hide();

        }
    };

    /**
     * Resets both dots to couleur_secondaire, then paints only the dot for position in
     * couleur_principale. For position 1, mDots1 ends up secondary and mDots2 principal; any
     * position other than 0 or 1 leaves both secondary.
     */
    private void updateDotColors(int position) {
        mDots1.setTextColor(getResources().getColor(R.color.couleur_secondaire));
        mDots2.setTextColor(getResources().getColor(R.color.couleur_secondaire));


        switch (position) {
            case 0:
                mDots1.setTextColor(getResources().getColor(R.color.couleur_principale));
                break;
            case 1:
                mDots2.setTextColor(getResources().getColor(R.color.couleur_principale));
                break;
            default:
                break;
        }
    }

    /**
     * Exit used by the finish button: it clears the dot views, opens GuideActivity and finishes,
     * so this screen leaves the back stack.
     */
    private void returnToGuide() {
        dotsLayout.removeAllViews();
        startActivity(new Intent(GuideProfilActivity.this, GuideActivity.class));
        finish();
    }

    @Override
    public void onBackPressed(){
        dotsLayout.removeAllViews();
        startActivity(new Intent(GuideProfilActivity.this, GuideActivity.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind and the findViewById calls, because they
        // look up views in it.
        setContentView(R.layout.activity_guide_profil);
        ButterKnife.bind(this);
        // Setting view items
        viewPager = findViewById(R.id.guideViewPage);
        dotsLayout = findViewById(R.id.dotsLayout);
        backButton = findViewById(R.id.guide_back_button);
        nextButton = findViewById(R.id.guide_next_button);
        finButton = findViewById(R.id.fin_button);
        // Glide draws the hard-coded drawable id into the floating button, which is an ImageView.
        // The hide() right after keeps it out of sight until the last page is selected.
        Glide.with(this).load(2131230935).into(finButton);
        finButton.hide();
        buttonLayout = (RelativeLayout) findViewById(R.id.button_guide_layout);
        GuidePagerAdapter viewPagerAdapter = new GuidePagerAdapter(
                getApplicationContext(),
                new int[] {
                        2131231058,
                        2131231059
                }
        );

        // Gestion de ViewPager
        viewPager.setAdapter(viewPagerAdapter);
        // The pager does not call onPageSelected for the page it starts on, so the dots are
        // painted for page 0 here by hand.
        updateDotColors(0);
        viewPager.addOnPageChangeListener(pageChangeListener);
        nextButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Moves one page on from currentPosition; ViewPager clamps the index to its page
                // range.
                viewPager.setCurrentItem(currentPosition + 1);
            }
        });

        finButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                returnToGuide();
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                viewPager.setCurrentItem(currentPosition - 1);
            }
        });



        // Both arrow backgrounds arrive asynchronously through Glide targets, so they change only
        // once the images are ready.
        Glide.with(this).load(2131230825).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                backButton.setBackground(drawable);
            }
        });

        Glide.with(this).load(2131230826).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                nextButton.setBackground(drawable);
            }
        });

        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        // Bottom margin is a quarter of the screen height in pixels: a 1920-pixel-tall display
        // gives 1920 / 4 = 480 px. The cast requires buttonLayout to sit directly in a
        // ConstraintLayout.
        int quarter = metrics.heightPixels / 4;
        ViewGroup.MarginLayoutParams layoutParams= (ConstraintLayout.LayoutParams) buttonLayout.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, quarter);
        buttonLayout.setLayoutParams(layoutParams);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches child views and drops the view references; no method may use these fields after
        // this point.
        dotsLayout.removeAllViews();
        buttonLayout.removeAllViews();
        viewPager.removeAllViews();
        viewPager = null;
        buttonLayout = null;
        dotsLayout = null;
        backButton = null;
        nextButton = null;
        metrics = null;
        windowManager = null;
        finButton = null;
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
