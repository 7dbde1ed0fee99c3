package com.tf.thinkdroid.common.util;

import android.content.Context;

/**
 * Printing helpers.
 */
public final class PrintUtils {

    private PrintUtils() {
    }

    /**
     * @return true when the device has a print service to print documents with
     */
    public static boolean isPrintable(Context context) {
        return context.getSystemService(Context.PRINT_SERVICE) != null;
    }
}
