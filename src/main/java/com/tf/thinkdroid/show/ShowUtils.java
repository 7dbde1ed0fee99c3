package com.tf.thinkdroid.show;

import com.tf.thinkdroid.common.app.TFConfiguration;

/**
 * Unit helpers of the show views. Slide geometry is kept in twips (1/20 point); the views draw
 * at the display resolution (TFConfiguration.DPI) before zooming, as the text views size fonts
 * (Prop2Attr) and the shape renderers size lines and shadows.
 */
public final class ShowUtils {

    /** The number of twips in one inch. */
    private static final float TWIPS_PER_INCH = 1440f;

    /** A lock shared by the views and tasks that touch the document while drawing. */
    public static final Object mutex = new Object();

    /**
     * The class holds only static helpers and is never instantiated.
     */
    private ShowUtils() {
    }

    /** Converts twips to pixels at zoom 1: 1440 twips (one inch) give TFConfiguration.DPI pixels. */
    public static float twipToPixel(float twips) {
        // At a DPI of 160, a 10-inch width of 14400 twips gives 1600 pixels.
        return twips * TFConfiguration.DPI / TWIPS_PER_INCH;
    }

    /** Converts pixels at zoom 1 to twips. */
    public static float pixelToTwip(float pixels) {
        // This is the inverse of twipToPixel: 1600 pixels at a DPI of 160 give 14400 twips.
        return pixels * TWIPS_PER_INCH / TFConfiguration.DPI;
    }
}
