/*
 * Turns pinch gestures into zoom actions on the Write activity's root view. onScaleBegin records
 * the current zoom as the base, but only if more than MINIMUN_SCALED_TIME ms have passed since the
 * last begin or end callback, and then arms the end. Each onScale sends an intermediate zoom of
 * base times the detector's scale factor, clamped to 0.25–2. onScaleEnd sends the final zoom only
 * when a begin armed it and enough time has passed. mScaleTime is the one timestamp that both
 * begin and end update.
 */
package com.tf.thinkdroid.write;

import android.view.ScaleGestureDetector;

import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.view.TFScaleGestureDetector;
import com.tf.thinkdroid.write.viewer.AndroidRootView;
import com.tf.thinkdroid.write.viewer.action.Zoom;

public final class DualGestureHandler extends TFScaleGestureDetector.TFSimpleOnScaleGestureListener {

    /**
     * Zoom factor captured at gesture begin; every step of a pinch scales from this value, not
     * from the previous step.
     */
    private float mStartZoomFactor = 1;

    private WriteActivity mActivity;

    private long mScaleTime = System.currentTimeMillis();

    // only end for Scaling started ScaleBegin
    private boolean mScaleBeginCall = false;
    /**
     * Gap in milliseconds that separates one pinch from a retriggered callback.
     */
    private static long MINIMUN_SCALED_TIME = 400;

    /**
     * Constuct DualGestureHandler
     * 
     * @param activity
     */
    public DualGestureHandler(WriteActivity activity) {
        mActivity = activity;
    }

    /**
     * zoom for event
     * 
     * @param detector
     * @param isEOF
     * @return always true
     */
    private boolean zoom(ScaleGestureDetector detector, boolean isEOF) {
        WriteActivity activity = mActivity;
        final AndroidRootView rootView = activity.getRootView();

        // The final step clears the root view's pinch time, and intermediate steps stamp it with
        // the current time.
        if (isEOF) {
            rootView.setPinchTimeMillis(0);
        } else {
            rootView.setPinchTimeMillis(System.currentTimeMillis());
        }

        float min = 0.25f;
        float max = 2f;
        float scaleFactor = detector.getScaleFactor();
        float tempZoomFactor = mStartZoomFactor * scaleFactor;
        // Clamp example: base 1.5 and scale 1.6 gives 2.4, which becomes 2; base 0.5 and scale 0.4
        // gives 0.2, which becomes 0.25.
        tempZoomFactor = Math.max(min, Math.min(tempZoomFactor, max));
        final float endZoomFactor = tempZoomFactor;

        TFAction.Extras extras = Zoom.createExtras(mStartZoomFactor, endZoomFactor, isEOF);
        extras.put("write.action.zoom.pinch_info", detector);

        // The zoom action registered under this id applies the change using the extras.
        activity.getAction(com.tf.thinkdroid.common.R.id.write_action_zoom).action(extras);

        return true;
    }

    /**
     * @see com.tf.thinkdroid.common.view.TFScaleGestureDetector.TFSimpleOnScaleGestureListener#onScale(android.view.ScaleGestureDetector)
     */
    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        zoom(detector, false);
        return super.onScale(detector);
    }

    /**
     * @see com.tf.thinkdroid.common.view.TFScaleGestureDetector.TFSimpleOnScaleGestureListener#onScaleBegin(android.view.ScaleGestureDetector)
     */
    @Override
    public final boolean onScaleBegin(ScaleGestureDetector detector) {
        long scaleTime = System.currentTimeMillis();
        // A begin within 400 ms of the last begin or end keeps the old base and does not arm the
        // end.
        if (scaleTime - mScaleTime > MINIMUN_SCALED_TIME) {
            WriteActivity activity = mActivity;
            AndroidRootView rootView = activity.getRootView();

            rootView.getGestureHandler().mIsPinched = true;

            mStartZoomFactor = rootView.getZoomFactor();
            mScaleBeginCall = true;

        }
        // Updated even when the begin was ignored, so rapid retriggers keep pushing the window
        // forward.
        mScaleTime = scaleTime;
        return super.onScaleBegin(detector);
    }

    /**
     * @see com.tf.thinkdroid.common.view.TFScaleGestureDetector.TFSimpleOnScaleGestureListener#onScaleEnd(android.view.ScaleGestureDetector)
     */
    @Override
    public final void onScaleEnd(ScaleGestureDetector detector) {
        long scaleTime = System.currentTimeMillis();
        // onScale does not touch mScaleTime, so a pinch that ends within 400 ms of its begin sends
        // no final zoom.
        if ((scaleTime - mScaleTime > MINIMUN_SCALED_TIME) && mScaleBeginCall) {
            zoom(detector, true);
            mScaleBeginCall = false;
        }

        mScaleTime = scaleTime;

        // set for WriteActivity twoFinger pan
        mActivity.setUseScaleGesture(true);
    }
}
