/*
 * Turns FileListItem entries into checkable rows for TFServerFileListView2, caching each row's
 * child views in a ViewHolder kept as the view tag. The item's selected flag decides what the
 * checkbox shows, and the checkbox carries its row position as a tag. A click flips that flag,
 * tells the list view, which tracks the last checked item, and then asks it to redraw.
 */
package com.tf.thinkdroid.manager.online.tfs;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.manager.FileListItem;
import com.tf.thinkdroid.manager.ListArrayAdapter;
import com.tf.thinkdroid.manager.ViewHolder;

/**
 * This is the adapter class for file list view.
 */
public final class TFServerFileListAdapter
extends ListArrayAdapter<FileListItem> {

    //------------------------------------------------------------------------
    // Constructors
    //------------------------------------------------------------------------

    /**
     * Creates a new instance with the specified <code>context</code>.
     *
     */
    private TFServerFileListAdapter(Context context) {
        // Rows are inflated by the inherited adapter from the filelist_item_48 layout.
        super(context, R.layout.filelist_item_48);
    }

    /**
     * Creates a new instance with the specified <code>fileListView</code>.
     */
    public TFServerFileListAdapter(Context context, TFServerFileListView2 fileListView) {
        this(context);
        this.listView = fileListView;
    }

    //------------------------------------------------------------------------
    // Inherited Methods
    //------------------------------------------------------------------------

    /* (non-Javadoc)
     * @see android.widget.ArrayAdapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        ViewHolder holder;
        // Only a freshly inflated row needs its children looked up; recycled rows read the holder
        // back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            holder.fileName = (TextView) view.findViewById(R.id.label_filename);
            holder.fileDes = (TextView) view.findViewById(R.id.label_fileinfo);
            holder.icon = (ImageView) view.findViewById(R.id.icon_filetype);
            holder.checkBox = (CheckBox) view.findViewById(R.id.checkbox);
            holder.checkBox.setOnClickListener(checkedChangeListener);
            holder.checkBox.setFocusable(false);
            holder.checkBox.setChecked(false);
            listView.isItemChecked(position);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
            holder.checkBox.setChecked(listView.isItemChecked(position));
        }

        // Initialize View contents
        FileListItem fileListItem = getItem(position);
        boolean enabled = isEnabled(position);
        holder.fileName.setText(fileListItem.name);
        holder.fileName.setEnabled(enabled);
        // Whatever the branch above set, the item's own selected flag decides the shown check
        // state.
        holder.checkBox.setChecked(fileListItem.selected);

        holder.icon.setEnabled(enabled);
        final Drawable icon = fileListItem.icon;
        holder.icon.setImageDrawable(null);
        // The icon goes in as the background with the image cleared, so a recycled row keeps no
        // earlier image.
        holder.icon.setBackgroundDrawable(icon);
        holder.checkBox.setVisibility(View.INVISIBLE);
        // Rows for moving up a directory keep a hidden checkbox; only visible checkboxes get the
        // position tag the click listener reads.
        if (!fileListItem.upToDirectory) {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setTag(position);
        }
        holder.fileDes.setText(fileListItem.description);
        holder.fileDes.setEnabled(enabled);

        // Set icon alpha
        int alpha = enabled ? 255 : 50;
        // Disabled rows draw the icon at alpha 50 of 255; mutate keeps this change out of other
        // users of the same drawable.
        icon.mutate().setAlpha(alpha);
        return view;
    }
    /**
     * Reads the row position from the tag, toggles the item's flag, and reports a new selection
     * with its position so the list view can clear the previously checked item.
     */
    final android.view.View.OnClickListener checkedChangeListener = new View.OnClickListener() {

        @Override
        public final void onClick(View view) {
            final int itemPosition = (Integer) view.getTag();
            final FileListItem item = getItem(itemPosition);
            if (item.selected) {
                item.selected = false;
                listView.onCheckBoxUnselected();
            } else {
                item.selected = true;
                listView.onCheckBoxSelected(itemPosition);
            }
            listView.notifyDataSetChanged();
        }
    };
    private TFServerFileListView2 listView;
}
