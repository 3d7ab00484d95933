/*
 * Fills the level description from "texte" and the title from "niv" and "rang" of the first
 * "niveau_1" document, for a user without points. For example, niv 1 and rang "Zen" give "Niveau 1
 * - Zen". A failed query leaves both views unchanged.
 */
package com.sollania.app.android.helper;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.List;

class FirstLevelDescriptionCallback implements OnCompleteListener<QuerySnapshot> {
    final ProfileHeaderCallback owner;

    FirstLevelDescriptionCallback(ProfileHeaderCallback callback) {
        owner = callback;
    }

    @Override
    public void onComplete(Task<QuerySnapshot> task) {
        if (!task.isSuccessful()) return;
        QuerySnapshot userNiveaux1 = task.getResult();

        List<DocumentSnapshot> niveau1 = userNiveaux1.getDocuments();

        owner.txtDescLevel.setText(niveau1.get(0).getString("texte"));
        owner.txtLevel.setText("Niveau "+niveau1.get(0).getLong("niv")+" - "+niveau1.get(0).getString("rang"));

    }
}
