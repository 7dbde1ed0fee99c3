/*
 * Supplies the tfs-specific pieces of an online file system view: listing actions built from the
 * login, which must be a TFServerLogin, cache keys equal to each file's path, and the tag tfs. The
 * listener passed in is handed to the inherited view.
 */
package com.tf.thinkdroid.manager.online.tfs;

import com.tf.common.net.login.AbstractLogin;
import com.tf.thinkdroid.manager.action.ListFilesAction;
import com.tf.thinkdroid.manager.action.online.tfs.TFServerListFilesAction;
import com.tf.thinkdroid.manager.file.IFile;
import com.tf.thinkdroid.manager.online.OnlineFileSystemView;
import com.tf.thinkdroid.manager.online.tfs.util.TFServerLogin;

/**
 * This class represents the FileSystemView, basically used to store the files
 * in a directory and can retrieve a particular file.
 *
 */
public final class TFServerFileSystemView
extends OnlineFileSystemView
implements ListFilesAction.ListFilesListener {
    public TFServerFileSystemView(ListFilesAction.ListFilesListener listener) {
        super(listener);
    }

    @Override
    public final ListFilesAction createListFilesAction(AbstractLogin login) {
        return new TFServerListFilesAction((TFServerLogin) login);
    }

    @Override
    public final String getIdForCache(IFile file) {
        return file.getPath();
    }

    @Override
    public final String getTag() {
        return "tfs";
    }
}
