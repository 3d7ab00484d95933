package com.sollania.app.android.helper;

import android.graphics.drawable.Drawable;

import c.b.a.s.i.SimpleTarget;
import c.b.a.s.j.Transition;

/**
 * Target for notation 'D' when the theme is unmatched; puts the loaded image on llFont.
 */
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
