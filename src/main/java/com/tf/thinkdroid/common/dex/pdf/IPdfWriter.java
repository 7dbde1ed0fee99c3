package com.tf.thinkdroid.common.dex.pdf;

import android.graphics.Canvas;

/**
 * Writes the pages of an {@link IPdfDocument} to its file; a page is drawn through a canvas.
 */
public interface IPdfWriter {

    /**
     * Creates a canvas drawing onto the current page.
     *
     * @param pagePosX horizontal scale of the page
     * @param pagePosWidth horizontal skew
     * @param pageHeight vertical skew
     * @param pagePosY vertical scale (negative flips the y axis)
     * @param width horizontal offset
     * @param height vertical offset
     * @param canvasWidth the canvas width
     * @param canvasHeight the canvas height
     * @param heightLimit whether the height is limited
     * @param widthLimit whether the width is limited
     * @param dpi the resolution
     */
    Canvas createCavas(float pagePosX, float pagePosWidth, float pageHeight, float pagePosY, float width,
            float height, int canvasWidth, int canvasHeight, boolean heightLimit, boolean widthLimit, float dpi);

    /** Marks the current page as (not) empty. */
    void setPageEmpty(boolean empty);
}
