package com.tf.thinkdroid.calc.util;

import android.util.Log;

import com.tf.base.Debug;

/**
 * Log of the calc screens, under one tag. Debug messages are written only in debug builds.
 */
public final class CdLog {

    private static final String TAG = "Calcdroid";

    private CdLog() {
    }

    public static void d(String message) {
        // Debug messages are dropped outside debug builds; the error messages below are always
        // written.
        if (Debug.isDebug()) {
            Log.d(TAG, message);
        }
    }

    public static void d(String message, Throwable t) {
        if (Debug.isDebug()) {
            Log.d(TAG, message, t);
        }
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }

    public static void e(String message, Throwable t) {
        Log.e(TAG, message, t);
    }
}
