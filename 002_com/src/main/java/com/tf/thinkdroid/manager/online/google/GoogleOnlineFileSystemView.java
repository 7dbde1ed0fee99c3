/*
 * Supplies the Google-specific parts of the online file-system view. Listing requests go through a
 * GoogleListFilesAction built on the docs service of the registered "google" service. Cached
 * entries are keyed by each file's Google id.
 */
package com.tf.thinkdroid.manager.online.google;

import com.tf.common.net.login.AbstractLogin;
import com.tf.thinkdroid.manager.action.ListFilesAction;
import com.tf.thinkdroid.manager.action.online.google.GoogleListFilesAction;
import com.tf.thinkdroid.manager.file.IFile;
import com.tf.thinkdroid.manager.file.online.google.GoogleFile;
import com.tf.thinkdroid.manager.online.OnlineFileSystemView;
import com.tf.thinkdroid.manager.online.OnlineService;

public final class GoogleOnlineFileSystemView extends OnlineFileSystemView implements
        ListFilesAction.ListFilesListener {

    public GoogleOnlineFileSystemView(ListFilesAction.ListFilesListener listFilesListener) {
        super(listFilesListener);
    }

    @Override
    public final ListFilesAction createListFilesAction(AbstractLogin login) {
        // The login argument is not used; the docs service comes from the registered service,
        // which creates it in createLogin, so login setup must run first.
        GoogleOnlineService service = (GoogleOnlineService) OnlineService.getService("google");
        return new GoogleListFilesAction(service.getDocsService());
    }

    @Override
    public final String getTag() {
        return "google";
    }

    @Override
    public final String getIdForCache(IFile file) {
        // The cast means every file handed in must be a GoogleFile; any other IFile throws
        // ClassCastException.
        return ((GoogleFile) file).getId();
    }
}
