/*
 * Fills a profile header from the current user's document and starts the level lookups that
 * complete it. It shows the "nom" field, then branches on whether the document has "points". With
 * points, the whole "niveau" collection goes to LevelProgressCallback, which works out the level,
 * the next target and the progress. Without points, the header shows zero, "niveau_2" and
 * "niveau_1" are queried separately for the next target and the description, and a fixed level
 * drawable is loaded. The views and the icon map sit in fields so those callbacks can reach them
 * through their owner reference.
 */
package com.sollania.app.android.helper;

import android.content.Context;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import com.sollania.app.android.model.CustomTextView;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.Map;

class ProfileHeaderCallback implements OnCompleteListener<DocumentSnapshot> {
    final CustomTextView txtNomUser;
    final CustomTextView txtLevelPoints;
    final CustomTextView txtNextLevel;
    final SeekBar pbLevelProgress;
    final Context c;
    /**
     * Maps a level's "identifiant" to a drawable resource id; LevelProgressCallback casts each
     * value it reads to Integer.
     */
    final Map iconMap;
    final ImageView iNiveau;
    final CustomTextView txtDescLevel;
    final CustomTextView txtLevel;

    ProfileHeaderCallback(UserDataManager manager, CustomTextView txtNomUser, CustomTextView txtLevelPoints, CustomTextView txtNextLevel, SeekBar pbLevelProgress, Context c, Map mapLevelIcon, ImageView iNiveau, CustomTextView txtDescLevel, CustomTextView txtLevel) {
        this.txtNomUser = txtNomUser;
        this.txtLevelPoints = txtLevelPoints;
        this.txtNextLevel = txtNextLevel;
        this.pbLevelProgress = pbLevelProgress;
        this.c = c;
        this.iconMap = mapLevelIcon;
        this.iNiveau = iNiveau;
        this.txtDescLevel = txtDescLevel;
        this.txtLevel = txtLevel;
    }

    @Override
    public void onComplete(Task<DocumentSnapshot> task) {
        if (!task.isSuccessful()) return;
        DocumentSnapshot user  = task.getResult();
        txtNomUser.setText(user.getString("nom"));

        if(user.contains("points")){

            // Unboxed straight from getLong(); contains() has confirmed the field is present.
            long points = (long)user.getLong("points");
            txtLevelPoints.setText("Total de points : "+points);

            //recupere le niveau associé au nombre de points
            FirebaseFirestore.getInstance().collection("niveau").get()
                    .addOnCompleteListener(new LevelProgressCallback(this, points));

        }
        else{
            txtLevelPoints.setText("Total de points : 0");

            // The requests in this branch run independently and each writes to different views, so
            // the order they finish in does not matter.
            FirebaseFirestore.getInstance().collection("niveau").whereEqualTo("identifiant", "niveau_2")
                    .get()
                    .addOnCompleteListener(new FirstLevelCallback(this));

            //Affiche le logo du 1er niveau (identifiant de ressource drawable)
            RequestCreator rcImage = Picasso.get().load(2131231015);
            rcImage.fit();

            // NO_CACHE and NO_STORE make Picasso neither read this image from nor put it into its
            // memory cache.
            rcImage.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE);

            rcImage.centerInside();
            rcImage.into(iNiveau);

            FirebaseFirestore.getInstance().collection("niveau").whereEqualTo("identifiant", "niveau_1")
                    .get()
                    .addOnCompleteListener(new FirstLevelDescriptionCallback(this));
        }
    }
}
