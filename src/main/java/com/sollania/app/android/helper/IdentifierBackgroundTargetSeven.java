/*
 * Glide target that applies the loaded drawable to its owner's llFont background.
 * IdentifierBackgroundCallback uses it for notation 'D' when idTheme is among the returned
 * document ids.
 */
package com.sollania.app.android.helper;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

class IdentifierBackgroundTargetSeven extends SimpleTarget<Drawable> {
    final IdentifierBackgroundCallback owner;

    IdentifierBackgroundTargetSeven(IdentifierBackgroundCallback callback) {
        owner = callback;
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        owner.llFont.setBackground(resource);
    }
}
