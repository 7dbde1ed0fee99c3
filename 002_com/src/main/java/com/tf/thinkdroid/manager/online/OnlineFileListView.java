/*
 * Shows the contents of an online directory as a list, rebuilding the rows from list-files
 * callbacks. Tapping a file opens its context menu instead of opening the file. The subclass
 * supplies the OnlineService, which is used to log out when the server reports that the session is
 * gone. listFilesFinished builds the rows on the calling thread and posts the actual list update
 * to the MessageHandler.
 */
package com.tf.thinkdroid.manager.online;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.util.MessageHandler;
import com.tf.thinkdroid.manager.FileListItem;
import com.tf.thinkdroid.manager.FileListView;
import com.tf.thinkdroid.manager.action.ListFilesAction;
import com.tf.thinkdroid.manager.action.event.ListFilesEvent;
import com.tf.thinkdroid.manager.file.IFile;
import com.tf.thinkdroid.manager.file.IFileFilter;

import java.util.ArrayList;

/**
 * The abstract base of the online file list views.
 */
public abstract class OnlineFileListView extends FileListView 
                implements ListFilesAction.ListFilesListener {   
    private OnlineService onlineService;
    protected MessageHandler msgHandler;

    /**
     * getOnlineService is abstract and is called from this constructor, before any subclass field
     * initializers run, so implementations must not rely on the subclass's instance fields.
     */
    public OnlineFileListView(Context context, MessageHandler msgHandler) {
        super(context);
        this.msgHandler = msgHandler;
        
        this.onlineService = getOnlineService();
    }

    /**
     * Builds a slash path from the directory's ancestor names and leaves out the root's own name.
     * For c inside b inside the root, the names are collected as [c, b, root]. The loop prepends
     * c/ and then b/ to give b/c/, and trimming the trailing slash yields /b/c. A directory with
     * no parent returns just its name.
     */
    protected static String getDirectoryPath(IFile dir) {
        String path;
        if (dir.getParentIFile() == null) {
            path = dir.getName(); // be simple path	
        } else {
            ArrayList<String> nameList = new ArrayList<String>();
            
            while (dir != null) {                
                nameList.add(dir.getName());
                dir = dir.getParentIFile();                
            }
            
            String pathTemp = "";
            
            for (int i = 0; i < nameList.size() - 1; i++) {    //The last one is the root
                pathTemp = nameList.get(i) + "/" + pathTemp;
            }        
            path = "/" + pathTemp;
            
            if(path.endsWith("/")) {
                path = path.substring(0, path.length() - 1);
            }
        }        
        return path;
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see com.tf.thinkdroid.manager.FileListView#getFileFilter()
     */
    @Override
    protected final IFileFilter getFileFilter() { 
        // Returns no filter, so every listed file becomes a row.
        return null;
    }

    protected abstract OnlineService getOnlineService();

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.tf.thinkdroid.manager.FileListView#getRelativeRootDir()
     */
    @Override
    public final String getRelativeRootDir() { 
        // Requires currentDir to be set, since the path is built from it and its ancestors.
        return OnlineFileListView.getDirectoryPath(currentDir);        
    }
    
    /**
     * A not-logged-in failure only logs out and leaves the list as it is. The other failures also
     * show the empty view, on the handler's thread.
     */
    public void listFilesFailed(ListFilesEvent result, int reason) {
        if(reason == 2) { // not logged in
            msgHandler.showToast(R.string.msg_loggedout_from_server);
            onlineService.logout();
        } else if (reason == 1) { // connection refused
            msgHandler.showToast(R.string.msg_connection_refused);
            msgHandler.post(new Runnable() {
                public final void run() {
                    showEmptyView();
                }
            });            
        } else {
            msgHandler.showToast(R.string.msg_listfiles_failed);
            msgHandler.post(new Runnable() {
                public final void run() {
                    showEmptyView();
                }
            });
        }
    }

    public void listFilesFinished(ListFilesEvent result) {
        ArrayList<IFile> files = result.files;
        final ArrayList<FileListItem> items = new ArrayList<FileListItem>();
        // Non-root directories get an up-directory row first, so their list is never empty even
        // when the directory has no files.
        if (currentDir.getParentIFile() != null) {
            items.add(createUpDirectoryItem(currentDir));
        }
        if (files != null) {
            for (int i = 0; i < files.size(); i++) {
                items.add(createFileItem(files.get(i)));
            }
        }

        // Replacing the list contents is posted, so it runs on the handler's thread. Rows are
        // sorted after they are all added, and the empty view is shown only when there are no rows
        // at all.
        msgHandler.post(new Runnable() {
            public final void run() {
                clear();
                if (items.size() <= 0) {
                    showEmptyView();
                } else {
                    for (FileListItem item : items) {
                        addItem(item);
                    }
                    sort();
                }
                notifyDataSetChanged();
                requestFocus();
            }
        });

    }

    public void listFilesStarted(ListFilesEvent result) {
        // do nothing
    }

    public final void listFilesUpdated(ListFilesEvent result) {
        // do nothing
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.tf.thinkdroid.manager.FileListView#onFileItemClick(android.widget.
     * AdapterView, android.view.View, int, long)
     */
    @Override
    public void onFileItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Selecting a row opens its context menu, whose actions are handled by the menu listener.
        listView.showContextMenuForChild(view);        
    }
}
