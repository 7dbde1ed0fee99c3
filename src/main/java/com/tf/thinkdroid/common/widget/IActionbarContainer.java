package com.tf.thinkdroid.common.widget;

/**
 * Something (an activity or a dialog) that holds an actionbar.
 */
public interface IActionbarContainer {

    /** @return the activity or dialog that holds the actionbar */
    Object getActionbarContainer();

    /** Sets the manager of the actionbar. */
    void setActionbarManager(IActionbarManager actionbarManager);
}
