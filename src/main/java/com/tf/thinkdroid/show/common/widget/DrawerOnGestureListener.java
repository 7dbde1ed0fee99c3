package com.tf.thinkdroid.show.common.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * Drags and flings the sliding drawer by its handle. A drag moves the drawer with the finger
 * (state TRACKING) within its travel; a fling along the drawer's axis (state MOVING) hands the
 * velocity to the drawer's settle animation.
 */
public class DrawerOnGestureListener extends GestureDetector.SimpleOnGestureListener {

    private final ShowSlidingDrawer mDrawer;
    private float mScrollX;
    private float mScrollY;

    public DrawerOnGestureListener(ShowSlidingDrawer drawer) {
        this.mDrawer = drawer;
    }

    /** Sets the offset the drag starts from (a closed drawer starts one content size away). */
    public void setScroll(int x, int y) {
        this.mScrollX = x;
        this.mScrollY = y;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        mScrollX = 0;
        mScrollY = 0;
        mDrawer.mVelocity = 0;
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        ShowSlidingDrawer d = mDrawer;
        d.mState = State.TRACKING;
        if (d.mOrientation == LinearLayout.VERTICAL) {
            mScrollY -= distanceY;
            d.mTrackY = d.mPosition == 0
                    ? ShowSlidingDrawer.ensureRange(mScrollY, -d.mContentHeight, 0)
                    : ShowSlidingDrawer.ensureRange(mScrollY, 0, d.mContentHeight);
            d.mTrackX = 0;
        } else {
            mScrollX -= distanceX;
            d.mTrackX = d.mPosition == 2
                    ? ShowSlidingDrawer.ensureRange(mScrollX, -d.mContentWidth, 0)
                    : ShowSlidingDrawer.ensureRange(mScrollX, 0, d.mContentWidth);
            d.mTrackY = 0;
        }
        d.invalidate();
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        ShowSlidingDrawer d = mDrawer;
        d.mState = State.MOVING;
        d.mVelocity = d.mOrientation == LinearLayout.VERTICAL ? velocityY : velocityX;
        d.post(d.runAnimation);
        return true;
    }
}
