/*
 * Holds one bitmap reference as the value type of BitmapCache entries.
 */
package com.tf.thinkdroid.write.viewer;

import android.graphics.Bitmap;

final class BitmapWrap {

    BitmapWrap(Bitmap bmp) {
        this.bmp = bmp;
    }

    Bitmap bmp;

}
