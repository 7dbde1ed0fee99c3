package com.tf.thinkdroid.common.widget.zoom;

/**
 * Told the zoom ratio a zoom control asks for.
 */
public interface ZoomListener {

    /**
     * @param ratio the new zoom ratio, 1 for 100%
     */
    void zoom(float ratio);
}
