package com.tf.thinkdroid.common.util;

import android.content.res.Resources;

/**
 * Conversions between pixels and density independent pixels by the device's display density.
 */
public final class Dip {

    private Dip() {
    }

    private static float density() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    /** Converts density independent pixels to pixels. */
    public static float dip2px(float dip) {
        return dip * density();
    }

    /** Converts pixels to density independent pixels. */
    public static float px2dip(float px) {
        return px / density();
    }
}
