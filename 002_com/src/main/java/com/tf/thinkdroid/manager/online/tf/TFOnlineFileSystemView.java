/*
 * Supplies the "webtop" parts of the generic online file system view. Listings run through
 * TFOnlineListFilesAction, with the login cast to SmbLogin, so any other login type fails the
 * cast. Cached entries are keyed by each file's id, not by its path.
 */
package com.tf.thinkdroid.manager.online.tf;

import com.tf.common.net.login.AbstractLogin;
import com.tf.common.net.login.smb.SmbLogin;
import com.tf.thinkdroid.manager.action.ListFilesAction;
import com.tf.thinkdroid.manager.action.online.tf.TFOnlineListFilesAction;
import com.tf.thinkdroid.manager.file.IFile;
import com.tf.thinkdroid.manager.online.OnlineFileSystemView;

public final class TFOnlineFileSystemView extends OnlineFileSystemView implements ListFilesAction.ListFilesListener {

    public TFOnlineFileSystemView(ListFilesAction.ListFilesListener l) {
      super(l);
    }

    @Override
    public final ListFilesAction createListFilesAction(AbstractLogin login) {
      return new TFOnlineListFilesAction((SmbLogin)login);
    }

    @Override
    public final String getIdForCache(IFile file) {
      return file.getId();
    }
    
    public final String getTag() {
      return "webtop";
    }
    
}
