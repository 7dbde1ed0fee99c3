package com.tf.thinkdroid.common.widget.zoom;

import android.view.View;

/**
 * Where a zoom control reads the zoom: the view zoomed and its current and limit ratios.
 */
public interface ZoomSource {

    /** @return the view that is zoomed */
    View getParent();

    /** @return the current zoom ratio, 1 for 100% */
    float getCurrentZoomRatio();

    /** @return the largest zoom ratio */
    float getMaximumZoomRatio();

    /** @return the smallest zoom ratio */
    float getMinimumZoomRatio();
}
