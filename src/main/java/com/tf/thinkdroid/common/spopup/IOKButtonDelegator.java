package com.tf.thinkdroid.common.spopup;

/**
 * A tab content whose work is done when the tab's OK button is pressed.
 */
public interface IOKButtonDelegator {

    /** Does the work that the OK button stands for. */
    void performDelegatedWork();
}
