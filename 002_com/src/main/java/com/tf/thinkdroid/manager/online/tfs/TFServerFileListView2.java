/*
 * Variant of the tfs file list that uses TFServerFileListAdapter and treats rows as selected
 * through each item's selected flag rather than the list's own selection. Selection is derived by
 * scanning the adapter, the current item is the first flagged one, and checkbox callbacks from the
 * adapter clear the previously checked item's flag and refresh the menu of the hosting
 * TFServerActivity. The root here is a plain folder at the server's /files/m path, with no rights
 * query. Listing failures show a message by error code and log out.
 */
package com.tf.thinkdroid.manager.online.tfs;

import android.content.Context;
import android.widget.ListView;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.util.MessageHandler;
import com.tf.thinkdroid.manager.FileListItem;
import com.tf.thinkdroid.manager.ListArrayAdapter;
import com.tf.thinkdroid.manager.ManagerPreferences;
import com.tf.thinkdroid.manager.action.event.ListFilesEvent;
import com.tf.thinkdroid.manager.file.IFile;
import com.tf.thinkdroid.manager.file.IFileSystemView;
import com.tf.thinkdroid.manager.file.online.tfs.TFServerRootFile;
import com.tf.thinkdroid.manager.online.OnlineFileListView;
import com.tf.thinkdroid.manager.online.OnlineService;
import com.tf.thinkdroid.manager.online.tfs.util.TFServerLogin;

import java.util.ArrayList;

/**
 * Class that represents the file list view and handles interaction with the
 * list
 */
public class TFServerFileListView2 extends OnlineFileListView {

    /**
     * The constructor for creating File List View
     *
     * @param context The application context
     * @param msgHandler The message handler
     */
    public TFServerFileListView2(Context context, MessageHandler msgHandler) {
        super(context, msgHandler);
    }

    @Override
    public final FileListItem getCurrentItem() {
        // Returns null when nothing is flagged; with several flagged, the earliest in list order
        // wins.
        if (getSelectedItemList().size() > 0) {
            return getSelectedItemList().get(0);
        }
        return null;
    }

    @Override
    public final void changeDirectory(IFile anewDir) {
        ((TFServerFileSystemView) fsv).setRefresh(true);
        super.changeDirectory(anewDir);
    }

    @Override
    protected final IFileSystemView createFileSystemView() {
        return new TFServerFileSystemView(this);
    }

    @Override
    protected final IFile createRootDir() {
        final OnlineService service = OnlineService.getService("tfs");
        final TFServerLogin login = (TFServerLogin) service.getLogin();
        // For a server S the root URL is S/files/m; the name is the only other property set.
        String url = login.loginServer + "/files/m";
        final TFServerRootFile dir = new TFServerRootFile(url);
        dir.setName("Storage");
        return dir;
    }

    @Override
    protected final ListArrayAdapter<FileListItem> createFileListAdapter() {
        return new TFServerFileListAdapter(getContext(), this);
    }

    @Override
    public final ArrayList<FileListItem> getSelectedItemList() {
        ArrayList<FileListItem> list = new ArrayList<FileListItem>();
        // Walks every adapter position of the inherited list widget, skipping null items, so the
        // result follows list order and is empty when nothing is flagged.
        for (int i = 0; i < listView.getCount(); i ++) {
            FileListItem item = (FileListItem) listView.getAdapter().getItem(i);
            if (item != null) {
                if (item.selected) {
                    list.add(item);
                }        
            }
        }
        return list;
    }

    @Override
    protected final OnlineService getOnlineService() {
        return OnlineService.getService("tfs");
    }

    @Override
    protected final int getSortBy() {
        final ManagerPreferences pref = ManagerPreferences.getInstance(getContext());
        return pref.getSortBy("tfs");
    }

    public final boolean isItemChecked(int position) {
        // Public wrapper so the adapter can read the inherited checked state.
        return super.isItemChecked(position);
    }
    @Override
    public final void listFilesFailed(ListFilesEvent event, int errorCode) {
        System.out.println("TFServerFileListView2 called");
        // Every branch logs out of the service; only the message depends on the code.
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
    public final void listFilesFinished(ListFilesEvent event) {
        super.listFilesFinished(event);
        msgHandler.showToast(getDirectoryPath(currentDir));
        // The menu refresh is queued through the message handler instead of running inline; the
        // context must be a TFServerActivity.
        msgHandler.post(new Runnable() {

            @Override
            public final void run() {
                final TFServerActivity activity = (TFServerActivity) getContext();
                activity.updateTopMenu();
            }
        });
    }
    /**
     * Last item checked through the adapter's checkbox; it is cleared on unselect and its flag is
     * reset when another item is checked.
     */
    private FileListItem selectedItem;

    public final void onCheckBoxSelected(int position) {
        final FileListItem item = super.getItem(position);
        ((ListView)listView).setItemChecked(position, !isItemChecked(position));
        if (selectedItem != null) {
            selectedItem.selected = false;
        }
        selectedItem = item;
        final TFServerActivity activity =  (TFServerActivity) getContext();
        activity.updateTopMenu();
    }

    public final void onCheckBoxUnselected() {
        selectedItem = null;
        final TFServerActivity activity =  (TFServerActivity) getContext();
        activity.updateTopMenu();
    }
}
