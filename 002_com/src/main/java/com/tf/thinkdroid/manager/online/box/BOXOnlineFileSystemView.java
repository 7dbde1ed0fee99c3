/*
 * Box listing backend for the shared online file system view. It builds each list action from the
 * auth token of a BOXLogin, keys cached listings by directory id and reports the tag "boxnet".
 */
package com.tf.thinkdroid.manager.online.box;

import com.tf.common.net.login.AbstractLogin;
import com.tf.thinkdroid.manager.action.ListFilesAction;
import com.tf.thinkdroid.manager.action.box.BOXOnlineListFilesAction;
import com.tf.thinkdroid.manager.action.box.util.BOXLogin;
import com.tf.thinkdroid.manager.file.IFile;
import com.tf.thinkdroid.manager.online.OnlineFileSystemView;

public final class BOXOnlineFileSystemView extends OnlineFileSystemView implements ListFilesAction.ListFilesListener {

    public BOXOnlineFileSystemView(ListFilesAction.ListFilesListener listener) {
        super(listener);
    }

    @Override
    public final ListFilesAction createListFilesAction(AbstractLogin login) {
        // The login must be a BOXLogin, or the cast throws ClassCastException.
        return new BOXOnlineListFilesAction(((BOXLogin) login).auth_token);
    }

    @Override
    public final String getIdForCache(IFile dir) {
        return dir.getId();
    }

    @Override
    public final String getTag() {
        return "boxnet";
    }
}
