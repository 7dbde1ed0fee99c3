package com.tf.thinkdroid.common.dex.pdf;

/**
 * A canvas that draws onto a PDF page.
 */
public interface IPdfCanvas {

    /** Ends the drawing on the page and releases the canvas. */
    void dispose();
}
