package com.sollania.app.android.minuteApprentissage;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import com.sollania.app.android.helper.UserDataManager;
import com.sollania.app.android.model.Defi;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

/**
 * Each defi document is given the week of the finished minute, then unlocked with its document id.
 */
class DefisLoadListener implements OnCompleteListener<QuerySnapshot> {

    final PlaybackCompletionListener completionListener;
    // Taken at once: the player finishes right after the query, and its onDestroy drops the field.
    final UserDataManager favoriteHelper;

    DefisLoadListener(PlaybackCompletionListener completionListener) {
        this.completionListener = completionListener;
        this.favoriteHelper = completionListener.prepareListener.activity.favoriteHelper;
    }

    @Override
    public void onComplete(Task<QuerySnapshot> task) {
        if (!task.isSuccessful()) return;
        // Reaches the minute through the completion and prepare listeners.
        for (DocumentSnapshot defisDoc : task.getResult().getDocuments()) {
            Defi defi = defisDoc.toObject(Defi.class);
            defi.setWeek(this.completionListener.prepareListener.apprentissage.getWeek());
            this.favoriteHelper
                    .unlockDefi(defi, defisDoc.getId());
        }
    }
}
