/*
 * Box file listing tied to the cached "boxnet" service. The root is a directory whose path is "0"
 * and whose name is "/". Listings come through a BOXOnlineFileSystemView, and the sort order comes
 * from the "boxnet" preferences. After each listing it shows the current path as a toast and posts
 * an update of the activity's top menu.
 */
package com.tf.thinkdroid.manager.online.box;

import android.content.Context;

import com.tf.thinkdroid.common.util.MessageHandler;
import com.tf.thinkdroid.manager.ManagerPreferences;
import com.tf.thinkdroid.manager.action.event.ListFilesEvent;
import com.tf.thinkdroid.manager.file.IFile;
import com.tf.thinkdroid.manager.file.IFileSystemView;
import com.tf.thinkdroid.manager.file.box.BOXOnlineFile;
import com.tf.thinkdroid.manager.online.IOnlineActivity;
import com.tf.thinkdroid.manager.online.OnlineFileListView;
import com.tf.thinkdroid.manager.online.OnlineService;

public class BOXOnlineFileListView extends OnlineFileListView {

    public BOXOnlineFileListView(Context context, MessageHandler msgHandler) {
        super(context, msgHandler);
    }

    @Override
    public void changeDirectory(IFile dir) {
        ((BOXOnlineFileSystemView) fsv).setRefresh(true);
        super.changeDirectory(dir);
    }

    @Override
    protected final IFileSystemView createFileSystemView() {
        return new BOXOnlineFileSystemView(this);
    }

    @Override
    protected final IFile createRootDir() {
        BOXOnlineFile ufile = new BOXOnlineFile();
        ufile.path = "0";
        ufile.name = "/";
        ufile.isDirectory = true;
        return ufile;
    }

    @Override
    protected final OnlineService getOnlineService() {
        return OnlineService.getService("boxnet");
    }

    @Override
    protected final int getSortBy() {
        return ManagerPreferences.getInstance(getContext()).getSortBy("boxnet");
    }

    @Override
    public void listFilesFinished(ListFilesEvent evt) {
        super.listFilesFinished(evt);
        msgHandler.showToast(getDirectoryPath(currentDir));

        final Context context = getContext();
        if (context instanceof IOnlineActivity) {
            // updateTopMenu is posted through msgHandler rather than called directly from this
            // listing callback, and only when the context is an IOnlineActivity.
            msgHandler.post(new Runnable() {

                @Override
                public void run() {
                    ((IOnlineActivity) context).updateTopMenu();
                }
            });
        }
    }
}
