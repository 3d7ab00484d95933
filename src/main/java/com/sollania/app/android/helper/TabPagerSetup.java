/*
 * Fills a two-tab ViewPager with a MediaPagerAdapter built from the storage reference, media path,
 * folder and text. It keeps two tab labels coloured to match the selected page. Page 0 is
 * highlighted directly, because adding the listener does not itself report a selection. After
 * that, each selection recolours the labels and tells the adapter which page to show.
 */
package com.sollania.app.android.helper;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.google.firebase.storage.StorageReference;

import com.sollania.app.android.R;
import com.sollania.app.android.adapter.MediaPagerAdapter;

public class TabPagerSetup {

    /**
     * tabAvant is coloured for page 0 and tabApres for page 1.
     */
    public static void setupTabs(boolean usePlaceholder, ViewPager viewPager, Activity activity, StorageReference storage,
                                 String mediaPath, String mediaFolder, String text, TextView tabAvant,
                                 TextView tabApres) {
        // Any adapter already set on the pager is replaced by this new one.
        viewPager.setAdapter(new MediaPagerAdapter(usePlaceholder, activity, text, storage, mediaPath, mediaFolder));

        final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int position) {

            }

            // Keeps the tab colours and the adapter's shown view in step with position. The cast
            // requires the adapter to still be a MediaPagerAdapter.
            @Override
            public void onPageSelected(int position) {
                highlightTab(position, activity, tabAvant, tabApres);
                ((MediaPagerAdapter) viewPager.getAdapter()).showPage(position);
            }
        };
        // Colours the labels for page 0 by hand, since onPageSelected fires only when the page
        // changes.
        highlightTab(0,activity, tabAvant, tabApres);

        viewPager.addOnPageChangeListener(pageListener);
    }

    /**
     * Resets both labels to couleur_secondaire, then sets only the label for the current page to
     * couleur_principale.
     */
    private static void highlightTab(int position, Context context, TextView tabAvant, TextView tabApres) {
        tabAvant.setTextColor(context.getResources().getColor(R.color.couleur_secondaire));
        tabApres.setTextColor(context.getResources().getColor(R.color.couleur_secondaire));
        // Any position other than 0 or 1, for example 2, leaves both labels in the secondary
        // colour.
        switch (position) {
            case 0:
                tabAvant.setTextColor(context.getResources().getColor(R.color.couleur_principale));
                break;
            case 1:
                tabApres.setTextColor(context.getResources().getColor(R.color.couleur_principale));
                break;
        }
    }

}
