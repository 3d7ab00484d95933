/*
 * Handles the query for the level whose "identifiant" is "niveau_2", which is run for a user
 * without points. It shows that level's "points" value as the next-level target and makes the
 * progress bar run from 0 up to it. Only the first returned document is read, so at least one must
 * come back.
 */
package com.sollania.app.android.helper;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.List;

class FirstLevelCallback implements OnCompleteListener<QuerySnapshot> {
    final ProfileHeaderCallback owner;

    FirstLevelCallback(ProfileHeaderCallback callback) {
        owner = callback;
    }

    @Override
    public void onComplete(Task<QuerySnapshot> task) {
        if (!task.isSuccessful()) return;
        QuerySnapshot level2 = task.getResult();

        List<DocumentSnapshot> niveauDeux = level2.getDocuments();
        owner.txtNextLevel.setText("Prochain niveau : "+niveauDeux
                .get(0).getLong("points"));
        owner.pbLevelProgress.setMax(niveauDeux.get(0).getLong("points").intValue());
        owner.pbLevelProgress.setProgress(0);
    }
}
