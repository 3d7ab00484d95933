/*
 * Glide target that sets the finished drawable as its owner's llFont background.
 * CategoryBackgroundCallback uses it for notation 'D' when idTheme is missing from the returned
 * identifiers.
 */
package com.sollania.app.android.helper;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

class CategoryBackgroundTargetOne extends SimpleTarget<Drawable> {
    final CategoryBackgroundCallback owner;

    CategoryBackgroundTargetOne(CategoryBackgroundCallback callback) {
        owner = callback;
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        owner.llFont.setBackground(resource);
    }
}
