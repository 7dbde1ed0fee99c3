/*
 * Scrolls a single child that is measured without size limits, so it can be larger than the view
 * both ways, and keeps the scroll offset inside that child through clamp. Touches go through
 * onInterceptTouchEvent, which claims a gesture once it passes the touch slop or lands on a
 * running animation, and then through onTouchEvent, which drags with the finger and flings on
 * release. Flings and smooth scrolls share one Scroller, whose position computeScroll applies
 * frame by frame. mCurrentMode is reported to every scroll listener on each offset change. Keys
 * reach scrolling only when the focused content leaves them.
 */
package com.tf.thinkdroid.common.widget;

import java.util.ArrayList;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.tf.thinkdroid.common.widget.event.ScrollChangedListener;

/**
 * A scroll view that scrolls its single child in both directions, with flinging, smooth
 * scrolling, page and key scrolling, and listeners for scroll changes and flings.
 * <p>
 * Modes ({@link #mCurrentMode}): 0 none, 1 scrolling by touch, 2 flinging, 4 pinch zoom (set by
 * subclasses).
 */
public class TFScrollView extends FrameLayout {

    /** Told when a fling starts and when it has ended. */
    public interface FlingListener {
        /**
         * Called from fling only when no fling is already marked running, so a fling restarted in
         * flight does not report a second start.
         */
        void onFlingStart();

        /**
         * Called from computeScroll once the Scroller is idle after a fling, whether it ran out or
         * was aborted.
         */
        void onFlingEnd();
    }

    /** Time of the smooth scroll animation in milliseconds. */
    private static final int ANIMATED_SCROLL_DURATION = 250;

    /**
     * Shared by fling and smoothScrollBy, so only one animation runs at a time. isFinishedFling
     * reads it, which means a smooth scroll also counts as unfinished.
     */
    protected Scroller mScroller;
    /**
     * Obtained on the first scrollable touch event and recycled on up or cancel.
     */
    protected VelocityTracker mVelocityTracker;
    /**
     * Position of the last handled touch point, or -1 before any. Each move scrolls by the change
     * from this point.
     */
    protected float mLastMotionX;
    protected float mLastMotionY;
    /**
     * Distance in pixels a finger must move before the intercept step treats the gesture as a
     * drag.
     */
    protected int mTouchSlop;
    protected int mCurrentMode;
    /** When true, a layout keeps the scroll position inside the child. */
    protected boolean mUpdateScrollOnLayout;

    /**
     * Release speeds at or below the minimum do not fling, and measured speeds are capped at the
     * maximum; both come from the system view configuration.
     */
    private int mMinimumVelocity;
    private int mMaximumVelocity;
    /**
     * Set while this view owns the current gesture. The intercept step returns it, so children
     * stop getting the moves.
     */
    private boolean mIsBeingDragged;
    /**
     * True from the first fling call until computeScroll finds the Scroller idle. It pairs each
     * start notice with one end notice.
     */
    private boolean mFlinging;

    /**
     * Both lists are created on the first add, and adding a listener already present does nothing.
     */
    private ArrayList<ScrollChangedListener> mScrollChangedListeners;
    private ArrayList<FlingListener> mFlingListeners;

    public TFScrollView(Context context) {
        this(context, null);
    }

    public TFScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TFScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initScrollView();
    }

    protected void initScrollView() {
        mScroller = new Scroller(getContext());
        setFocusable(true);
        // Focus goes to descendants first, and to this view only when none of them takes it.
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        setWillNotDraw(false);
        final ViewConfiguration configuration = ViewConfiguration.get(getContext());
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
        mCurrentMode = 0;
        mUpdateScrollOnLayout = true;
        mLastMotionX = mLastMotionY = -1.0f;
    }

    public final void setUpdateScrollOnLayout(boolean update) {
        mUpdateScrollOnLayout = update;
    }

    public final void addOnScrollChangedListener(ScrollChangedListener listener) {
        if (mScrollChangedListeners == null) {
            mScrollChangedListeners = new ArrayList<ScrollChangedListener>();
        }
        if (!mScrollChangedListeners.contains(listener)) {
            mScrollChangedListeners.add(listener);
        }
    }

    public final void removeOnScrollChangedListener(ScrollChangedListener listener) {
        if (mScrollChangedListeners != null) {
            mScrollChangedListeners.remove(listener);
        }
    }

    public final void addFlingListener(FlingListener listener) {
        if (mFlingListeners == null) {
            mFlingListeners = new ArrayList<FlingListener>();
        }
        if (!mFlingListeners.contains(listener)) {
            mFlingListeners.add(listener);
        }
    }

    public final void removeFlingListener(FlingListener listener) {
        if (mFlingListeners != null) {
            mFlingListeners.remove(listener);
        }
    }

    /** @return true when no fling is running */
    public final boolean isFinishedFling() {
        return mScroller.isFinished();
    }

    /** @return true when the child is larger than the view in either direction */
    public boolean canScroll() {
        // Without a child there is nothing to scroll, so touches and keys fall through.
        if (getChildCount() == 0) {
            return false;
        }
        View child = getChildAt(0);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Compares against the inner size. For example, a 500-pixel-high view with 10 pixels of
        // padding on each side scrolls only a child taller than 480.
        return child.getWidth() > width || child.getHeight() > height;
    }

    private int getScrollRangeX() {
        if (getChildCount() == 0) {
            return 0;
        }
        // This is the largest scroll offset. For example, a child 800 wide in a view 500 wide with
        // no padding gives 300, and a narrower child gives 0.
        return Math.max(0, getChildAt(0).getWidth() - (getWidth() - getPaddingLeft() - getPaddingRight()));
    }

    private int getScrollRangeY() {
        if (getChildCount() == 0) {
            return 0;
        }
        return Math.max(0, getChildAt(0).getHeight() - (getHeight() - getPaddingTop() - getPaddingBottom()));
    }

    @Override
    protected void measureChild(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
        // Unspecified in both directions lets the child take its own full size, which is what
        // makes it scrollable.
        child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    }

    @Override
    protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed,
            int parentHeightMeasureSpec, int heightUsed) {
        final MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
        // The margin sums are passed in as the size, but under UNSPECIFIED the child is still free
        // to be as large as it needs.
        final int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(lp.leftMargin + lp.rightMargin, MeasureSpec.UNSPECIFIED);
        final int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(lp.topMargin + lp.bottomMargin, MeasureSpec.UNSPECIFIED);
        child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mUpdateScrollOnLayout) {
            // keep the scroll position inside the (possibly resized) child
            scrollTo(getScrollX(), getScrollY());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getActionMasked();
        // Once a drag has begun, later moves are claimed without checking the slop again.
        if (action == MotionEvent.ACTION_MOVE && mIsBeingDragged) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionX = ev.getX();
                mLastMotionY = ev.getY();
                // A down on a running fling or smooth scroll is claimed at once, so the finger can
                // catch the content.
                mIsBeingDragged = !mScroller.isFinished();
                break;
            case MotionEvent.ACTION_MOVE:
                // A child that fits leaves every move to the child.
                if (!canScroll()) {
                    break;
                }
                final int xDiff = (int) Math.abs(ev.getX() - mLastMotionX);
                final int yDiff = (int) Math.abs(ev.getY() - mLastMotionY);
                // Either axis past the slop starts a drag. The last point is reset here, so the
                // first scroll step is measured from this point and not from the down.
                if (xDiff > mTouchSlop || yDiff > mTouchSlop) {
                    mIsBeingDragged = true;
                    mLastMotionX = ev.getX();
                    mLastMotionY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mIsBeingDragged = false;
                break;
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN && ev.getEdgeFlags() != 0) {
            return false;
        }
        // Returning false when the child fits lets the touch go elsewhere.
        if (!canScroll()) {
            return false;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);

        final float x = ev.getX();
        final float y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a running fling or smooth scroll before the new drag begins.
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                mLastMotionX = x;
                mLastMotionY = y;
                mCurrentMode = 0;
                break;
            case MotionEvent.ACTION_MOVE: {
                // A finger moving down by 20 pixels gives deltaY -20, which lowers the offset and
                // shows content further up. scrollBy goes through scrollTo, so the offset stays
                // clamped.
                int deltaX = (int) (mLastMotionX - x);
                int deltaY = (int) (mLastMotionY - y);
                mLastMotionX = x;
                mLastMotionY = y;
                mCurrentMode = 1;
                scrollBy(deltaX, deltaY);
                break;
            }
            case MotionEvent.ACTION_UP: {
                final VelocityTracker velocityTracker = mVelocityTracker;
                // Velocity in pixels per second, using units of 1000 ms, capped at the system
                // maximum.
                velocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                int initialXVelocity = (int) velocityTracker.getXVelocity();
                int initialYVelocity = (int) velocityTracker.getYVelocity();
                if (Math.abs(initialXVelocity) > mMinimumVelocity || Math.abs(initialYVelocity) > mMinimumVelocity) {
                    // Negated because the content follows the finger: a rightward swipe has
                    // positive velocity but must lower the scroll offset.
                    fling(-initialXVelocity, -initialYVelocity);
                } else {
                    mCurrentMode = 0;
                }
                releaseVelocityTracker();
                mIsBeingDragged = false;
                break;
            }
            case MotionEvent.ACTION_CANCEL:
                releaseVelocityTracker();
                mIsBeingDragged = false;
                mCurrentMode = 0;
                break;
        }
        return true;
    }

    private void releaseVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    /**
     * Flings the scroll position.
     * @param velocityX horizontal velocity in pixels per second; positive scrolls right
     * @param velocityY vertical velocity in pixels per second; positive scrolls down
     */
    public void fling(int velocityX, int velocityY) {
        if (getChildCount() == 0) {
            return;
        }
        // The Scroller is bounded to 0 through the scroll range on each axis, so the fling stops
        // at the child's edges.
        mScroller.fling(getScrollX(), getScrollY(), velocityX, velocityY, 0, getScrollRangeX(), 0, getScrollRangeY());
        mCurrentMode = 2;
        if (!mFlinging) {
            mFlinging = true;
            if (mFlingListeners != null) {
                for (int i = 0; i < mFlingListeners.size(); i++) {
                    mFlingListeners.get(i).onFlingStart();
                }
            }
        }
        // Invalidating starts the draw passes that call computeScroll.
        invalidate();
    }

    @Override
    public void computeScroll() {
        // True while the Scroller still has a position to give, and false once it is idle.
        if (mScroller.computeScrollOffset()) {
            int oldX = getScrollX();
            int oldY = getScrollY();
            int x = mScroller.getCurrX();
            int y = mScroller.getCurrY();
            if (getChildCount() > 0) {
                View child = getChildAt(0);
                // Clamped against the current sizes, so the animated position never leaves the
                // child.
                x = clamp(x, getWidth() - getPaddingRight() - getPaddingLeft(), child.getWidth());
                y = clamp(y, getHeight() - getPaddingBottom() - getPaddingTop(), child.getHeight());
            }
            if (oldX != x || oldY != y) {
                // Calls the parent's scrollTo directly, since the position is already clamped.
                super.scrollTo(x, y);
            }
            // Requests another frame so the animation keeps going.
            postInvalidate();
        } else {
            // Only a fling's mode is reset here. A drag mode set in the meantime is kept.
            if (mCurrentMode == 2) {
                mCurrentMode = 0;
            }
            if (mFlinging) {
                mFlinging = false;
                if (mFlingListeners != null) {
                    for (int i = 0; i < mFlingListeners.size(); i++) {
                        mFlingListeners.get(i).onFlingEnd();
                    }
                }
            }
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        // Without a child the call does nothing, and the offset stays where it was.
        if (getChildCount() > 0) {
            View child = getChildAt(0);
            x = clamp(x, getWidth() - getPaddingRight() - getPaddingLeft(), child.getWidth());
            y = clamp(y, getHeight() - getPaddingBottom() - getPaddingTop(), child.getHeight());
            if (x != getScrollX() || y != getScrollY()) {
                super.scrollTo(x, y);
            }
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mScrollChangedListeners != null) {
            for (int i = 0; i < mScrollChangedListeners.size(); i++) {
                // Each listener is told the new and old offsets and then the current mode, so it
                // can tell a drag from a fling or an idle jump.
                mScrollChangedListeners.get(i).onScrollChanged(l, t, oldl, oldt);
                mScrollChangedListeners.get(i).onScrollStateChanged(mCurrentMode);
            }
        }
    }

    /** Scrolls smoothly by the given amounts. */
    public final void smoothScrollBy(int dx, int dy) {
        if (getChildCount() == 0) {
            return;
        }
        int scrollX = getScrollX();
        int scrollY = getScrollY();
        // The target is clamped to the scroll range first, so the animation never heads past an
        // edge. For example, scrollY 900 with a range of 1000 and dy 500 animates by only 100.
        int newX = Math.max(0, Math.min(scrollX + dx, getScrollRangeX()));
        int newY = Math.max(0, Math.min(scrollY + dy, getScrollRangeY()));
        // Aborting first lets a new smooth scroll replace a fling or an earlier smooth scroll.
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        mScroller.startScroll(scrollX, scrollY, newX - scrollX, newY - scrollY, ANIMATED_SCROLL_DURATION);
        invalidate();
    }

    /** Scrolls smoothly to the given position. */
    public final void smoothScrollTo(int x, int y) {
        // Turns the absolute target into a delta from the current offset; smoothScrollBy does the
        // clamping.
        smoothScrollBy(x - getScrollX(), y - getScrollY());
    }

    /**
     * Scrolls by one page.
     * @param direction View.FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT or FOCUS_RIGHT
     * @return true when the position changed
     */
    public boolean pageScroll(int direction) {
        // A page is the inner size on that axis.
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        switch (direction) {
            case View.FOCUS_UP:
                return scrollAndReport(0, -height);
            case View.FOCUS_DOWN:
                return scrollAndReport(0, height);
            case View.FOCUS_LEFT:
                return scrollAndReport(-width, 0);
            case View.FOCUS_RIGHT:
                return scrollAndReport(width, 0);
        }
        return false;
    }

    /**
     * Scrolls to the start or end.
     * @param direction View.FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT or FOCUS_RIGHT
     * @return true when the position changed
     */
    public boolean fullScroll(int direction) {
        switch (direction) {
            case View.FOCUS_UP:
                return scrollAndReport(0, -getScrollY());
            case View.FOCUS_DOWN:
                return scrollAndReport(0, getScrollRangeY() - getScrollY());
            case View.FOCUS_LEFT:
                return scrollAndReport(-getScrollX(), 0);
            case View.FOCUS_RIGHT:
                return scrollAndReport(getScrollRangeX() - getScrollX(), 0);
        }
        return false;
    }

    /**
     * Clamps the move to the scroll range and starts a smooth scroll only when it changes
     * something. At an edge it returns false, so the key is left unhandled.
     */
    private boolean scrollAndReport(int dx, int dy) {
        int oldX = getScrollX();
        int oldY = getScrollY();
        int newX = Math.max(0, Math.min(oldX + dx, getScrollRangeX()));
        int newY = Math.max(0, Math.min(oldY + dy, getScrollRangeY()));
        if (newX == oldX && newY == oldY) {
            return false;
        }
        smoothScrollBy(newX - oldX, newY - oldY);
        return true;
    }

    /**
     * Handles the arrow, page and space keys by scrolling.
     * @return true when the key was taken
     */
    public boolean executeKeyEvent(KeyEvent event) {
        if (!canScroll()) {
            return false;
        }
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        // One step is a tenth of the inner height, at least 1, and is used on both axes. For
        // example, a 480-pixel inner height steps 48 pixels.
        int step = Math.max(1, (getHeight() - getPaddingTop() - getPaddingBottom()) / 10);
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_UP:
                // With Alt held, an arrow key goes all the way to that edge.
                return event.isAltPressed() ? fullScroll(View.FOCUS_UP) : scrollAndReport(0, -step);
            case KeyEvent.KEYCODE_DPAD_DOWN:
                return event.isAltPressed() ? fullScroll(View.FOCUS_DOWN) : scrollAndReport(0, step);
            case KeyEvent.KEYCODE_DPAD_LEFT:
                return event.isAltPressed() ? fullScroll(View.FOCUS_LEFT) : scrollAndReport(-step, 0);
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                return event.isAltPressed() ? fullScroll(View.FOCUS_RIGHT) : scrollAndReport(step, 0);
            case KeyEvent.KEYCODE_PAGE_UP:
                return pageScroll(View.FOCUS_UP);
            case KeyEvent.KEYCODE_PAGE_DOWN:
                return pageScroll(View.FOCUS_DOWN);
            case KeyEvent.KEYCODE_SPACE:
                // Space pages down, or pages up with Shift held.
                return pageScroll(event.isShiftPressed() ? View.FOCUS_UP : View.FOCUS_DOWN);
        }
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Focused content gets the key first, and scrolling handles only the keys it leaves.
        return super.dispatchKeyEvent(event) || executeKeyEvent(event);
    }

    /**
     * Keeps a scroll position inside the child.
     * @param n the wanted position
     * @param my the size of this view (less padding)
     * @param child the size of the child
     */
    protected static int clamp(int n, int my, int child) {
        // Worked case with a view of 500 and a child of 800: n 400 gives 300, because 400 plus 500
        // passes 800; n -5 gives 0; n 200 stays 200. A child no larger than the view always gives
        // 0.
        if (my >= child || n < 0) {
            return 0;
        }
        if ((my + n) > child) {
            return child - my;
        }
        return n;
    }
}
