package com.tf.thinkdroid.common.app;

import android.graphics.Bitmap;

/**
 * Something that can draw a thumbnail of its document.
 */
public interface Thumbnailable {

    /**
     * @param width the thumbnail width in pixels
     * @param height the thumbnail height in pixels
     * @return the thumbnail, or null when none can be made
     */
    Bitmap getThumbnail(int width, int height);
}
