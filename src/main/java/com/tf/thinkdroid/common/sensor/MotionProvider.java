package com.tf.thinkdroid.common.sensor;

import android.app.Activity;

/**
 * Detects motions of the device and passes them to its {@link IMotionHandler}. A device that
 * supports motions has its own provider (a subclass named in the build settings); this base,
 * created without an activity, detects nothing.
 */
public class MotionProvider {

    protected final Activity mActivity;
    private IMotionHandler mHandler;

    public MotionProvider(Activity activity) {
        mActivity = activity;
    }

    /** Sets the handler the motions go to. */
    public void setHandler(IMotionHandler handler) {
        mHandler = handler;
    }

    /** @return the handler the motions go to, or null */
    public IMotionHandler getHandler() {
        return mHandler;
    }

    /**
     * Passes a detected motion to the handler.
     *
     * @return true when the handler handled it
     */
    protected final boolean fireMotion(int motion, float value) {
        // The handler is read once into a local, so a handler cleared between the check and the
        // call cannot cause a NullPointerException.
        IMotionHandler handler = mHandler;
        // Without a handler, the motion counts as unhandled.
        return handler != null && handler.onMotion(motion, value);
    }
}
