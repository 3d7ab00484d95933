/*
 * RecyclerView adapter for a settings menu in which each label string becomes one card. On each
 * bind the card's frame and inner layout are set to 40% of the screen width. The icon and banner
 * are chosen by the exact label text, and frame taps are forwarded to the listener with the bound
 * position. ButterKnife fills the holder's four views from the matching _ViewBinding class in this
 * package.
 */
package com.sollania.app.android.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sollania.app.android.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MyViewHolder> {

    private Activity activity;

    private String[] labels;
    private MenuItemClickListener listener;

    public MenuAdapter(String[] mLabels, MenuItemClickListener listener, Activity activity) {
        labels = mLabels;
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new MyViewHolder(inflater.inflate(R.layout.item_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {


        // Width is read from the activity's display on every bind, e.g. a 1080-pixel-wide screen
        // gives cards 432 pixels tall.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)holder.frame.getLayoutParams();
        params.height= (int) (width*0.4);
        holder.frame.setLayoutParams(params);

        // The cast requires the inner layout's parent to be a FrameLayout.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)holder.layout.getLayoutParams();
        layoutParams.height= (int) (width*0.4);
        holder.layout.setLayoutParams(layoutParams);

        // Exact, case-sensitive matching against the French labels; any other label gets the
        // generic settings icon and banner, and a null label throws.
        switch (labels[position]){
            case "Achats":
                Glide.with(activity).load(R.drawable.abonnement).into(holder.image);

                // Glide cannot load straight into a FrameLayout's background, so a SimpleTarget
                // receives the drawable and sets it as the frame background.
                Glide.with(activity).load(R.drawable.banniere_parametre_abonnement).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        holder.frame.setBackground(resource);
                    }
                });

                break;

            case "Me déconnecter":
                Glide.with(activity).load(R.drawable.deconnexion).into(holder.image);

                Glide.with(activity).load(R.drawable.banniere_parametre_deconnexion).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        holder.frame.setBackground(resource);
                    }
                });
                break;

            case "Rejoignez-nous":
                Glide.with(activity).load(R.drawable.facebook_logo).into(holder.image);

                Glide.with(activity).load(R.drawable.banniere_parametre_sf).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        holder.frame.setBackground(resource);
                    }
                });

                break;

            default:
                Glide.with(activity).load(R.drawable.parametre_icon).into(holder.image);

                Glide.with(activity).load(R.drawable.banniere_parametre).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        holder.frame.setBackground(resource);
                    }
                });

                break;
        }



        holder.textView.setText(labels[position]);

        // Only the frame is tappable, and it reports the position passed to this bind; a null
        // listener throws on tap.
        holder.frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // One card per label; the array must be non-null.
        return labels.length;
    }

    /**
     * Receives the adapter position of the tapped card.
     */
    public interface MenuItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Inner, non-static class; its package-visible fields are assigned by the binding class.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView textView;

        FrameLayout frame;

        ImageView image;

        RelativeLayout layout;

        public MyViewHolder(View view) {
            super(view);
            // ButterKnife looks up MenuAdapter$MyViewHolder_ViewBinding, whose constructor fills
            // the four fields.
            ButterKnife.bind(this, view);
        }
    }
}
