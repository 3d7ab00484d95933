/*
 * RecyclerView adapter for a menu of text labels, one row per entry of items. Each row inflates
 * item_menu_guide, is sized from the screen width, gets a Glide-loaded background and its label,
 * and reports clicks on its frame to an OnItemClickListener by position. The Activity supplies
 * both the screen metrics and the Glide context.
 */
package com.sollania.app.android.guide.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import com.sollania.app.android.R;

public class MenuGuideAdapter extends RecyclerView.Adapter<MenuGuideAdapter.MyViewHolder> {

    /**
     * Receives the adapter position of the row whose frame was clicked.
     */
    public interface OnItemClickListener {

        void onItemClick(int position);
    }

    private String[] items;
    private Activity activity;

    /**
     * Called without a null check on every click, so it must be non-null.
     */
    private OnItemClickListener listener;

    public MenuGuideAdapter(String[] items, OnItemClickListener listener, Activity activity) {
        this.items = items;
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return  items.length;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) holder.frame.getLayoutParams();
        // Frame and card layout both get a height of 40% of the screen width, truncated: a
        // 1080-pixel-wide display gives (int) (1080 * 0.4) = 432 px. Both casts require their
        // parents to be FrameLayouts.
        frameParams.height = (int) (metrics.widthPixels * 0.4);
        holder.frame.setLayoutParams(frameParams);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.layout.getLayoutParams();
        layoutParams.height = (int) (metrics.widthPixels * 0.4);
        holder.layout.setLayoutParams(layoutParams);
        // The hard-coded drawable is loaded again on every bind and set as the frame background
        // once it is ready.
        Glide.with(this.activity).load(2131230828).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                holder.frame.setBackground(drawable);
            }
        });
        holder.textView.setText(items[position]);
        holder.frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured when this row was bound, so the listener gets the
                // index from that bind.
                listener.onItemClick(position);
            }
        });
    }

    @Override
    public MenuGuideAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        View view = inflater.inflate(R.layout.item_menu_guide, parent, false);
        return new MyViewHolder(view);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * Package-private so MenuGuideAdapter$MyViewHolder_ViewBinding can fill them during
         * ButterKnife.bind in the constructor.
         */
        TextView textView;
        FrameLayout frame;
        RelativeLayout layout;


        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
