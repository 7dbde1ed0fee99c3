/*
 * A directory picker built on the server file list: it swaps in an adapter that draws rows with
 * the directory_list_item_48 layout. File rows still appear in the list but report themselves
 * disabled, so the ListView ignores clicks on them.
 */
package com.tf.thinkdroid.manager.online.tfs;

import android.content.Context;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.util.MessageHandler;
import com.tf.thinkdroid.manager.FileListAdapter;
import com.tf.thinkdroid.manager.FileListItem;
import com.tf.thinkdroid.manager.ListArrayAdapter;

/**
 * Directory list view for TFServer; only directories are selectable.
 */
public class TFServerDirectoryListView extends TFServerFileListView {

  public TFServerDirectoryListView(Context context, MessageHandler msgHandler) {
    super(context, msgHandler);
  }

  @Override
  protected final ListArrayAdapter<FileListItem> createFileListAdapter() {
    // Each call builds a new adapter from this view's context.
    return new DiectoryFileListAdapter(getContext());
  }

  final class DiectoryFileListAdapter extends FileListAdapter {

    public DiectoryFileListAdapter(Context context) {
      super(context, R.layout.directory_list_item_48);
    }

    @Override
    public final boolean isEnabled(int position) {
      // A row is enabled exactly when its item's file is a directory; getItem must return a
      // non-null item for the position.
      FileListItem item = getItem(position);
      return item.file.isDirectory();
    }

  }

}
