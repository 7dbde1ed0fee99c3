package com.tf.thinkdroid.common.util;

import android.app.Activity;

/**
 * Makes a saved file known to the rest of the device (the media store), so that the file
 * browsers and sync clients that read it see the new content.
 */
public final class CloudSyncUtil {

    private CloudSyncUtil() {
    }

    /**
     * @param activity the activity that saved the file
     * @param path the path of the saved file; nothing is done for null
     */
    public static void doSync(Activity activity, String path) {
        // A null activity or path returns quietly with nothing reported.
        if (activity == null || path == null) {
            return;
        }
        MediaFileUtils.updateNewMediaFile(activity, path);
    }
}
