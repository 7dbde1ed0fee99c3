package com.tf.thinkdroid.show.common.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Drags and flings a {@link ShowSlidingDrawer} by its handle. A drag moves the drawer with the
 * finger (within the content size, on the side the drawer sits on); a fling lets the drawer run
 * open or closed in the fling direction.
 */
final class DrawerOnGestureListener extends GestureDetector.SimpleOnGestureListener {

    private final ShowSlidingDrawer drawer;

    /** The drawer's offset from its open place, in pixels, as the finger moves it. */
    private float mScrollX;
    private float mScrollY;

    DrawerOnGestureListener(ShowSlidingDrawer drawer) {
        this.drawer = drawer;
    }

    /** Sets the offset the drag starts from (a hidden drawer starts a content size away). */
    void setScroll(int x, int y) {
        mScrollX = x;
        mScrollY = y;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Each touch down resets the offset, so a value from setScroll holds only until the next
        // down.
        mScrollX = 0;
        mScrollY = 0;
        // A closed drawer shows its content now, drawn off screen until it moves.
        if (drawer.mContent.getVisibility() == View.GONE) {
            drawer.mContent.setVisibility(View.VISIBLE);
            drawer.mState = State.READY_TO_ANIMATE;
        }
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        drawer.mState = State.TRACKING;
        // GestureDetector passes the last position minus the new one, so subtracting adds up the
        // finger's total movement.
        mScrollX -= distanceX;
        mScrollY -= distanceY;
        if (drawer.mOrientation == LinearLayout.VERTICAL) {
            drawer.mTrackX = 0;
            // The offset is clamped to the content size on one side only: from -height to 0 when
            // the position is 0, else from 0 to height. With a height of 300, a scroll of -450
            // gives -300.
            drawer.mTrackY = drawer.mPosition == 0
                    ? ShowSlidingDrawer.ensureRange(mScrollY, -drawer.mContentHeight, 0)
                    : ShowSlidingDrawer.ensureRange(mScrollY, 0, drawer.mContentHeight);
        } else {
            drawer.mTrackY = 0;
            // The same clamp applies across, using the width, and the position 2 side takes the
            // negative range.
            drawer.mTrackX = drawer.mPosition == 2
                    ? ShowSlidingDrawer.ensureRange(mScrollX, -drawer.mContentWidth, 0)
                    : ShowSlidingDrawer.ensureRange(mScrollX, 0, drawer.mContentWidth);
        }
        drawer.invalidate();
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        drawer.mState = State.MOVING;
        // Only the velocity along the drawer's axis is kept.
        drawer.mVelocity = drawer.mOrientation == LinearLayout.VERTICAL ? velocityY : velocityX;
        // The animation is posted, so it starts on a later pass of the UI thread.
        drawer.post(drawer.runAnimation);
        return true;
    }
}
