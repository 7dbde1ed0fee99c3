package com.tf.thinkdroid.common.widget.zoom;

import java.util.ArrayList;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Zooming with one finger: tap twice and keep the finger down, then drag down to zoom in and up to
 * zoom out. The zoom ratio goes to the {@link ZoomListener}s, within the limits of the
 * {@link ZoomSource}.
 */
public class OneFingerZoomControls {

    /** drag distance, in pixels, that doubles (or halves) the zoom */
    private final float mDoublingDistance;
    private final int mDoubleTapSlopSquare;
    private final int mDoubleTapTimeout;

    private ZoomSource mZoomSource;
    private final ArrayList<ZoomListener> mListeners = new ArrayList<ZoomListener>();

    private long mLastUpTime = -1;
    private float mLastUpX;
    private float mLastUpY;

    private boolean mZooming;
    private float mStartY;
    private float mStartRatio;

    private final View.OnTouchListener mTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return handleTouch(event);
        }
    };

    public OneFingerZoomControls(Context context) {
        ViewConfiguration configuration = ViewConfiguration.get(context);
        int slop = configuration.getScaledDoubleTapSlop();
        mDoubleTapSlopSquare = slop * slop;
        mDoubleTapTimeout = ViewConfiguration.getDoubleTapTimeout();
        mDoublingDistance = 200 * context.getResources().getDisplayMetrics().density;
    }

    public void setZoomSource(ZoomSource source) {
        mZoomSource = source;
    }

    public void addZoomListener(ZoomListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeZoomListener(ZoomListener listener) {
        mListeners.remove(listener);
    }

    /** @return the listener to give the touches of the zoomed view */
    public View.OnTouchListener getOnTouchListener() {
        return mTouchListener;
    }

    /** @return true while a one finger zoom is going on */
    public boolean isShown() {
        return mZooming;
    }

    private boolean handleTouch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                long now = event.getEventTime();
                float dx = event.getX() - mLastUpX;
                float dy = event.getY() - mLastUpY;
                if (mZoomSource != null && mLastUpTime >= 0 && now - mLastUpTime <= mDoubleTapTimeout
                        && dx * dx + dy * dy <= mDoubleTapSlopSquare) {
                    mZooming = true;
                    mStartY = event.getY();
                    mStartRatio = mZoomSource.getCurrentZoomRatio();
                }
                return mZooming;
            }
            case MotionEvent.ACTION_MOVE:
                if (mZooming) {
                    float distance = event.getY() - mStartY;
                    float ratio = (float) (mStartRatio * Math.pow(2, distance / mDoublingDistance));
                    ratio = Math.max(mZoomSource.getMinimumZoomRatio(), Math.min(mZoomSource.getMaximumZoomRatio(), ratio));
                    for (int i = 0; i < mListeners.size(); i++) {
                        mListeners.get(i).zoom(ratio);
                    }
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
                if (mZooming) {
                    mZooming = false;
                    mLastUpTime = -1;
                    return true;
                }
                mLastUpTime = event.getEventTime();
                mLastUpX = event.getX();
                mLastUpY = event.getY();
                return false;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_POINTER_DOWN:
                boolean was = mZooming;
                mZooming = false;
                mLastUpTime = -1;
                return was;
            default:
                return false;
        }
    }
}
