/*
 * Decides which local files a listing shows, hiding hidden files unless the user preference allows
 * them.
 */
package com.tf.thinkdroid.manager.local;

import android.content.Context;

import com.tf.thinkdroid.manager.ManagerPreferences;
import com.tf.thinkdroid.manager.ManagerUtils;
import com.tf.thinkdroid.manager.file.IFile;
import com.tf.thinkdroid.manager.file.IFileFilter;
import com.tf.thinkdroid.manager.file.local.LocalFile;

public final class LocalFileFilter
        implements IFileFilter
{
    private Context context;

    public LocalFileFilter(Context context) {
        this.context = context;
    }

    @Override
    public final boolean accept(IFile file) {
        // Only LocalFile instances may be passed; any other IFile fails this cast.
        LocalFile localFile = (LocalFile)file;

        // Read on every call, so a changed preference applies to the next listing without creating
        // a new filter.
        boolean showHiddenFile = ManagerPreferences.getInstance(context).showHiddenFiles();

        if (!showHiddenFile) {
            // Either the file system's hidden flag or ManagerUtils' path test is enough to hide a
            // file.
            if (localFile.isHidden() || ManagerUtils.isHiddenFile(localFile.getPath())) {
                return false;
            }
        }
        return true;
    }
}
