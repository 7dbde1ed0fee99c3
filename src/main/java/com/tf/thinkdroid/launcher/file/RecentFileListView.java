package com.tf.thinkdroid.launcher.file;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.tf.thinkdroid.common.provider.RecentFilesProvider;
import com.tf.thinkdroid.common.util.MessageHandler;
import com.tf.thinkdroid.manager.FileListItem;
import com.tf.thinkdroid.manager.FileListView;
import com.tf.thinkdroid.manager.ListArrayAdapter;
import com.tf.thinkdroid.manager.action.ListFilesAction;
import com.tf.thinkdroid.manager.action.event.ListFilesEvent;
import com.tf.thinkdroid.manager.file.IFile;
import com.tf.thinkdroid.manager.file.IFileFilter;
import com.tf.thinkdroid.manager.file.IFileSystemView;
import com.tf.thinkdroid.manager.file.local.LocalFile;
import com.tf.thinkdroid.manager.recent.RecentFileListAdapter;

import java.io.File;
import java.util.ArrayList;

/**
 * The list of the recently opened documents, as the recent files provider keeps them; each row
 * has a button that takes the document off the list (the file itself stays).
 */
public class RecentFileListView extends FileListView implements IFileSystemView,
        ListFilesAction.ListFilesListener {

    protected MessageHandler msgHandler;

    public RecentFileListView(Context context, MessageHandler msgHandler) {
        super(context);
        this.msgHandler = msgHandler;
    }

    @Override
    protected ListArrayAdapter<FileListItem> createFileListAdapter() {
        return new RecentFileListAdapter(getContext(), new ArrayList<FileListItem>(), this);
    }

    @Override
    public FileListItem createFileListItem() {
        return new FileListItem();
    }

    @Override
    protected IFileSystemView createFileSystemView() {
        // The view is its own file system view: listFiles below reads the provider, not a
        // directory.
        return this;
    }

    /**
     * The recent list has no directories; its "root" is the local home directory.
     */
    @Override
    protected IFile createRootDir() {
        return new LocalFile(com.tf.thinkdroid.common.util.FileUtils.getLocalHomeDirPath());
    }

    @Override
    protected IFileFilter getFileFilter() {
        // No filter is used; listFiles ignores the filter it is given.
        return null;
    }

    /**
     * The recent list is kept newest first, as the provider gives it.
     */
    @Override
    protected int getSortBy() {
        return SORT_BY_DATE;
    }

    /**
     * Reads the recent files from the provider, newest first; those taken off the list (state 2)
     * are left out.
     */
    @Override
    public void listFiles(IFile parent, IFileFilter filter) {
        ListFilesEvent event = new ListFilesEvent(parent, filter);
        // Everything runs on the calling thread, so the list is filled before listFiles returns.
        listFilesStarted(event);
        ArrayList<IFile> files = new ArrayList<IFile>();
        // "state<>2" leaves out rows taken off the list; a null sort order keeps the provider's
        // own order.
        Cursor c = getContext().getContentResolver().query(RecentFilesProvider.getContentUri(getContext()),
                new String[] { "file_path" }, "state<>?", new String[] { "2" }, null);
        if (c != null) {
            try {
                while (c.moveToNext()) {
                    String path = c.getString(0);
                    // Provider rows without a path are skipped.
                    if (path != null) {
                        files.add(new LocalFile(path));
                    }
                }
            } finally {
                // Closed in finally, so the cursor is released even if reading a row throws.
                c.close();
            }
        }
        event.files = files;
        listFilesFinished(event);
    }

    public void listFilesStarted(ListFilesEvent event) {
    }

    public void listFilesFailed(ListFilesEvent event, int errorCode) {
        showEmptyView();
    }

    public void listFilesUpdated(ListFilesEvent event) {
    }

    /**
     * Fills the list; a document whose file is gone stays listed, disabled.
     */
    public void listFilesFinished(ListFilesEvent event) {
        clear();
        // A null or empty result shows the empty view instead of the list.
        if (event.files == null || event.files.isEmpty()) {
            showEmptyView();
        } else {
            for (IFile file : event.files) {
                addItem(createFileItem(file));
            }
            setVisibility(VISIBLE);
            emptyView.setVisibility(GONE);
        }
        notifyDataSetChanged();
    }

    /**
     * @return whether the file of the row still exists.
     */
    public boolean isFileExists(int position) {
        IFile file = getItem(position).file;
        // Only an IFile that is also a java.io.File can be checked; any other kind of file counts
        // as gone.
        return file instanceof File && ((File) file).exists();
    }

    /**
     * Takes the document of the row {@code position} off the recent list.
     */
    public void onDeleteClick(int position) {
        FileListItem item = getItem(position);
        Uri uri = RecentFilesProvider.getContentUri(getContext());
        // Deletes by path, so every provider row with this path is removed, whatever its state.
        getContext().getContentResolver().delete(uri, "file_path" + "=?",
                new String[] { item.file.getPath() });
        removeItem(item);
        notifyDataSetChanged();
        // Once the last row is gone, the empty view takes the list's place.
        if (getCount() == 0) {
            showEmptyView();
        }
    }
}
