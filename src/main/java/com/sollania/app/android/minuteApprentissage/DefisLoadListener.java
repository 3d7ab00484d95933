package com.sollania.app.android.minuteApprentissage;

import c.e.b.a.j.c_2;
import c.e.b.a.j.h_2;

import com.sollania.app.android.model.Defi;
import com.google.firebase.firestore.d_2;
import com.google.firebase.firestore.r;

/**
 * Each defi document is given the week of the finished minute, then unlocked with its document id.
 */
class DefisLoadListener implements c_2<r> {

    final PlaybackCompletionListener completionListener;

    DefisLoadListener(PlaybackCompletionListener completionListener) {
        this.completionListener = completionListener;
    }

    @Override
    public void a(h_2<r> task) {
        // Reaches the activity through the completion and prepare listeners.
        for (d_2 defisDoc : task.b().b()) {
            Defi defi = defisDoc.a(Defi.class);
            defi.setWeek(this.completionListener.prepareListener.apprentissage.getWeek());
            this.completionListener.prepareListener.activity.favoriteHelper
                    .unlockDefi(defi, defisDoc.b());
        }
    }
}
