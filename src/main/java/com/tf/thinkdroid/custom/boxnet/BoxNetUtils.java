package com.tf.thinkdroid.custom.boxnet;

import android.content.Context;

import java.io.File;

/**
 * Helpers for documents that come from the Box application.
 */
public final class BoxNetUtils {

    private BoxNetUtils() {
    }

    /**
     * @return the folder, in the application's cache, that Box documents are copied into to be
     *         opened; it is made if missing.
     */
    public static String getTempDir(Context context) {
        // Under the application's cache directory, so the system may delete these copies when
        // storage runs low.
        File dir = new File(context.getCacheDir(), "boxnet");
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        return dir.getPath();
    }
}
