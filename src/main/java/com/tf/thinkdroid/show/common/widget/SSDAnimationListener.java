package com.tf.thinkdroid.show.common.widget;

import android.view.View;
import android.view.animation.Animation;

/**
 * Receives the end of each open or close animation of a {@link ShowSlidingDrawer}: the drawer
 * rests again, its content is hidden when it was closed, the handle image is swapped and the
 * drawer takes its new open state.
 */
final class SSDAnimationListener implements Animation.AnimationListener {

    private final ShowSlidingDrawer drawer;

    SSDAnimationListener(ShowSlidingDrawer drawer) {
        this.drawer = drawer;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        drawer.mState = State.READY;
        // mIsOpen still holds the state from before the animation, so true means the drawer has
        // just closed.
        if (drawer.mIsOpen) {
            drawer.mContent.setVisibility(View.GONE);
        }
        // postProcess runs before the flip, so it still sees the old open state.
        drawer.postProcess();
        // The open state is flipped last, once content and handle have been updated.
        drawer.mIsOpen = !drawer.mIsOpen;
        drawer.invalidate();
    }
}
