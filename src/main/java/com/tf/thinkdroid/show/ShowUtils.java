package com.tf.thinkdroid.show;

/**
 * Unit helpers of the show views. Slide geometry is kept in twips (1/20 point); the views draw
 * one point per pixel before zooming, so one twip is 0.05 pixel.
 */
public final class ShowUtils {

    /** The number of twips in one pixel at zoom 1. */
    private static final float TWIPS_PER_PIXEL = 20f;

    /** A lock shared by the views and tasks that touch the document while drawing. */
    public static final Object mutex = new Object();

    private ShowUtils() {
    }

    /** Converts twips to pixels at zoom 1: 1440 twips (one inch) give 72 pixels. */
    public static float twipToPixel(float twips) {
        return twips / TWIPS_PER_PIXEL;
    }

    /** Converts pixels at zoom 1 to twips. */
    public static float pixelToTwip(float pixels) {
        return pixels * TWIPS_PER_PIXEL;
    }
}
