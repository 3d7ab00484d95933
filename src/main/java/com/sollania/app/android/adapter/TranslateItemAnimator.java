package com.sollania.app.android.adapter;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Only animateAdd starts an animation. The other overrides are empty or return false; each
 * animate call reports its item finished at once, so RecyclerView detaches removed views and
 * recycles the holders.
 */
public class TranslateItemAnimator extends SimpleItemAnimator {

    @Override
    public void endAnimations() {

    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        // Slides the item in from two of its heights above its place
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,0.0f,
                Animation.RELATIVE_TO_SELF,-2.0f,Animation.RELATIVE_TO_SELF,0.0f
        );

        // The slide lasts 1200 ms and ends with the item at its laid-out position, since the Y
        // offset runs to 0.
        animation.setDuration(1200);
        holder.itemView.startAnimation(animation);
        dispatchAddFinished(holder);

        return true;
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        dispatchRemoveFinished(holder);
        return false;
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, int fromLeft, int fromTop, int toLeft, int toTop) {
        dispatchChangeFinished(oldHolder, true);
        if (newHolder != oldHolder) dispatchChangeFinished(newHolder, false);
        return false;
    }

    @Override
    public boolean animateMove(RecyclerView.ViewHolder holder, int fromLeft, int fromTop, int toLeft, int toTop) {
        dispatchMoveFinished(holder);
        return false;
    }

    @Override
    public void runPendingAnimations() {

    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder holder) {

    }

    @Override
    public boolean isRunning() {
        return false;
    }
}
