/*
 * Click handler that stores the clicked position as a string in the activity's own intent under
 * "com.myzencoach.WEEK", then finishes the activity and restarts it with that intent.
 */
package com.sollania.app.android.helper;

import com.sollania.app.android.adapter.NombreSemaineAdapter;

class WeekSelectedListener implements NombreSemaineAdapter.WeekClickListener {
    final WeekPickerCallback owner;

    WeekSelectedListener(WeekPickerCallback callback) {
        owner = callback;
    }

    @Override
    public void onItemClick(int position) {
        owner.activity.getIntent().putExtra("com.myzencoach.WEEK", String.valueOf(position));
        owner.activity.finish();
        owner.activity.startActivity(owner.activity.getIntent());
    }
}
