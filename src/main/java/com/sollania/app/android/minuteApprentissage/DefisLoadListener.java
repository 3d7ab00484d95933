package com.sollania.app.android.minuteApprentissage;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import com.sollania.app.android.model.Defi;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

/**
 * Each defi document is given the week of the finished minute, then unlocked with its document id.
 */
class DefisLoadListener implements OnCompleteListener<QuerySnapshot> {

    final PlaybackCompletionListener completionListener;

    DefisLoadListener(PlaybackCompletionListener completionListener) {
        this.completionListener = completionListener;
    }

    @Override
    public void onComplete(Task<QuerySnapshot> task) {
        // Reaches the activity through the completion and prepare listeners.
        for (DocumentSnapshot defisDoc : task.getResult().getDocuments()) {
            Defi defi = defisDoc.toObject(Defi.class);
            defi.setWeek(this.completionListener.prepareListener.apprentissage.getWeek());
            this.completionListener.prepareListener.activity.favoriteHelper
                    .unlockDefi(defi, defisDoc.getId());
        }
    }
}
