package com.tf.thinkdroid.common.util;

import java.io.File;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;

import com.tf.thinkdroid.common.R;

/**
 * Helpers of the editing actions.
 */
public final class ActionUtils {

    /** the largest file, in bytes, that may be inserted into a document (10 MB) */
    public static final long MAX_INSERTION_SIZE = 10L * 1024 * 1024;

    private ActionUtils() {
    }

    /**
     * @return false when the content at the uri is larger than {@link #MAX_INSERTION_SIZE};
     *         true otherwise, also when its size cannot be told
     */
    public static boolean isValidSizeForInsertion(Activity activity, Uri uri) {
        // A null uri is not rejected.
        if (uri == null) {
            return true;
        }
        long size = -1;
        if ("file".equals(uri.getScheme()) && uri.getPath() != null) {
            // File.length() gives 0 for a missing file, so such a uri passes.
            size = new File(uri.getPath()).length();
        } else {
            AssetFileDescriptor fd = null;
            try {
                fd = activity.getContentResolver().openAssetFileDescriptor(uri, "r");
                if (fd != null) {
                    // getLength may be AssetFileDescriptor.UNKNOWN_LENGTH (-1), which counts as
                    // unknown size and is allowed.
                    size = fd.getLength();
                }
            } catch (Exception e) {
                // A resolver that cannot open the uri also leaves the size unknown, so the check
                // passes.
                size = -1;
            } finally {
                if (fd != null) {
                    try {
                        fd.close();
                    } catch (Exception ignore) {
                        // nothing more to release
                    }
                }
            }
        }
        // Exactly 10485760 bytes passes; one byte more fails.
        return size < 0 || size <= MAX_INSERTION_SIZE;
    }

    /**
     * Shows a message in a dialog with an OK button.
     */
    public static void showMessageDialog(Activity activity, int messageId) {
        // Showing a dialog on a finishing activity can fail with a window error, so nothing is
        // shown.
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(messageId)
                .setPositiveButton(R.string.ok, null)
                .show();
    }
}
