/*
 * Entry screen of the in-app guide, showing a banner, the circle menu and a vertical list of five
 * section titles. onCreate binds the views, loads the banner asynchronously, fills the
 * RecyclerView through MenuGuideAdapter with this activity as item listener, then sets up the
 * circle menu. A row tap reaches onItemClick, which starts that section's screen and finishes this
 * one. The back button returns to MenuActivity the same way, so this screen is closed rather than
 * left behind.
 */
package com.sollania.app.android.guide;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.bumptech.glide.request.target.SimpleTarget;

import com.sollania.app.android.MenuActivity;
import com.sollania.app.android.R;
import com.sollania.app.android.helper.CircleMenuSetup;
import com.sollania.app.android.circlemenu.CircleMenuView;
import com.sollania.app.android.guide.adapter.MenuGuideAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;

public class GuideActivity extends AppCompatActivity implements MenuGuideAdapter.OnItemClickListener {

    RecyclerView mMenuRecycler;
    CircleMenuView mCircleMenu;
    ImageView mBanniere;


    private RecyclerView.Adapter menuAdapter;
    private RecyclerView.LayoutManager layoutManager;


    /**
     * Positions follow the order of menuTitles in onCreate. For example, a tap on the fourth row,
     * "Histoire, Méditation et Apprentissage", gives position 3 and opens GuideHistoireActivity.
     * Positions outside 0 to 4 do nothing, so adding a title needs a matching case.
     */
    @Override
    public void onItemClick(int position) {

        Intent intent;

        switch (position) {

            case 0:
                intent = new Intent(this, GuideMenuPrincipalActivity.class);
                startActivity(intent);
                GuideActivity.this.finish();
                break;

            case 1:
                intent = new Intent(this, GuideParametreActivity.class);
                startActivity(intent);
                GuideActivity.this.finish();
                break;

            case 2:
                intent = new Intent(this, GuideProfilActivity.class);
                startActivity(intent);
                GuideActivity.this.finish();
                break;

            case 3:
                intent = new Intent(this, GuideHistoireActivity.class);
                startActivity(intent);
                GuideActivity.this.finish();
                break;

            case 4:
                intent = new Intent(this, GuideDefiActivity.class);
                startActivity(intent);
                GuideActivity.this.finish();
                break;


        }
    }

    /**
     * Runs at the end of onCreate, after ButterKnife has set mCircleMenu; calling it earlier would
     * pass a null view.
     */
    public void setupCircleMenu() {
        CircleMenuSetup.setupFavorisMenu(mCircleMenu, this, getSupportFragmentManager());
    }

    /**
     * Surcharge de la fonction onClick du bouton retour
     */
    @Override
    public void onBackPressed() {

        Intent intent = new Intent(this, MenuActivity.class);
        startActivity(intent);
        GuideActivity.this.finish();

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        // Must run after setContentView so the ids in activity_guide can be found; it fills
        // mMenuRecycler, mCircleMenu and mBanniere.
        ButterKnife.bind(this);

        // Glide decodes the mipmap asynchronously, and the result becomes the ImageView's
        // background, not its image content.
        Glide.with(this).load(R.mipmap.banniere).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                        mBanniere.setBackground(drawable);

                    }});


        layoutManager = new LinearLayoutManager(this);
        mMenuRecycler.setLayoutManager(layoutManager);

        // The index of each title is the position onItemClick receives, so this order and the
        // switch cases must change together.
        String[] menuTitles = {"Menu Principal", "Paramètres", "Gestion du profil", "Histoire, Méditation et Apprentissage", "Défi et Bonne Action"};

        // This activity is passed twice; it implements MenuGuideAdapter.OnItemClickListener, which
        // is how row taps reach onItemClick.
        menuAdapter = new MenuGuideAdapter(menuTitles, this, this);
        mMenuRecycler.setAdapter(menuAdapter);

        setupCircleMenu();
    }

    /**
     * Fonction qui s'occupe de détruire tous les noeuds créés pour libérer la mémoire allouée quand
     * l'Activity n'est plus active
     */
    @Override
    public void onDestroy() {

        super.onDestroy();
        mMenuRecycler.removeAllViews();
        mMenuRecycler = null;
        mCircleMenu = null;
        mBanniere = null;

        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }


    @Override
    protected void onResume(){
        super.onResume();
    }
}
