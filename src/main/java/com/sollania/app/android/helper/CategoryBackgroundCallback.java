/*
 * Picks and loads a background drawable for a FrameLayout once a Firestore query over a user's
 * subcollection completes. The callback collects the "identifiant" field of every returned
 * document and checks whether idTheme is among them. That test picks one of two sets of drawables,
 * and the notation character picks the drawable within the set. Each load is handed to a small
 * Glide target that reads llFont back from this callback and sets the background. When idTheme is
 * found and rlTexte is given, that view is also made unclickable.
 */
package com.sollania.app.android.helper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.List;

class CategoryBackgroundCallback implements OnCompleteListener<QuerySnapshot> {
    final String idTheme;
    final char notation;
    final Context c;
    /**
     * The Glide targets reach this view through their owner reference, so it is the only view they
     * ever update.
     */
    final FrameLayout llFont;
    final View rlTexte;

    CategoryBackgroundCallback(UserDataManager manager, String idTheme, char notation, Context c, FrameLayout llFont, View rlTexte) {
        this.idTheme = idTheme;
        this.notation = notation;
        this.c = c;
        this.llFont = llFont;
        this.rlTexte = rlTexte;
    }

    @Override
    public void onComplete(Task<QuerySnapshot> task) {
        // A failed query returns before any load starts, so the background stays as it was.
        if (!task.isSuccessful()) return;
        QuerySnapshot documentSnapshots = task.getResult();
        List<String> completedIds = new ArrayList<>();

        for (DocumentSnapshot doc : documentSnapshots.getDocuments()) {
            // A document lacking the field adds null, which contains() can match only when idTheme
            // is null as well.
            completedIds.add(doc.getString("identifiant"));
        }

        // Les fonds sont choisis par identifiant de ressource drawable selon la notation
        RequestBuilder<Drawable> rbImage;
        // Found picks the first drawable set and then disables rlTexte; not found picks the second
        // set and leaves rlTexte as it is.
        if (completedIds.contains(idTheme)) {

            // 'M' and the default case load the same drawable through different target classes;
            // any other character, for example 'X', falls to the default.
            switch (notation){

                case 'M':
                    rbImage = Glide.with(c).load(Integer.valueOf(2131230922));
                    rbImage.into(new CategoryBackgroundTargetFour(this));

                    break;
                case 'B':
                    rbImage = Glide.with(c).load(Integer.valueOf(2131230919));
                    rbImage.into(new CategoryBackgroundTargetEight(this));

                    break;

                case 'H':
                    rbImage = Glide.with(c).load(Integer.valueOf(2131230921));
                    rbImage.into(new CategoryBackgroundTargetFive(this));

                    break;
                case 'R':
                    rbImage = Glide.with(c).load(Integer.valueOf(2131230923));
                    rbImage.into(new CategoryBackgroundTargetSix(this));

                    break;
                case 'D':
                    rbImage = Glide.with(c).load(Integer.valueOf(2131230920));
                    rbImage.into(new CategoryBackgroundTargetSeven(this));
                    break;
                default:
                    rbImage = Glide.with(c).load(Integer.valueOf(2131230922));
                    rbImage.into(new CategoryBackgroundTargetNine(this));
                    break;
            }

            // Clickability is only ever turned off here; nothing in this class sets it back to
            // true.
            if (rlTexte != null) {
                rlTexte.setClickable(false);
            }
        } else {

            // Same letters as above, each mapped to its own drawable from the second set; 'M' and
            // the default again share one drawable.
            switch (notation){
                case 'M':
                    rbImage = Glide.with(c).load(Integer.valueOf(2131230918));
                    rbImage.into(new CategoryBackgroundTargetTen(this));

                    break;
                case 'B':
                    rbImage = Glide.with(c).load(Integer.valueOf(2131230915));
                    rbImage.into(new CategoryBackgroundTargetTwo(this));

                    break;
                case 'H':
                    rbImage = Glide.with(c).load(Integer.valueOf(2131230917));
                    rbImage.into(new CategoryBackgroundTargetEleven(this));

                    break;
                case 'R':
                    rbImage = Glide.with(c).load(Integer.valueOf(2131230924));
                    rbImage.into(new CategoryBackgroundTargetTwelve(this));

                    break;
                case 'D':
                    rbImage = Glide.with(c).load(Integer.valueOf(2131230916));
                    rbImage.into(new CategoryBackgroundTargetOne(this));

                    break;
                default:
                    rbImage = Glide.with(c).load(Integer.valueOf(2131230918));
                    rbImage.into(new CategoryBackgroundTargetThree(this));

                    break;
            }
        }

    }
}
