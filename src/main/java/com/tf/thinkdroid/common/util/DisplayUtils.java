package com.tf.thinkdroid.common.util;

import android.app.Activity;
import android.view.Display;

/**
 * Display helpers.
 */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    /**
     * @return the default display of the activity's window, or null when the activity has no
     *         window manager
     */
    public static Display getDisplay(Activity activity) {
        if (activity == null || activity.getWindowManager() == null) {
            return null;
        }
        return activity.getWindowManager().getDefaultDisplay();
    }
}
