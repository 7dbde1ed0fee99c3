package com.tf.thinkdroid.common.sensor;

/**
 * Handles the motions a {@link MotionProvider} detects (e.g. tilting or shaking the device).
 * Every motion is ignored unless a handler overrides its method.
 */
public interface IMotionHandler {

    /**
     * Called when the provider detected a motion.
     *
     * @param motion the kind of motion, as the provider numbers it
     * @param value the motion's strength or direction
     * @return true when the motion was handled
     */
    default boolean onMotion(int motion, float value) {
        // The default returns false, so a motion the handler does not override counts as
        // unhandled.
        return false;
    }
}
