package com.tf.thinkdroid.common.activity;

import com.tf.common.drm.DRMException;

/**
 * Reads the properties of the file shown by a {@link FilePropertiesActivity} off the UI thread,
 * by the kind the activity found (0 OLE2 compound file, 1 Open XML package, 3 DRM file, other:
 * plain file), and then updates the list.
 */
final class FilePropertiesListUpdater extends Thread {

    private final FilePropertiesActivity activity;

    FilePropertiesListUpdater(FilePropertiesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // beforeListUpdate always runs first, and the finally pairs it with endListUpdate even
        // when a reader throws.
        activity.beforeListUpdate();
        try {
            switch (activity.type) {
                case 0:
                    activity.initOleCompoundFileProperties();
                    break;
                case 1:
                    activity.initOpenxmlFileProperties();
                    break;
                case 3:
                    try {
                        activity.initDRMFileProperties();
                    } catch (DRMException e) {
                        e.printStackTrace();
                        activity.initBasicFileProperties();
                    }
                    break;
                // A type of 2 or any other value not listed also lands here.
                default:
                    activity.initBasicFileProperties();
                    break;
            }
            // This is skipped when a reader throws a runtime exception; endListUpdate still runs.
            activity.updateProps();
        } finally {
            activity.endListUpdate();
        }
    }
}
