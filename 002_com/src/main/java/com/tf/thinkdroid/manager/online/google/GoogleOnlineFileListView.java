/*
 * Shows the Google online file list. It supplies the adapter, file-system view, root directory,
 * service and sort order that the inherited OnlineFileListView needs, and adds a check-box
 * selection on top. Selection is read back from each adapter item's selected flag, so
 * getSelectedItemList and getCurrentItem reflect whatever the check-box callbacks and adapter have
 * set. The refresh flag is set before each directory change. After each finished listing, the
 * current path is shown in a toast and the activity's top menu is refreshed. The context must be a
 * GoogleOnlineActivity, because several methods cast to it.
 */
package com.tf.thinkdroid.manager.online.google;

import android.content.Context;
import android.widget.ListView;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.util.AndroidUtils;
import com.tf.thinkdroid.common.util.MessageHandler;
import com.tf.thinkdroid.manager.FileListItem;
import com.tf.thinkdroid.manager.ListArrayAdapter;
import com.tf.thinkdroid.manager.ManagerPreferences;
import com.tf.thinkdroid.manager.action.event.ListFilesEvent;
import com.tf.thinkdroid.manager.file.IFile;
import com.tf.thinkdroid.manager.file.IFileSystemView;
import com.tf.thinkdroid.manager.file.online.google.GoogleRootFile;
import com.tf.thinkdroid.manager.online.OnlineFileListView;
import com.tf.thinkdroid.manager.online.OnlineService;

import java.util.ArrayList;
import java.util.Date;

public class GoogleOnlineFileListView extends OnlineFileListView {

    /* field for check box implementation. */
    private FileListItem selectedItem;

    public GoogleOnlineFileListView(final Context context, final MessageHandler msgHandler) {
        super(context, msgHandler);
    }

    @Override
    protected final ListArrayAdapter<FileListItem> createFileListAdapter() {
        return new GoogleOnlineFileListAdapter(getContext(), this);
    }

    @Override
    protected final IFileSystemView createFileSystemView() {
        return new GoogleOnlineFileSystemView(this);
    }

    @Override
    public final IFile createRootDir() {
        return GoogleRootFile.getInstance();
    }

    /**
     * Sets the refresh flag on the file-system view before the inherited directory change runs, so
     * the flag is already in place for that change.
     */
    @Override
    public final void changeDirectory(IFile pos) {
        ((GoogleOnlineFileSystemView) fsv).setRefresh(true);
        super.changeDirectory(pos);
    }

    @Override
    protected final OnlineService getOnlineService() {
        // "google" is the key the service is registered under; the same key picks the sort
        // preference below and is the file-system view's tag.
        return OnlineService.getService("google");
    }

    @Override
    protected final int getSortBy() {
        return ManagerPreferences.getInstance(getContext()).getSortBy("google");
    }

    @Override
    public final ArrayList<FileListItem> getSelectedItemList() {
        ArrayList<FileListItem> selectedItemList = new ArrayList<FileListItem>();
        // Walks every adapter row, not only the visible ones, and collects the items whose
        // selected flag is true, skipping null items; the result is empty when nothing is ticked.
        for (int i = 0; i < listView.getCount(); i++) {
            FileListItem item = (FileListItem) listView.getAdapter().getItem(i);
            if (item != null && item.selected) {
                selectedItemList.add(item);
            }
        }
        
        return selectedItemList;
    }

    @Override
    public final FileListItem getCurrentItem() {
        ArrayList<FileListItem> selectedItemList = getSelectedItemList();
        // Returns the first selected item in list order, or null when none is selected; for
        // example, with rows 2 and 5 ticked it returns the item of row 2.
        return selectedItemList.size() > 0 ? selectedItemList.get(0) : null;
    }

    /**
     * Toggles the ListView's checked state for the row, clears the selected flag of the item
     * ticked before, remembers the new item and then updates the activity's top menu.
     */
    public final void onCheckBoxSelected(int position) {
        FileListItem item = getItem(position);

        ((ListView) listView).setItemChecked(position, !isItemChecked(position));

        if (selectedItem != null) {
            selectedItem.selected = false;
        }
        selectedItem = item;

        ((GoogleOnlineActivity) getContext()).updateTopMenu();
    }

    /**
     * Forgets the remembered item without touching any item's selected flag, then updates the top
     * menu so it matches the new selection.
     */
    public final void onCheckBoxUnselected() {
        selectedItem = null;
        ((GoogleOnlineActivity) getContext()).updateTopMenu();
    }

    @Override
    public final String getFileDescription(IFile file) {
        // A null file gets the "directory" string; any other file is described by its
        // last-modified time, formatted by AndroidUtils.formatDateAndTime.
        if (file == null) {
            return getString(R.string.directory);
        }
        Context context = getContext();
        String lastModified = AndroidUtils.formatDateAndTime(context, new Date(file.getLastModified()));
        return lastModified;
    }

    @Override
    public final void listFilesFinished(ListFilesEvent event) {
        super.listFilesFinished(event);
        // The toast shows the path of the directory that was just listed, after the inherited
        // handling has finished.
        msgHandler.showToast(getDirectoryPath(currentDir));

        /* refresh the top menu through the message handler */
        msgHandler.post(new Runnable() {
            // The menu update is posted to the message handler instead of being called here, so it
            // runs as a separate queued task.
            public void run() {
                ((GoogleOnlineActivity) getContext()).updateTopMenu();
            }
        });
    }

    /**
     * The list is this view itself (FileListView is a ListView), so the check state is the one
     * the ListView keeps, as in the other online lists.
     */
    public final boolean isItemChecked(int position) {
        return super.isItemChecked(position);
    }
}
