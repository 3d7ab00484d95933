/*
 * Puts a round toggle button at the centre of a FrameLayout, and a tap on it fans the other
 * FloatingActionButton children out on a circle around it. prepareButton centres and hides each
 * button. open and close each run one ValueAnimator whose fraction drives placeButtons. A click on
 * a button in an open menu plays a short grow-and-fade animation, and then every button is hidden
 * again. mAnimating blocks toggles and clicks while an animation runs, and mOpened holds the state
 * reached when one ends. The listener gets a start and an end callback around each animation.
 */
package com.sollania.app.android.circlemenu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Circle menu: a toggle button in the centre opens the buttons on a circle around it. The buttons
 * are the FloatingActionButton children declared in the layout, in order, then those given to
 * addButton; a button's index in the listener callbacks is its place in that list.
 */
public class CircleMenuView extends FrameLayout {

    /**
     * Both durations are in milliseconds: 500 for opening or closing, 250 for the click animation.
     */
    private static final int DURATION_OPEN_CLOSE = 500;
    private static final int DURATION_CLICK = 250;
    /** Distance from the centre of the toggle to the centre of each button, in dp. */
    private static final int DISTANCE_DP = 90;

    /**
     * Holds every menu button, declared or added, in circle order; mAddedButtons holds only those
     * from addButton, so that clearAddedButtons can remove just them.
     */
    private final List<FloatingActionButton> mButtons = new ArrayList<>();
    private final List<FloatingActionButton> mAddedButtons = new ArrayList<>();
    private final FloatingActionButton mMenuButton;
    /**
     * The radius in pixels, fixed at construction; for example, density 2 gives 180 px.
     */
    private final float mDistance;
    /**
     * The default does nothing, so the callbacks are called without a null check.
     */
    private EventListener mListener = new EventListener() {
    };
    private boolean mOpened;
    private boolean mAnimating;

    /**
     * Callbacks of the menu; each one does nothing unless overridden.
     */
    public static abstract class EventListener {

        public void onMenuOpenAnimationStart(CircleMenuView view) {
        }

        public void onMenuOpenAnimationEnd(CircleMenuView view) {
        }

        public void onMenuCloseAnimationStart(CircleMenuView view) {
        }

        public void onMenuCloseAnimationEnd(CircleMenuView view) {
        }

        public void onButtonClickAnimationStart(CircleMenuView view, int buttonIndex) {
        }

        public void onButtonClickAnimationEnd(CircleMenuView view, int buttonIndex) {
        }

        /**
         * Returning true plays the long click animation, which closes the menu.
         */
        public boolean onButtonLongClick(CircleMenuView view, int buttonIndex) {
            return false;
        }

        public void onButtonLongClickAnimationStart(CircleMenuView view, int buttonIndex) {
        }

        public void onButtonLongClickAnimationEnd(CircleMenuView view, int buttonIndex) {
        }
    }

    public CircleMenuView(Context context) {
        this(context, null);
    }

    public CircleMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDistance = DISTANCE_DP * getResources().getDisplayMetrics().density;

        // The toggle is added in the constructor, before inflation adds the children declared in
        // the layout, so it starts as the first child.
        mMenuButton = new FloatingActionButton(context);
        mMenuButton.setImageResource(android.R.drawable.ic_input_add);
        mMenuButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps during any animation are ignored, so an open and a close can never overlap.
                if (mAnimating) {
                    return;
                }
                if (mOpened) {
                    close();
                } else {
                    open();
                }
            }
        });
        addView(mMenuButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The toggle and any child that is not a FloatingActionButton are skipped; the others are
        // prepared in declaration order, which becomes their order on the circle.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mMenuButton && child instanceof FloatingActionButton) {
                prepareButton((FloatingActionButton) child);
            }
        }
        // The declared buttons were added after the toggle; it goes back on top.
        mMenuButton.bringToFront();
    }

    public void setEventListener(EventListener listener) {
        mListener = listener;
    }

    public void addButton(FloatingActionButton button) {
        // prepareButton appends the button to mButtons, so it takes the last place on the circle.
        prepareButton(button);
        mAddedButtons.add(button);
        addView(button);
        mMenuButton.bringToFront();
    }

    /**
     * Removes the buttons given to addButton, before the menu is set up again.
     */
    public void clearAddedButtons() {
        // Declared buttons keep their indexes, since added ones always come after them in
        // mButtons.
        for (FloatingActionButton button : mAddedButtons) {
            mButtons.remove(button);
            removeView(button);
        }
        mAddedButtons.clear();
    }

    /** Centres the button under the toggle, hidden until the menu opens. */
    private void prepareButton(final FloatingActionButton button) {
        ViewGroup.LayoutParams current = button.getLayoutParams();
        // Existing FrameLayout params from the layout are kept, margins included; params of any
        // other kind are replaced by wrap-content params.
        LayoutParams params = current instanceof LayoutParams ? (LayoutParams) current
                : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Centre gravity stacks every button under the toggle, so translations alone place them on
        // the circle.
        params.gravity = Gravity.CENTER;
        button.setLayoutParams(params);
        hide(button);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The index is looked up at click time, so it stays correct after
                // clearAddedButtons shrinks the list.
                onButtonClick(mButtons.indexOf(button));
            }
        });
        button.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return onButtonLongClick(mButtons.indexOf(button));
            }
        });
        mButtons.add(button);
    }

    private void hide(FloatingActionButton button) {
        // Returns the button to its closed state, centred and scaled to nothing; alpha is reset
        // because the click animation leaves it faded out.
        button.setVisibility(INVISIBLE);
        button.setTranslationX(0);
        button.setTranslationY(0);
        button.setScaleX(0);
        button.setScaleY(0);
        button.setAlpha(1);
    }

    /** Places the buttons at the given fraction of their way out, the first one above the toggle. */
    private void placeButtons(float fraction) {
        int count = mButtons.size();
        for (int i = 0; i < count; i++) {
            // Spreads the buttons evenly from -90 degrees, which is straight up because screen y
            // grows downward; with 4 buttons the angles are -90, 0, 90 and 180, so the buttons sit
            // at the top, right, bottom and left.
            double angle = Math.toRadians(-90 + 360.0 * i / count);
            FloatingActionButton button = mButtons.get(i);
            // At fraction 0.5 with a 180 px distance, the first button sits 90 px above the toggle
            // at half size.
            button.setTranslationX((float) (Math.cos(angle) * mDistance * fraction));
            button.setTranslationY((float) (Math.sin(angle) * mDistance * fraction));
            button.setScaleX(fraction);
            button.setScaleY(fraction);
        }
    }

    private void open() {
        mAnimating = true;
        mListener.onMenuOpenAnimationStart(this);
        mMenuButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        for (FloatingActionButton button : mButtons) {
            // The buttons are made visible before animating, but hide left their scale at 0, so
            // they grow in from the centre.
            button.setVisibility(VISIBLE);
        }
        animateButtons(0, 1, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mAnimating = false;
                // mOpened turns true only here, so clicks on buttons during the open animation are
                // ignored.
                mOpened = true;
                mListener.onMenuOpenAnimationEnd(CircleMenuView.this);
            }
        });
    }

    private void close() {
        mAnimating = true;
        mListener.onMenuCloseAnimationStart(this);
        animateButtons(1, 0, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The buttons are hidden and both flags cleared only once the close animation has
                // ended.
                closeWithoutAnimation();
                mListener.onMenuCloseAnimationEnd(CircleMenuView.this);
            }
        });
    }

    private void closeWithoutAnimation() {
        for (FloatingActionButton button : mButtons) {
            hide(button);
        }
        mMenuButton.setImageResource(android.R.drawable.ic_input_add);
        mAnimating = false;
        mOpened = false;
    }

    private void animateButtons(float from, float to, AnimatorListenerAdapter endListener) {
        // One fraction, from 0 to 1 on open or from 1 to 0 on close, drives every button at once
        // through placeButtons.
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(DURATION_OPEN_CLOSE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The cast holds because ofFloat produces Float animated values.
                placeButtons((Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(endListener);
        animator.start();
    }

    private void onButtonClick(final int index) {
        if (mAnimating || !mOpened) {
            return;
        }
        mAnimating = true;
        mListener.onButtonClickAnimationStart(this, index);
        animateClick(index, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Every button is hidden without the close animation, so a click closes the menu
                // within 250 ms.
                closeWithoutAnimation();
                mListener.onButtonClickAnimationEnd(CircleMenuView.this, index);
            }
        });
    }

    private boolean onButtonLongClick(final int index) {
        // The listener is asked before any animation; returning false leaves the long press
        // unconsumed, so Android can still deliver it as a click on release.
        if (mAnimating || !mOpened || !mListener.onButtonLongClick(this, index)) {
            return false;
        }
        mAnimating = true;
        mListener.onButtonLongClickAnimationStart(this, index);
        animateClick(index, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                closeWithoutAnimation();
                mListener.onButtonLongClickAnimationEnd(CircleMenuView.this, index);
            }
        });
        return true;
    }

    /** The pressed button grows and fades out. */
    private void animateClick(int index, AnimatorListenerAdapter endListener) {
        final FloatingActionButton button = mButtons.get(index);
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(DURATION_CLICK);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (Float) animation.getAnimatedValue();
                // Scale goes from 1 to 1.5 as alpha drops from 1 to 0; at fraction 0.5 the button
                // is 1.25 times its size and half transparent.
                button.setScaleX(1 + fraction / 2);
                button.setScaleY(1 + fraction / 2);
                button.setAlpha(1 - fraction);
            }
        });
        animator.addListener(endListener);
        animator.start();
    }
}
