/*
 * Box file list meant for choosing a folder. Its adapter uses the directory row layout and
 * disables each row whose file is not a directory.
 */
package com.tf.thinkdroid.manager.online.box;

import android.content.Context;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.util.MessageHandler;
import com.tf.thinkdroid.manager.FileListAdapter;
import com.tf.thinkdroid.manager.FileListItem;
import com.tf.thinkdroid.manager.ListArrayAdapter;

public class BOXOnlineDirectoryListView extends BOXOnlineFileListView {

    public BOXOnlineDirectoryListView(Context context, MessageHandler msgHandler) {
        super(context, msgHandler);
    }

    @Override
    protected final ListArrayAdapter<FileListItem> createFileListAdapter() {
        return new DiectoryFileListAdapter(getContext());
    }

    final class DiectoryFileListAdapter extends FileListAdapter {

        public DiectoryFileListAdapter(Context context) {
            super(context, R.layout.directory_list_item_48);
        }

        /**
         * A ListView does not let the user click rows for which this returns false, so only
         * folders can be picked.
         */
        @Override
        public final boolean isEnabled(int position) {
            return getItem(position).file.isDirectory();
        }
    }
}
