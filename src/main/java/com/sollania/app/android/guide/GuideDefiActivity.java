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

import com.bumptech.glide.request.target.SimpleTarget;

import com.sollania.app.android.R;
import com.sollania.app.android.guide.adapter.GuidePagerAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;

/**
 * Four-page slide guide with dots, back and next arrows, and a finish button that returns to
 * GuideActivity.
 */
public class GuideDefiActivity extends AppCompatActivity {

    private ViewPager pager;
    private ConstraintLayout dotsLayout;
    private Button backButton, nextButton;
    private FloatingActionButton finButton;
    private RelativeLayout buttonLayout;
    private int currentPage;

    TextView mDots1;
    TextView mDots2;
    TextView mDots3;
    TextView mDots4;
    DisplayMetrics metrics;
    WindowManager windowManager;

    /**
     * The page count is fixed at four. The last-page test here, the dot switch and the slides
     * array must change together.
     */
    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float offset, int positionOffsetPixels) {
        }

        // Updates the dots, currentPage and the button states for the given position. currentPage
        // is what both arrow buttons step from.
        @Override
        public void onPageSelected(int position) {

            //Appel à la fonction qui active le point situé à la position activée
            updateDots(position);

            //On met à jour la page courante
            currentPage = position;

            //On change l'état des boutons

            if (position == 0) { //On est à la première page

                //On active le bouton suivant
                nextButton.setEnabled(true);

                //On désactive et on cache le bouton précédent
                backButton.setEnabled(false);
                // INVISIBLE rather than GONE keeps the button's space in the layout.
                backButton.setVisibility(View.INVISIBLE);

            } else if (position == 3) { //On est à la dernière page

                //On laisse le bouton suivant actif
                nextButton.setEnabled(true);

                //On réactive le bouton précédent
                backButton.setEnabled(true);

                //On cache le bouton suivant et on réaffiche le bouton précédent
                nextButton.setVisibility(View.INVISIBLE);
                backButton.setVisibility(View.VISIBLE);
                finButton.show();

                // Returning here skips the code after the if chain, which would show the next
                // arrow again and call finButton.hide() on the last page.
                return;

            } else { //On est au milieu

                //On les active tous les deux
                nextButton.setEnabled(true);
                backButton.setEnabled(true);

                //On réaffiche le bouton précédent
                backButton.setVisibility(View.VISIBLE);

            }

            // Reached only for pages other than the last one.
            nextButton.setVisibility(View.VISIBLE);
            finButton.hide();
        }
    };

    /**
     * Fonction qui permet de changer la couleur du point sélectionné pour indiquer que c'est
     * la page actuelle.
     *
     * @param currentPage : Correspond au numéro de la page vue par l'utilisateur
     */
    private void updateDots(int currentPage) {


        //Deselection des points
        mDots1.setTextColor(getResources().getColor(R.color.couleur_secondaire));
        mDots2.setTextColor(getResources().getColor(R.color.couleur_secondaire));
        mDots3.setTextColor(getResources().getColor(R.color.couleur_secondaire));
        mDots4.setTextColor(getResources().getColor(R.color.couleur_secondaire));

        //Sélection du point approprié
        TextView dot;
        switch (currentPage) {
            case 0:
                dot = mDots1;
                break;

            case 1:
                dot = mDots2;
                break;

            case 2:
                dot = mDots3;
                break;

            case 3:
                dot = mDots4;
                break;
            // An out-of-range position leaves every dot unselected.
            default:
                return;
        }

        //Mise en couleur du point pour indiquer la page
        dot.setTextColor(getResources().getColor(R.color.couleur_principale));
    }

    /**
     * Fonction qui s'occupe de revenir au guide quand l'utilisateur a cliqué sur
     * le bouton terminer
     */
    private void restartGuide() {

        dotsLayout.removeAllViews();

        //On revient à la page avec le guide
        Intent intent = new Intent(this, GuideActivity.class);
        startActivity(intent);
        GuideDefiActivity.this.finish();
    }

    /**
     * Surcharge de la fonction onClick du bouton retour
     */
    @Override
    public void onBackPressed() {

        dotsLayout.removeAllViews();

        //On revient à la page avec le guide
        Intent intent = new Intent(this, GuideActivity.class);
        startActivity(intent);
        GuideDefiActivity.this.finish();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_defi);
        ButterKnife.bind(this);
        pager = findViewById(R.id.guideViewPage);
        dotsLayout = findViewById(R.id.dotsLayout);
        backButton = findViewById(R.id.guide_back_button);
        nextButton = findViewById(R.id.guide_next_button);
        finButton = findViewById(R.id.fin_button);



        Glide.with(this).load(R.drawable.fin).into(finButton);



        // Starts the finish button in the state the listener sets for every page except the last.
        finButton.hide();

        buttonLayout = (RelativeLayout) findViewById(R.id.button_guide_layout);

        //Creation de la liste destinée à contenir les diapositives
        int[] slides = new int[4];

        //Image contenue dans le drawable
        slides[0] = R.drawable.guide_defi_2;
        // The array order is the page order, and its four entries match the four dots.
        slides[1] = R.drawable.guide_defi_3;
        slides[2] = R.drawable.guide_defi_4;
        slides[3] = R.drawable.guide_defi_5;

        //On associe le pager adapter au view page
        GuidePagerAdapter guidePagerAdapter = new GuidePagerAdapter(this.getApplicationContext(), slides);
        pager.setAdapter(guidePagerAdapter);

        // Page 0 is already showing before the listener is added, so its dot is selected here by
        // hand.
        updateDots(0);
        pager.addOnPageChangeListener(pageChangeListener);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Steps from currentPage, which stays correct only while the page listener keeps
                // it updated.
                pager.setCurrentItem(currentPage + 1);
            }
        });

        finButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                restartGuide();
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pager.setCurrentItem(currentPage - 1);
            }
        });

        Glide.with(this).load(R.drawable.potentiel_fleche_12).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                backButton.setBackground(resource);
            }});

        Glide.with(this).load(R.drawable.potentiel_fleche_13).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                nextButton.setBackground(resource);
            }});

        // Recuperation du gestionnaire de fenetre
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

        //On créé une structure réutilisable pour stocker les paramètres de taille de l'écran
        metrics = new DisplayMetrics();

        //On stocke les informations de taille de la fenêtre dans une structure associée
        windowManager.getDefaultDisplay().getMetrics(metrics);

        // The bottom margin is a quarter of the screen height, e.g. a 1920 px tall screen gives
        // 480 px.
        int pixelHeight = metrics.heightPixels / 4;

        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams)buttonLayout.getLayoutParams();
        params.setMargins(0, 0, 0, pixelHeight);

        buttonLayout.setLayoutParams(params);



    }
    /**
     * Fonction qui s'occupe de détruire tous les noeuds créés pour libérer la mémoire allouée quand
     * l'Activity n'est plus active
     */
    @Override
    public void onDestroy() {

        super.onDestroy();

        dotsLayout.removeAllViews();
        buttonLayout.removeAllViews();
        pager.removeAllViews();
        pager = null;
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
    protected void onResume(){
        super.onResume();
    }
}
