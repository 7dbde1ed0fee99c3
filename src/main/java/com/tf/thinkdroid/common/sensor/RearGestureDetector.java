package com.tf.thinkdroid.common.sensor;

import android.content.Context;
import android.view.GestureDetector;
import android.view.InputDevice;
import android.view.MotionEvent;

/**
 * Detects flings on a rear touch pad (touch events from a touchpad source) and reports them by
 * direction.
 */
public class RearGestureDetector {

    /** Told of a fling on the rear touch pad, by its main direction. */
    public interface OnFlingListener {
        boolean onFlingUp(MotionEvent e1, MotionEvent e2, float velocityY);

        boolean onFlingDown(MotionEvent e1, MotionEvent e2, float velocityY);

        boolean onFlingLeft(MotionEvent e1, MotionEvent e2, float velocityX);

        boolean onFlingRight(MotionEvent e1, MotionEvent e2, float velocityX);
    }

    private final GestureDetector mDetector;

    public RearGestureDetector(Context context, final OnFlingListener listener) {
        mDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on the down event is required. Otherwise onTouchEvent returns
                // false, the later events of the gesture may not arrive, and no fling is detected.
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (listener == null) {
                    return false;
                }
                // The axis with the larger speed wins, and a tie counts as vertical. For example,
                // velocityX 300 with velocityY -500 gives onFlingUp.
                if (Math.abs(velocityY) >= Math.abs(velocityX)) {
                    // Screen y grows downward, so a negative vertical speed is upward.
                    return velocityY < 0 ? listener.onFlingUp(e1, e2, velocityY)
                            : listener.onFlingDown(e1, e2, velocityY);
                }
                return velocityX < 0 ? listener.onFlingLeft(e1, e2, velocityX)
                        : listener.onFlingRight(e1, e2, velocityX);
            }
        });
    }

    /**
     * Looks at a touch event; only events of a touchpad source are taken.
     *
     * @return true when the event was taken
     */
    public boolean onTouchEvent(MotionEvent event) {
        // Every bit of SOURCE_TOUCHPAD must be set, not just some of them. The source value also
        // shares class bits with other sources.
        if ((event.getSource() & InputDevice.SOURCE_TOUCHPAD) != InputDevice.SOURCE_TOUCHPAD) {
            return false;
        }
        return mDetector.onTouchEvent(event);
    }
}
