/*
 * Glide target that sets the finished drawable as its owner's llFont background.
 * IdentifierBackgroundCallback uses it for notation 'R' when idTheme is absent from the returned
 * document ids.
 */
package com.sollania.app.android.helper;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

class IdentifierBackgroundTargetTwelve extends SimpleTarget<Drawable> {
    final IdentifierBackgroundCallback owner;

    IdentifierBackgroundTargetTwelve(IdentifierBackgroundCallback callback) {
        owner = callback;
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        owner.llFont.setBackground(resource);
    }
}
