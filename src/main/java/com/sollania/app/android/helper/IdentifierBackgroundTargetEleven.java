package com.sollania.app.android.helper;

import android.graphics.drawable.Drawable;

import c.b.a.s.i.SimpleTarget;
import c.b.a.s.j.Transition;

/**
 * Target for notation 'H' when the theme is unmatched; sets the loaded image as llFont's
 * background.
 */
class IdentifierBackgroundTargetEleven extends SimpleTarget<Drawable> {
    final IdentifierBackgroundCallback owner;

    IdentifierBackgroundTargetEleven(IdentifierBackgroundCallback callback) {
        owner = callback;
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        owner.llFont.setBackground(resource);
    }
}
