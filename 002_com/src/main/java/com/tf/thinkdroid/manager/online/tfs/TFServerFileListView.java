/*
 * Lists files of the online service registered as tfs, building a root folder from the login's
 * server and adapter name and handing listing to a TFServerFileSystemView. The root's read and
 * write rights come from a server info query, with read-only as the fallback. Every listing
 * failure shows a message chosen by error code and logs out of the service, while a finished
 * listing shows the current directory path.
 */
package com.tf.thinkdroid.manager.online.tfs;

import android.content.Context;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.util.MessageHandler;
import com.tf.thinkdroid.manager.ManagerPreferences;
import com.tf.thinkdroid.manager.action.event.ListFilesEvent;
import com.tf.thinkdroid.manager.action.online.OnlineException;
import com.tf.thinkdroid.manager.file.IFile;
import com.tf.thinkdroid.manager.file.IFileSystemView;
import com.tf.thinkdroid.manager.file.online.tfs.TFServerFile;
import com.tf.thinkdroid.manager.file.online.tfs.TFServerRootFile;
import com.tf.thinkdroid.manager.online.OnlineFileListView;
import com.tf.thinkdroid.manager.online.OnlineService;
import com.tf.thinkdroid.manager.online.tfs.util.TFServerLogin;

/**
 * Class that represents the file list view and handles interaction with the
 * list
 */
public class TFServerFileListView extends OnlineFileListView {

    public TFServerFileListView(Context context, MessageHandler msgHandler) {
        super(context, msgHandler);
    }

    public void changeDirectory(IFile anewDir) {
        ((TFServerFileSystemView) fsv).setRefresh(true);
        // The file system view is marked for refresh before the inherited directory change runs;
        // the cast assumes the view made by createFileSystemView.
        super.changeDirectory(anewDir);
    }

    @Override
    protected final IFileSystemView createFileSystemView() {
        return new TFServerFileSystemView(this);
    }

    @Override
    protected final IFile createRootDir() {
        TFServerLogin login = (TFServerLogin) OnlineService.getService("tfs").getLogin();
        // For a server S and adapter A the root URL is S/api/A/.
        String url = login.loginServer  + "/api/" + login.requester.getAdapter() + "/";
        TFServerRootFile dir = new TFServerRootFile(url);
        dir.setName("Storage");
        dir.setPath("");
        dir.setFileIndex(-1);
        dir.setDirectory(true);
        try {
            // Asks the requester about the empty path and copies the answer's read and write flags
            // onto the root.
            TFServerFile rootFileOfZimbra = (TFServerFile) login.requester.info("","");
            dir.setRead(rootFileOfZimbra.isRead());
            dir.setWrite(rootFileOfZimbra.isWrite());
        } catch (OnlineException e) {
            // If that query fails, the root stays browsable but not writable.
            dir.setRead(true);
            dir.setWrite(false);
        }
        return dir;
    }

    @Override
    protected final int getSortBy() {
        return ManagerPreferences.getInstance(getContext()).getSortBy("tfs");
    }

    @Override
    public final void listFilesFailed(ListFilesEvent event, int errorCode) {
        // Only the message differs between codes: 2 shows the logged-out text, 1 connection
        // refused, 503 service unavailable, anything else a generic failure.
        switch (errorCode) {
            case 2:
                msgHandler.showToast(R.string.msg_loggedout_from_server);
                OnlineService.getService("tfs").logout();
                break;
            case 1:
                msgHandler.showToast(R.string.msg_connection_refused);
                OnlineService.getService("tfs").logout();
                break;
            case 503:
                msgHandler.showToast(R.string.msg_service_unavailable);
                OnlineService.getService("tfs").logout();
                break;
            default:
                msgHandler.showToast(R.string.msg_listfiles_failed);
                OnlineService.getService("tfs").logout();
        }
    }

    @Override
    protected final OnlineService getOnlineService() {
        return OnlineService.getService("tfs");
    }

    @Override
    public void listFilesFinished(ListFilesEvent e) {
        super.listFilesFinished(e);
        msgHandler.showToast(getDirectoryPath(currentDir));
    }
}
