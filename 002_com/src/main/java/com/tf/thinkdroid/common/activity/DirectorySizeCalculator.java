/*
 * Worker thread that adds up the lengths of all files below a directory. It stores the total,
 * formatted for display, in a FileProperty and then asks FilePropertiesActivity to refresh its
 * list on the UI thread.
 */
package com.tf.thinkdroid.common.activity;

import android.text.format.Formatter;

import java.io.File;

/**
 * This class is the thread calculate size of directory.
 */
final class DirectorySizeCalculator extends Thread {

    private File dir;
    private FileProperty property;
    private final FilePropertiesActivity filePropertiesActivity;

    /**
     * constructor
     * @param parentActivity
     * @param file directory
     * @param p property
     */
    public DirectorySizeCalculator(final FilePropertiesActivity parentActivity, final File file,
            final FileProperty p) {
        this.filePropertiesActivity = parentActivity;
        this.dir = file;
        this.property = p;

    }

    /**
     * Recurses through subdirectories and adds only file lengths. A directory whose listing is
     * null counts as 0, so unreadable parts shrink the total rather than fail.
     */
    private long cacluateFileSize(final File directory) {
        long result = 0L;
        File[] childFile = directory.listFiles();
        if (childFile != null) {
            for (File f : childFile) {
                if (f.isDirectory()) {
                    result = result + cacluateFileSize(f);
                } else {
                    result += f.length();
                }
            }
        }
        return result;
    }

    @Override
    public final void run() {
        // For a path that is not a directory, nothing is computed or refreshed.
        if (dir.isDirectory()) {
            long size = cacluateFileSize(dir);
            // The value is written from this thread before the refresh is posted.
            property.value = Formatter.formatFileSize(filePropertiesActivity, size);
            // An interrupt only suppresses the refresh. The walk does not check it, and the value
            // is still set.
            if (!this.isInterrupted()) {
                filePropertiesActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The refresh is skipped if the activity is finishing or its list no
                        // longer exists.
                        if (filePropertiesActivity.isFinishing() ||
                                filePropertiesActivity.listView == null) {

                        } else {
                            FilePropertiesActivity
                                    .notifyListDataSetChanged(filePropertiesActivity.listView);
                        }
                    }
                });
            }
        }
    }
}
