/*
 * Box file list whose selection lives in the items' selected flags instead of the list's
 * positions. onCheckBoxSelected unflags the previously chosen item so only one stays selected, and
 * both checkbox callbacks refresh the activity's top menu. Because of this, the context must be an
 * IOnlineActivity.
 */
package com.tf.thinkdroid.manager.online.box;

import android.content.Context;
import android.widget.ListView;

import com.tf.thinkdroid.common.util.MessageHandler;
import com.tf.thinkdroid.manager.FileListItem;
import com.tf.thinkdroid.manager.ListArrayAdapter;
import com.tf.thinkdroid.manager.online.IOnlineActivity;

import java.util.ArrayList;

public class BOXOnlineFileListView2 extends BOXOnlineFileListView {

    private FileListItem selectedItem;

    public BOXOnlineFileListView2(Context context, MessageHandler msgHandler) {
        super(context, msgHandler);
    }

    @Override
    protected final ListArrayAdapter<FileListItem> createFileListAdapter() {
        return new BOXOnlineFileListAdapter(getContext(), this);
    }


    @Override
    public final FileListItem getCurrentItem() {
        // The first flagged item, or null when nothing is selected; the list is scanned twice when
        // an item exists.
        return (getSelectedItemList().size() > 0) ? getSelectedItemList().get(0) : null;
    }

    @Override
    public final ArrayList<FileListItem> getSelectedItemList() {
        // Walks every adapter item on each call and collects those whose selected flag is set;
        // null items are skipped.
        ArrayList<FileListItem> itemList = new ArrayList<FileListItem>();
        for (int i = 0; i < listView.getCount(); i++) {
            FileListItem item = (FileListItem) listView.getAdapter().getItem(i);
            if (item != null && item.selected) {
                itemList.add(item);
            }
        }
        return itemList;
    }

    public final boolean isItemChecked(int position) {
        return super.isItemChecked(position);
    }

    public final void onCheckBoxSelected(int position) {
        FileListItem item = super.getItem(position);
        ((ListView) listView).setItemChecked(position, !isItemChecked(position));// toggle the check state; only one item stays selected
        // Unflags the previous choice, so picking B after A leaves only B selected.
        if (selectedItem != null) {
            selectedItem.selected = false;
        }
        selectedItem = item;
        ((IOnlineActivity) getContext()).updateTopMenu();
    }

    public final void onCheckBoxUnselected() {
        // Forgets the remembered item; the adapter has already cleared its flag.
        selectedItem = null;
        ((IOnlineActivity) getContext()).updateTopMenu();
    }
}
