/*
 * Lists week labels as circular buttons in three states. The label equal to currentWeek gets the
 * play background. Other positions up to currentIndex get the plain circle and route taps to
 * clickListener. Later positions get the locked circle and route taps to lockedClickListener. The
 * label match is tested first, so it wins over the index test.
 */
package com.sollania.app.android.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sollania.app.android.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class NombreSemaineAdapter extends RecyclerView.Adapter<NombreSemaineAdapter.MyViewHolder> {

    private Activity activity;

    private String[] labels;
    private WeekClickListener clickListener;
    private WeekClickListener lockedClickListener;

    /**
     * Inclusive upper bound of the positions that are not locked.
     */
    private int currentIndex;
    private String currentWeek;


    public NombreSemaineAdapter(String[] mLabels, WeekClickListener clickListener,WeekClickListener lockedClickListener, Activity activity, String currentWeek, int currentIndex) {
        labels = mLabels;
        this.clickListener = clickListener;
        this.lockedClickListener = lockedClickListener;
        this.activity = activity;
        this.currentWeek = currentWeek;
        this.currentIndex = currentIndex;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new MyViewHolder(inflater.inflate(R.layout.item_nombre_semaine, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        holder.textView.setText(labels[position]);

        // e.g. labels {"1","2","3","4"}, currentWeek "3", currentIndex 1: positions 0 and 1 are
        // plain, 2 is the play button, 3 is locked. A null currentWeek never matches, while a null
        // label throws.
        if (labels[position].equals(currentWeek)) {

            holder.fenetre.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onItemClick(position);
                }
            });

            // A SimpleTarget is used because the drawable becomes the frame background rather than
            // the content of an ImageView.
            Glide.with(activity).load(R.drawable.btn_circle_play).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    holder.fenetre.setBackground(resource);
                }
            });

            // Comes after setOnClickListener, which makes the view clickable, and turns
            // clickability back off for the current week's frame. On a recycled holder the other
            // branches' setOnClickListener calls make it clickable again.
            holder.fenetre.setClickable(false);

        }

        else if (position <= currentIndex){
            holder.fenetre.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onItemClick(position);
                }
            });

            Glide.with(activity).load(R.drawable.btn_circle).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    holder.fenetre.setBackground(resource);
                }
            });
        }

        else {
            // Taps on weeks past currentIndex go to the separate locked listener with the same
            // position.
            holder.fenetre.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lockedClickListener.onItemClick(position);
                }
            });

            Glide.with(activity).load(R.drawable.btn_circle_locked).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    holder.fenetre.setBackground(resource);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return labels.length;
    }

    /**
     * Both listeners share this type and receive the adapter position.
     */
    public interface WeekClickListener {
        void onItemClick(int position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView textView;

        FrameLayout fenetre;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
