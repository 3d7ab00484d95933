/*
 * Click handler that closes the current activity and opens AbonnementActivity, passing the owner's
 * currentWeek under the "com.myzencoach.WEEK" extra. The clicked position is ignored, so every row
 * leads to the same screen.
 */
package com.sollania.app.android.helper;

import android.content.Intent;

import com.sollania.app.android.abonnement.AbonnementActivity;
import com.sollania.app.android.adapter.NombreSemaineAdapter;

class SubscriptionRedirectListener implements NombreSemaineAdapter.WeekClickListener {
    final WeekPickerCallback owner;

    SubscriptionRedirectListener(WeekPickerCallback callback) {
        owner = callback;
    }

    @Override
    public void onItemClick(int position) {
        owner.activity.finish();
        final Intent intent = new Intent(owner.activity, AbonnementActivity.class);
        intent.putExtra("com.myzencoach.WEEK", owner.currentWeek);
        owner.activity.startActivity(intent);
    }
}
