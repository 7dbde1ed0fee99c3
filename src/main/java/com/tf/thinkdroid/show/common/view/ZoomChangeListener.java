package com.tf.thinkdroid.show.common.view;

/**
 * Told when a zoomable view's zoom changes.
 */
public interface ZoomChangeListener {

    /**
     * Receives the new zoom value after it has changed.
     */
    void zoomChanged(float zoom);
}
