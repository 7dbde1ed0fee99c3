package com.tf.thinkdroid.show.common.widget;

import android.view.View;
import android.view.animation.Animation;

/**
 * Ends the sliding drawer's settle animation the way the drawer ends a move that needs no
 * animation: back to READY, the content hidden when the drawer closed, the handle image swapped.
 */
public class SSDAnimationListener implements Animation.AnimationListener {

    private final ShowSlidingDrawer mDrawer;

    public SSDAnimationListener(ShowSlidingDrawer drawer) {
        this.mDrawer = drawer;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (mDrawer.mContent != null) {
            mDrawer.mContent.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        mDrawer.mState = State.READY;
        if (mDrawer.mIsOpen && mDrawer.mContent != null) {
            mDrawer.mContent.setVisibility(View.GONE);
        }
        mDrawer.postProcess();
        mDrawer.invalidate();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
