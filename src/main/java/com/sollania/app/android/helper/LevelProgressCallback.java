/*
 * Works out a user's current level from the whole "niveau" collection and updates the header views
 * held by the owning ProfileHeaderCallback. The current level is the one with the highest "points"
 * threshold not above the user's points. The next level is the one whose "niv" is one greater. The
 * progress bar then spans the points between the two thresholds, and the level icon is looked up
 * in the owner's map and loaded round-cropped with Glide.
 */
package com.sollania.app.android.helper;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.List;

class LevelProgressCallback implements OnCompleteListener<QuerySnapshot> {
    final ProfileHeaderCallback owner;
    final long points;

    LevelProgressCallback(ProfileHeaderCallback callback, long points) {
        owner = callback;
        this.points = points;
    }

    @Override
    public void onComplete(Task<QuerySnapshot> task) {
        if (!task.isSuccessful()) return;
        QuerySnapshot userNiveaux = task.getResult();

        List<DocumentSnapshot> niveaux = userNiveaux.getDocuments();
        // Starting at -1 lets a level with threshold 0 win the first comparison.
        long levelPoints = -1;
        long lvl = 0;
        long pointsFutur = 0;
        String rang = "";
        String levelDescription = "";
        String idIcon = "";

        //Trouver le niveau qui a la plus haute valeur de points
        for(DocumentSnapshot niveau : niveaux){
            // With thresholds 0, 100 and 250 and 180 points, 0 and then 100 qualify and 250 is too
            // high, so the level at 100 is kept.
            if(((long) niveau.getLong("points") <= points)
                    && ((long) niveau.getLong("points") >
                    levelPoints))
            {

                levelPoints = niveau.getLong("points");
                idIcon = niveau.getString("identifiant");
                levelDescription = niveau.getString("texte");
                lvl = niveau.getLong("niv");
                rang = niveau.getString("rang");

            }
        }

        //Trouver le niveau suivant
        for(DocumentSnapshot niveau : niveaux) {
            // If no level has niv lvl+1, pointsFutur stays 0 and the next-level text is left
            // unchanged.
            if(niveau.getLong("niv") == lvl+1){

                pointsFutur = niveau.getLong("points");
                owner.txtNextLevel.setText("Prochain niveau : "+pointsFutur);

            }
        }

        //Progression relative aux points du niveau actuel
        owner.pbLevelProgress.setMax((int) pointsFutur -(int)levelPoints);
        // Progress is counted from the current threshold: with thresholds 100 and 250 and 180
        // points, max is 150 and progress is 80.
        owner.pbLevelProgress.setProgress((int) points -(int)levelPoints);

        // Keyed by the current level's "identifiant"; it stays "" if no level qualified.
        Integer mapIcon = (Integer) owner.iconMap.get(idIcon);

        //Mettre a jour le logo du niveau actuel puis la description du niveau
        RequestBuilder<Drawable> rbImage = Glide.with(owner.c).load(mapIcon);
        rbImage.apply(RequestOptions.circleCropTransform());
        rbImage.into(owner.iNiveau);
        owner.txtDescLevel.setText(levelDescription);
        owner.txtLevel.setText("Niveau "+lvl+" - "+rang);
    }
}
