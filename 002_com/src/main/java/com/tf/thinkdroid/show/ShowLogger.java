package com.tf.thinkdroid.show;

import android.util.Log;

/**
 * Provide logging
 * 
 */
public final class ShowLogger {

    private ShowLogger() {}

    /**
     * Log an error
     * 
     * @param message the message to log
     * @param throwable an exception to log
     */
    public static void e(String message, Throwable throwable) {
        // All Show errors share one log tag so they can be filtered together.
        Log.e("SeltaTec Show", message, throwable);
    }
}
