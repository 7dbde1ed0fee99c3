package com.tf.thinkdroid.common.spopup;

/**
 * Told when the sliding drawer of the SPopup opens or closes.
 */
public interface ISlidingDrawerListener {

    /** Called when the drawer has opened. */
    void open();

    /** Called when the drawer has closed. */
    void close();
}
