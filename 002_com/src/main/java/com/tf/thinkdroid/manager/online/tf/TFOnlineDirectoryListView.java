/*
 * List of "webtop" folders in which only directory rows are enabled. It reuses
 * TFOnlineFileListView for listing and swaps in an adapter whose isEnabled is true only for items
 * whose file is a directory, so file rows are shown but can't be chosen.
 */
package com.tf.thinkdroid.manager.online.tf;

import android.content.Context;

import com.tf.thinkdroid.common.util.MessageHandler;
import com.tf.thinkdroid.manager.FileListAdapter;
import com.tf.thinkdroid.manager.FileListItem;
import com.tf.thinkdroid.manager.ListArrayAdapter;

public class TFOnlineDirectoryListView extends TFOnlineFileListView {

    public TFOnlineDirectoryListView(final Context context,
            final MessageHandler msgHandler) {
        super(context, msgHandler);
    }

    @Override
    protected final ListArrayAdapter<FileListItem> createFileListAdapter() {
        return new DiectoryFileListAdapter(getContext());
    }

    final class DiectoryFileListAdapter extends FileListAdapter {

        public DiectoryFileListAdapter(final Context context) {
            super(context);
        }

        @Override
        public final boolean isEnabled(int position) {
            // The item's file must not be null, or this throws.
            return getItem(position).file.isDirectory();
        }
    }
}
