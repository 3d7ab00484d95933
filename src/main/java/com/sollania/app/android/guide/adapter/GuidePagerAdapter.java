/*
 * Page adapter for the guide pager, with one page per entry of imageIds. Each page is an inflated
 * item_guide view whose background_guide child gets the image Glide loads for that id.
 * instantiateItem adds the view to the container and returns it as the page key, so
 * isViewFromObject matches by identity and destroyItem can remove it.
 */
package com.sollania.app.android.guide.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import com.sollania.app.android.R;

public class GuidePagerAdapter extends PagerAdapter {

    private Context context;
    private LayoutInflater inflater;
    private int[] imageIds;

    public GuidePagerAdapter(Context context, int[] imageIds){
        this.context = context;
        this.imageIds = imageIds;
    }

    @Override
    public int getCount() {
        return imageIds.length;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // attachToRoot is false because the view is added to container explicitly below.
        final View view = inflater.inflate(R.layout.item_guide, container, false);

        // The background is set only when Glide finishes, after the page has already been added,
        // so a page can show before its image does.
        Glide.with(context).load(imageIds[position]).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                view.findViewById(R.id.background_guide).setBackground(drawable);
            }
        });

        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the view returned by instantiateItem; the cast requires item_guide's root to
        // be a ConstraintLayout.
        container.removeView((ConstraintLayout) object);

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return (view == object);
    }
}
