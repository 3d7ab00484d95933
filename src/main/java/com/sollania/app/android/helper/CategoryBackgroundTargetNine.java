/*
 * Glide target that sets the ready drawable as its owner's llFont background.
 * CategoryBackgroundCallback gives it the default load, for any other notation letter, when
 * idTheme is found.
 */
package com.sollania.app.android.helper;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

class CategoryBackgroundTargetNine extends SimpleTarget<Drawable> {
    final CategoryBackgroundCallback owner;

    CategoryBackgroundTargetNine(CategoryBackgroundCallback callback) {
        owner = callback;
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        owner.llFont.setBackground(resource);
    }
}
