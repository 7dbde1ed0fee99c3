package com.tf.thinkdroid.common.widget;

/**
 * A view whose content can be zoomed (e.g. by a pinch in a zoom scroll view).
 */
public interface IZoomableView {

    /** @return the current zoom, 1 for the content's own size */
    float getZoom();

    /**
     * Sets the zoom; the view may limit it.
     *
     * @return the zoom actually set
     */
    float setZoom(float zoom);

    /** @return the view's width at the current zoom */
    int getWidth();

    /** @return the view's height at the current zoom */
    int getHeight();
}
