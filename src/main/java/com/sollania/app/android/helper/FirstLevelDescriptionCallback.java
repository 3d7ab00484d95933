package com.sollania.app.android.helper;

import c.e.b.a.j.OnCompleteListener;
import c.e.b.a.j.Task;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.List;

/**
 * Shows text and rank from the first niveau_1 document; an empty result makes get(0) throw.
 */
class FirstLevelDescriptionCallback implements OnCompleteListener<QuerySnapshot> {
    final ProfileHeaderCallback owner;

    FirstLevelDescriptionCallback(ProfileHeaderCallback callback) {
        owner = callback;
    }

    @Override
    public void onComplete(Task<QuerySnapshot> task) {
        QuerySnapshot userNiveaux1 = task.b();

        List<DocumentSnapshot> niveau1 = userNiveaux1.b();

        owner.txtDescLevel.setText(niveau1.get(0).e("texte"));
        owner.txtLevel.setText("Niveau "+niveau1.get(0).d("niv")+" - "+niveau1.get(0).e("rang"));

    }
}
