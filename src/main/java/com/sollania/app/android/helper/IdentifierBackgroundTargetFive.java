package com.sollania.app.android.helper;

import android.graphics.drawable.Drawable;

import c.b.a.s.i.SimpleTarget;
import c.b.a.s.j.Transition;

/**
 * Target for notation 'H' when the theme is matched; puts the loaded image on llFont.
 */
class IdentifierBackgroundTargetFive extends SimpleTarget<Drawable> {
    final IdentifierBackgroundCallback owner;

    IdentifierBackgroundTargetFive(IdentifierBackgroundCallback callback) {
        owner = callback;
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        owner.llFont.setBackground(resource);
    }
}
