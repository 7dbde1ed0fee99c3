/*
 * Base file list for the "webtop" online service. It supplies the file-system view, the service,
 * the sort preference and a root directory whose URL comes from the logged-in domain. Each
 * directory change sets the file-system view's refresh flag first, and each finished listing shows
 * the current path in a toast. It is not final, so TFOnlineDirectoryListView can swap in its own
 * adapter.
 */
package com.tf.thinkdroid.manager.online.tf;

import android.content.Context;

import com.tf.common.net.login.smb.SmbLogin;
import com.tf.thinkdroid.common.util.MessageHandler;
import com.tf.thinkdroid.manager.ManagerPreferences;
import com.tf.thinkdroid.manager.action.event.ListFilesEvent;
import com.tf.thinkdroid.manager.file.IFile;
import com.tf.thinkdroid.manager.file.IFileSystemView;
import com.tf.thinkdroid.manager.file.online.tf.TFOnlineRootFile;
import com.tf.thinkdroid.manager.online.OnlineFileListView;
import com.tf.thinkdroid.manager.online.OnlineService;

public class TFOnlineFileListView extends OnlineFileListView {

    public TFOnlineFileListView(Context context, MessageHandler msgHandler) {
        super(context, msgHandler);
    }

    /**
     * Sets the refresh flag before the inherited directory change, as the Google list does.
     */
    @Override
    public void changeDirectory(IFile pos) {
        ((TFOnlineFileSystemView) fsv).setRefresh(true);
        super.changeDirectory(pos);
    }

    @Override
    protected final IFileSystemView createFileSystemView() {
        return new TFOnlineFileSystemView(this);
    }

    @Override
    protected final IFile createRootDir() {
        // The service login must be an SmbLogin with its login info filled, so this needs a
        // completed login. The root is the domain URL plus "/files/m"; for example, a domain URL
        // "X" gives "X/files/m".
        SmbLogin login = (SmbLogin) OnlineService.getService("webtop").getLogin();
        String url = login.loginInfo.getLoginDomain().url + "/files/m";
        return new TFOnlineRootFile(url);
    }

    @Override
    protected final OnlineService getOnlineService() {
        return OnlineService.getService("webtop");
    }

    @Override
    protected final int getSortBy() {
        return ManagerPreferences.getInstance(getContext()).getSortBy("webtop");
    }

    @Override
    public void listFilesFinished(ListFilesEvent event) {
        super.listFilesFinished(event);
        // The toast shows the path of the directory just listed, after the inherited handling has
        // run.
        msgHandler.showToast(getDirectoryPath(currentDir));
    }
}
