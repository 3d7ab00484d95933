/*
 * Builds the week picker once the product document has been fetched. It counts the weeks the user
 * may open, starting from 2 and adding 4, 8 or 12 for each purchase whose "productId" names one of
 * the known packs. It then lists every week from 0 up to the document's "nombreMaxSemaine". The
 * adapter receives both click listeners, the week stored in the activity's intent and that count.
 */
package com.sollania.app.android.helper;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import com.sollania.app.android.adapter.NombreSemaineAdapter;
import com.google.firebase.firestore.DocumentSnapshot;

import java.util.ArrayList;
import java.util.List;

class WeekPickerCallback implements OnCompleteListener<DocumentSnapshot> {
    final List purchases;
    final Activity activity;
    final String currentWeek;
    final RecyclerView rv;

    WeekPickerCallback(UserDataManager manager, List purchases, Activity activity, String currentWeek, RecyclerView rv) {
        this.purchases = purchases;
        this.activity = activity;
        this.currentWeek = currentWeek;
        this.rv = rv;
    }

    @Override
    public void onComplete(Task<DocumentSnapshot> task) {
        DocumentSnapshot tanzenStageBasic = task.getResult();
        // Buying the 4- and 8-week packs gives 2 + 4 + 8 = 14; an unknown productId adds 0.
        int defaultSubscriptionWeek = 2;
        if (purchases != null && !purchases.isEmpty()) {
            for (DocumentSnapshot doc : (List<DocumentSnapshot>) purchases) {
                int extraWeek = 0;
                if (doc.getString("productId").equals("tanzen_4_semaines")) {
                    extraWeek = 4;
                } else if (doc.getString("productId").equals("tanzen_8_semaines")) {
                    extraWeek = 8;
                } else if (doc.getString("productId").equals("tanzen_12_semaines")) {
                    extraWeek = 12;
                }

                defaultSubscriptionWeek += extraWeek;
            }
        }

        ArrayList<String> vals = new ArrayList<>();

        // The bound is inclusive, so a maximum of "3" yields "0" to "3", four entries.
        for (int i = 0; i <= Integer.parseInt(tanzenStageBasic.getString("nombreMaxSemaine")); ++i) {
            vals.add(String.valueOf(i));
        }

        final String[] valArray = (String[]) vals.toArray(new String[0]);
        NombreSemaineAdapter weekAdapter = new NombreSemaineAdapter(valArray, new WeekSelectedListener(this),
                new SubscriptionRedirectListener(this), activity,
                this.activity.getIntent().getExtras().getString("com.myzencoach.WEEK"), defaultSubscriptionWeek);
        rv.setAdapter(weekAdapter);
    }
    }
