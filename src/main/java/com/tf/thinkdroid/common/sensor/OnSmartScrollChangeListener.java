package com.tf.thinkdroid.common.sensor;

/**
 * Listener of the smart scroll service, which asks to scroll up or down (e.g. as the eyes reach
 * the bottom of the screen) or to stop.
 */
public interface OnSmartScrollChangeListener extends AddOnServiceHandler.OnAddOnServiceChangeListener {

    /**
     * @param status the service's state
     * @param length the distance asked for
     * @return true when handled
     */
    boolean onScrollDown(int status, float length);

    /**
     * @param status the service's state
     * @param length the distance asked for
     * @return true when handled
     */
    boolean onScrollUp(int status, float length);

    /** @return true when handled */
    boolean onScrollIdle();
}
