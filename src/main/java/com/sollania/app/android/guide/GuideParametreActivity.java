/*
 * Presents a three-page image guide in a ViewPager, with three dot labels and back, next and
 * finish buttons. onCreate binds the views, hands three drawable ids to the pager, colours the
 * first dot and attaches the page listener. Each page change then runs onPageSelected, which
 * stores currentPage for the click handlers, recolours the dots and sets the buttons. The finish
 * button and the back key both open GuideActivity and finish this activity.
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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sollania.app.android.R;
import com.sollania.app.android.guide.adapter.GuidePagerAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class GuideParametreActivity extends AppCompatActivity {

    private ViewPager viewPager;
    /**
     * Set only by onPageSelected and read by the click handlers. The Java default of 0 matches the
     * first page.
     */
    private int currentPage;
    private ConstraintLayout dotsLayout;
    private Button backButton;
    private Button nextButton;
    WindowManager windowManager;
    DisplayMetrics displayMetrics;
    private FloatingActionButton finButton;
    private RelativeLayout buttonGuideLayout;

    /**
     * These fields are package-private so that GuideParametreActivity_ViewBinding can assign them
     * during ButterKnife.bind in onCreate.
     */
    TextView mDots1;
    TextView mDots2;
    TextView mDots3;

    /**
     * Resets the three dots to the secondary colour and then highlights the one for page. Page 1
     * highlights mDots2, and an index outside 0 to 2 highlights none.
     */
    private void highlightDot(int page) {

        mDots1.setTextColor(getResources().getColor(R.color.couleur_secondaire));
        mDots2.setTextColor(getResources().getColor(R.color.couleur_secondaire));
        mDots3.setTextColor(getResources().getColor(R.color.couleur_secondaire));

        switch (page) {
            case 0:
                mDots1.setTextColor(getResources().getColor(R.color.couleur_principale));
                break;
            case 1:
                mDots2.setTextColor(getResources().getColor(R.color.couleur_principale));
                break;
            case 2:
                mDots3.setTextColor(getResources().getColor(R.color.couleur_principale));
                break;
            default:
                break;
        }
    }

    //  Event listener qui gère les suivants et prècédent du guide
    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

            highlightDot(position);
            // The click handlers step from this value, so it must be updated before they can move
            // correctly.
            currentPage = position;

            // On affiche le bouton suivant slon la position
            if (position == 0) {
                nextButton.setEnabled(true);
                backButton.setEnabled(false);
                backButton.setVisibility(View.INVISIBLE);
            } else if (position == 2) {
                nextButton.setEnabled(true);
                backButton.setEnabled(true);
                nextButton.setVisibility(View.INVISIBLE);
                backButton.setVisibility(View.VISIBLE);
                finButton.show();
                // This skips the shared lines that would show next and hide the finish button
                // again.
                return;
            } else {
                nextButton.setEnabled(true);
                backButton.setEnabled(true);
                backButton.setVisibility(View.VISIBLE);
            }

            nextButton.setVisibility(View.VISIBLE);
            finButton.hide();

        }
    };

    // Fonction qui ferme l'activité et retourne au guide
    private void returnToGuide() {
        // Matches onBackPressed. GuideActivity is started first, and then this activity closes.
        dotsLayout.removeAllViews();
        startActivity(new Intent(GuideParametreActivity.this, GuideActivity.class));
        finish();
    }

    // Fonction qui capte le retour android
    @Override
    public void onBackPressed() {
        // The back key skips super and leaves through GuideActivity, like the finish button.
        dotsLayout.removeAllViews();
        startActivity(new Intent(GuideParametreActivity.this, GuideActivity.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_parametre);

        // Liaison des vues
        ButterKnife.bind( this );

        // Init des viewpages et du réducateur de page
        viewPager = findViewById(R.id.guideViewPage);
        dotsLayout = findViewById(R.id.dotsLayout);

        // Init des boutons du guide
        backButton = findViewById(R.id.guide_back_button);
        nextButton = findViewById(R.id.guide_next_button);
        finButton = findViewById(R.id.fin_button);
        // Glide loads the integer as a drawable resource id into the floating button. The button
        // stays hidden until page 2.
        Glide.with(this).load(2131230935).into(finButton);
        finButton.hide();

        buttonGuideLayout = (RelativeLayout)findViewById(R.id.button_guide_layout);

        // Init de l'adapter et de la view page
        int guideImages[] = {
                2131231046,
                2131231047,
                2131231048
        };

        // Three drawable ids, one per page in order, which line up with the three dots.
        GuidePagerAdapter adapter = new GuidePagerAdapter(getApplicationContext(), guideImages);
        // ajout de l'adapter à la viewPAge
        viewPager.setAdapter(adapter);
        // The listener is only added below, so page 0's dot is coloured here directly.
        highlightDot(0);
        // ajout du listener sur la viewPage
        viewPager.addOnPageChangeListener( pageChangeListener );


        // Ajout des onClick Listener aux boutons
        nextButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // On page 2, the request for 3 is clamped to 2 by ViewPager.
                viewPager.setCurrentItem(currentPage + 1);

            }

        });

        finButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                returnToGuide();
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // On page 0, the request for -1 is clamped to 0.
                viewPager.setCurrentItem(currentPage - 1);

            }
        });

        // Ajout des drawable sur les boutons
        Glide.with( this ).load( 2131230825 ).into( new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady( Drawable resource, Transition<? super Drawable> transition ) {
                backButton.setBackground( resource );
            }
        } );
        Glide.with( this ).load( 2131230826 ).into( new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady( Drawable resource, Transition<? super Drawable> transition ) {
                nextButton.setBackground( resource );
            }
        } );


        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);

        // A quarter of the screen height in pixels: 1280 gives 320, and integer division truncates
        // any remainder.
        int height = displayMetrics.heightPixels/4;

        // The cast assumes a ConstraintLayout parent for button_guide_layout. Any other parent
        // throws ClassCastException.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams)buttonGuideLayout.getLayoutParams();
        params.setMargins(0,0,0,height);
        buttonGuideLayout.setLayoutParams(params);


    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    // Fonction appelée lors de la destruction de l'activté
    // Elle est utilisée pour désallouée les variables, ect...
    @Override
    public void onDestroy() {
        super.onDestroy();

        // Runs after super.onDestroy. It detaches child views and nulls the field references,
        // while the dot fields keep their values.
        dotsLayout.removeAllViews();
        buttonGuideLayout.removeAllViews();

        viewPager.removeAllViews();
        viewPager = null;
        buttonGuideLayout = null;
        dotsLayout = null;
        backButton = null;
        nextButton = null;
        displayMetrics=null;
        windowManager=null;
        finButton = null;

        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();

    }

}
