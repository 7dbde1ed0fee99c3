/*
 * A scroll container that adds two-finger pinch zoom and fling scrolling on top of TFScrollView,
 * driving an IZoomableView supplied by the subclass through getZoomTarget. Touch handling is a
 * small state machine on the inherited mCurrentMode: a second pointer enters mode 4 (pinch) and
 * snapshots zoom, scroll and pinch centre, moves then rescale from that snapshot, and
 * single-finger moves switch to mode 1 (scroll). Pinch updates are throttled to one per FPS_TIME
 * milliseconds. computeScroll keeps fling positions inside the child's bounds and drops back to
 * mode 0 once the scroller finishes, unless a pinch is active.
 */
package com.tf.thinkdroid.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

public abstract class TFZoomScrollView extends TFScrollView {
    /**
     * Has no methods; setting any instance only stops onTouchEvent from starting its own fling on
     * ACTION_UP.
     */
    public interface IFlingHandler {
    }
    /** Status : fit type */
    private int mFitType;
    /** Status : whether it is fit mode or not */
    private boolean mFitMode;
    /** Status : whether it enables PinchZoom or not */
    private boolean mEnablePinchZoom;

    /** For PinchZoom - start zoom value */
    private float mPinchStartZoom;
    /** For PinchZoom - start zoom position x */
    private int mPinchStartScrollX;
    /** For PinchZoom - start zoom position y */
    private int mPinchStartScrollY;
    /** For PinchZoom - start distance */
    private float mPinchStartDistance;
    /** For PinchZoom - center x between two pointer */
    private float mPinchCenterX;
    /** For PinchZoom - center y between two pointer */
    private float mPinchCenterY;
    /**
     * Set to 1.0 by initScrollView; nothing else here reads or writes it.
     */
    private float mSavedZoom;

    /** minimum fling velocity */
    private int mMinimumFlingVelocity;

    /** for onInterceptTouchEvent */
    private boolean mIsInterceptTouchEvent;
    private IFlingHandler mFlingHandler;

    /** for frame control */
    private long FPS = 17;
    /**
     * Integer division before rounding: 1000 / 17 gives 58, so pinch updates are at most one per
     * 58 ms.
     */
    private long FPS_TIME = Math.round(1000 / FPS);
    private long mPreviousTime = 0;

    protected abstract IZoomableView getZoomTarget();

    public TFZoomScrollView(Context context) {
        this(context, null);
    }

    public TFZoomScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
    }

    public TFZoomScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Resets the fit, pinch and intercept state; every pinch snapshot field starts at -1, the same
     * value ACTION_CANCEL and ACTION_POINTER_UP restore.
     */
    protected final void initScrollView() {
        super.initScrollView();

        mFitType = 1;
        mFitMode = false;
        mEnablePinchZoom = true;

        mPinchStartZoom = -1;
        mPinchStartScrollX = -1;
        mPinchStartScrollY = -1;
        mPinchStartDistance = -1;
        mPinchCenterX = -1;
        mPinchCenterY = -1;

        mSavedZoom = 1.0f;

        mMinimumFlingVelocity = ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity();

        mIsInterceptTouchEvent = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The touch stream is taken from the children in three cases: a down while a fling is
        // still running, a second pointer that starts a pinch, or a move beyond mTouchSlop from
        // the last recorded point. Once taken, it stays taken until the next down re-evaluates it.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (canScroll())
                    onDown(ev);

                mIsInterceptTouchEvent = !mScroller.isFinished();
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                mIsInterceptTouchEvent = onPointerDown(ev);
                break;

            case MotionEvent.ACTION_MOVE:
                if (mIsInterceptTouchEvent || !canScroll()) {
                    break;
                }

                final int xDiff = (int) Math.abs(ev.getX() - mLastMotionX);
                final int yDiff = (int) Math.abs(ev.getY() - mLastMotionY);
                if (xDiff > mTouchSlop || yDiff > mTouchSlop) {
                    mIsInterceptTouchEvent = true;
                }
                break;
        }
        return mIsInterceptTouchEvent;
    }

    public boolean onTouchEvent(MotionEvent event) {
        boolean bCustom = false;

        // A down touching a screen edge is refused outright, so none of the gestures below start
        // from it.
        if (event.getAction() == MotionEvent.ACTION_DOWN && event.getEdgeFlags() != 0) return false;

        final int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            {
                // back to no mode
                mCurrentMode = 0;
                if (canScroll()) {
                    onDown(event);
                    mVelocityTracker.addMovement(event);
                    if (!mScroller.isFinished()) {
                        mScroller.abortAnimation();
                    }
                    bCustom = true;
                }
                break;
            }

            case MotionEvent.ACTION_POINTER_DOWN:
            {
                bCustom = onPointerDown(event);
                break;
            }

            case MotionEvent.ACTION_UP:
            {
                if (mVelocityTracker != null) {
                    mVelocityTracker.addMovement(event);

                    final VelocityTracker velocityTracker = mVelocityTracker;
                    // Units of 1000 give velocities in pixels per second, the same units as
                    // mMinimumFlingVelocity.
                    velocityTracker.computeCurrentVelocity(1000);

                    final int initialXVelocity = (int) velocityTracker.getXVelocity();
                    final int initialYVelocity = (int) velocityTracker.getYVelocity();

                    // Only vertical speed decides whether to fling; a fast horizontal swipe with
                    // little vertical speed produces no fling. Velocities are negated because a
                    // downward finger motion scrolls content up.
                    if (Math.abs(initialYVelocity) > mMinimumFlingVelocity) {
                        if (mFlingHandler == null) {
                            fling(-initialXVelocity, -initialYVelocity);
                        }
                    }

                    bCustom = true;
                }
                if (mVelocityTracker != null) {
                    mVelocityTracker.recycle();
                    mVelocityTracker = null;
                }
                break;
            }

            case MotionEvent.ACTION_CANCEL:
                if (mVelocityTracker != null) {
                    mVelocityTracker.recycle();
                    mVelocityTracker = null;
                }
                mLastMotionX = mLastMotionY = -1.0f;
                mPinchStartZoom = -1;
                mPinchStartScrollX = -1;
                mPinchStartScrollY = -1;
                mPinchStartDistance = -1;
                mPinchCenterX = -1;
                mPinchCenterY = -1;
                break;

            case MotionEvent.ACTION_MOVE:
                // 4 is the pinch zoom mode
                if (mCurrentMode == 4 && event.getPointerCount() == 2) {
                    bCustom = true;
                    float distance = getDistance(event);
                    final IZoomableView zoomable = getZoomTarget();
                    if (zoomable == null) {
                        bCustom = false;
                        break;
                    }

                    // Zoom scales with finger spread relative to the start of the pinch: start
                    // zoom 1.0, start distance 200, current distance 300 gives 1.5.
                    float newZoom = mPinchStartZoom * (distance / mPinchStartDistance);
                    float px = mPinchCenterX;
                    float py = mPinchCenterY;
                    int scrollX = mPinchStartScrollX;
                    int scrollY = mPinchStartScrollY;

                    // calculate frame time
                    long nowTime = System.currentTimeMillis();
                    // Moves arriving within FPS_TIME of the last applied update are consumed but
                    // not applied.
                    if (FPS_TIME <= nowTime - mPreviousTime) {
                        mPreviousTime = nowTime;
                        // end calculate
                        mFitMode = false;
                        float originalZoom = zoomable.getZoom();
                        // The target's unzoomed size, read before setZoom, so the new content
                        // extent can be rebuilt as newZoom times this size.
                        float originalWidth = zoomable.getWidth() / originalZoom;
                        float originalHeight = zoomable.getHeight() / originalZoom;

                        // The zoom actually applied may differ from the one requested, so the
                        // scroll math uses the returned value.
                        newZoom = zoomable.setZoom(newZoom);
                        float zoomRate = newZoom / mPinchStartZoom;
                        // Keeps the content point under the pinch centre fixed: with scrollX 100,
                        // centre 50 and zoomRate 1.5, the new scroll is 1.5 * 150 - 50 = 175.
                        int newScrollX = Math.round(zoomRate * (scrollX + px) - px);
                        int newScrollY = Math.round(zoomRate * (scrollY + py) - py);
                        // Calls super.scrollTo directly with limits built from the view's inner
                        // size and the new content size.
                        super.scrollTo(clamp(newScrollX, getWidth() - getPaddingLeft() - getPaddingRight(), Math.round(newZoom * originalWidth)),
                                clamp(newScrollY, getHeight() - getPaddingTop() - getPaddingBottom(), Math.round(newZoom * originalHeight)));
                    }

                } else if (canScroll() && mVelocityTracker != null) {
                    mVelocityTracker.addMovement(event);
                    float diffX = mLastMotionX - event.getX();
                    float diffY = mLastMotionY - event.getY();
                    // A move with no displacement is consumed without touching the scroll.
                    if (diffX == 0 && diffY == 0) {
                        bCustom = true;
                        break;
                    }
                    mLastMotionX = event.getX();
                    mLastMotionY = event.getY();

                    // 1 is the scroll mode
                    mCurrentMode = 1;

                    // scroll
                    int scrollX = Math.round(diffX);
                    int scrollY = Math.round(diffY);
                    int diff;

                    // A left step is dropped only when already at the left edge; a right step is
                    // cut down to the distance left between the child's right side and the inner
                    // right edge.
                    if (scrollX < 0) {
                        diff = getScrollX();
                        if (diff <= 0) {
                            scrollX = 0;
                        }
                    } else if (scrollX > 0) {
                        diff = getChildAt(0).getRight() - getScrollX() - (getWidth() - getPaddingRight());
                        if (diff > 0) {
                            scrollX = Math.min(diff, scrollX);
                        } else {
                            scrollX = 0;
                        }
                    } else {
                        scrollX = 0;
                    }

                    // Same rule as the horizontal case, using the child's bottom and the inner
                    // bottom edge.
                    if (scrollY < 0) {
                        diff = getScrollY();
                        if (diff <= 0) {
                            scrollY = 0;
                        }
                    } else if (scrollY > 0) {
                        diff = getChildAt(0).getBottom() - getScrollY() - (getHeight() - getPaddingBottom());
                        if (diff > 0) {
                            scrollY = Math.min(diff, scrollY);
                        } else {
                            scrollY = 0;
                        }
                    } else {
                        scrollY = 0;
                    }

                    scrollBy(scrollX, scrollY);
                    bCustom = true;
                }
                break;

            case MotionEvent.ACTION_POINTER_UP:
                // Lifting either finger ends the pinch, and later moves with a single pointer fall
                // into the scroll branch.
                if (mCurrentMode == 4) {
                    bCustom = true;
                    mCurrentMode = 0;
                    mPinchStartZoom = -1;
                    mPinchStartScrollX = -1;
                    mPinchStartScrollY = -1;
                    mPinchStartDistance = -1;
                    mPinchCenterX = -1;
                    mPinchCenterY = -1;
                }
                break;
        }

        // Events not handled above are passed to TFScrollView.
        if (!bCustom) bCustom = super.onTouchEvent(event);
        return bCustom;
    }

    /**
     * Records the reference point for slop and scroll deltas, creating the velocity tracker on the
     * first down.
     */
    private final void onDown(MotionEvent event) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mLastMotionX = event.getX();
        mLastMotionY = event.getY();
    }

    /**
     * Starts a pinch only with exactly two pointers and a non-null zoom target. The velocity
     * tracker is dropped first, so ACTION_UP after a pinch reports no fling. The return value
     * tells both touch methods whether the event was taken.
     */
    private final boolean onPointerDown(MotionEvent event) {
        boolean success = false;
        if (mEnablePinchZoom && event.getPointerCount() == 2) {
            if (mVelocityTracker != null) {
                mVelocityTracker.recycle();
                mVelocityTracker = null;
            }
            float distance = getDistance(event);
            float px = (event.getX(0) + event.getX(1)) * 0.5f;
            float py = (event.getY(0) + event.getY(1)) * 0.5f;


            final IZoomableView spreadSheet = getZoomTarget();
            if (spreadSheet != null) {
                success = true;
                mCurrentMode = 4;
                mPinchStartZoom = spreadSheet.getZoom();
                mPinchStartDistance = distance;
                mPinchStartScrollX = getScrollX();
                mPinchStartScrollY = getScrollY();
                mPinchCenterX = px;
                mPinchCenterY = py;
            }
        }

        return success;
    }

    /**
     * A null handler is ignored, so a handler once set cannot be cleared here.
     */
    public final void setOnFlingHandler(IFlingHandler handler) {
        if (handler != null) mFlingHandler = handler;
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            int x = getScrollX();
            int y = getScrollY();

            int newX = mScroller.getCurrX();
            int newY = mScroller.getCurrY();
            // Clamps the scroller position to the first child's size so a fling cannot run past
            // the content.
            if (getChildCount() > 0) {
                View child = getChildAt(0);
                newX = clamp(newX, getWidth() - getPaddingRight() - getPaddingLeft(), child.getWidth());
                newY = clamp(newY, getHeight() - getPaddingBottom() - getPaddingTop(), child.getHeight());
            }

            if (x != newX || y != newY)
                scrollTo(newX, newY);
            postInvalidate();
        } else if (mCurrentMode != 4) {
            mCurrentMode = 0;
        }
    }

    public void setEnablePinchZoom(boolean enable) {
        if (mEnablePinchZoom != enable) {
            mEnablePinchZoom = enable;
        }
    }

    /**
     * @param type
     *                FallBackPageView.FITTO_WIDTH Fit to width
     *                FallBackPageView.FITTO_HEIGHT Fit to height
     *                FallBackPageView.FITTO_PAGE Fit to page
     *                FallBackPageView.FITTO_NONE No fit
     */
    public void setFitType(int type) {
        mFitType = type;
    }

    /**
     * Straight-line distance between pointers 0 and 1; the caller must have made sure at least two
     * pointers exist.
     */
    private static float getDistance(MotionEvent event) {
        float x = event.getX(1) - event.getX(0);
        float y = event.getY(1) - event.getY(0);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Values outside 10..20 are ignored; 10 gives 100 ms between pinch updates and 20 gives 50 ms.
     */
    public final void setFramePerSecond(long fps) {
        if (10 <= fps && fps <= 20) {
            FPS = fps;
            FPS_TIME = Math.round(1000 / FPS);
        }
    }
}
