/*
 * Binds Box listing items to rows that show an icon, a name, a description and a checkbox. A
 * checkbox click flips that item's selected flag and reports it to the owning
 * BOXOnlineFileListView2, which unflags any previous choice so at most one item stays selected,
 * and then the list is redrawn. Disabled rows are drawn with a dimmed icon, and the row that leads
 * up to the parent directory gets no checkbox.
 */
package com.tf.thinkdroid.manager.online.box;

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

public final class BOXOnlineFileListAdapter extends ListArrayAdapter<FileListItem> {
    private BOXOnlineFileListView2 listView;

    /**
     * The checkbox's tag holds its row position, set in getView. Selecting calls
     * onCheckBoxSelected, which clears the previous item's flag, and the list is then refreshed so
     * the old checkbox shows as unchecked.
     */
    final View.OnClickListener checkedChangeListener = new View.OnClickListener() {

        @Override
        public final void onClick(View v) {
            int index = (Integer) v.getTag();
            FileListItem item = getItem(index);
            if (item.selected) {
                item.selected = false;
                listView.onCheckBoxUnselected();
            } else {
                item.selected = true;
                listView.onCheckBoxSelected(index);
            }
            listView.notifyDataSetChanged();
        }
    };

    /**
     * Private so that every adapter is built with its list view, which the click listener needs.
     */
    private BOXOnlineFileListAdapter(Context context) {
        super(context, R.layout.filelist_item_48);
    }

    public BOXOnlineFileListAdapter(Context context, BOXOnlineFileListView2 listView) {
        this(context);
        this.listView = listView;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View itemView = super.getView(position, convertView, parent);
        ViewHolder holder;

        // Only newly inflated rows get a holder and the click listener; recycled rows reuse both
        // through the view tag.
        if (convertView == null) {
            holder = new ViewHolder();
            holder.fileName = (TextView) itemView.findViewById(R.id.label_filename);
            holder.fileDes = (TextView) itemView.findViewById(R.id.label_fileinfo);

            holder.icon = (ImageView) itemView.findViewById(R.id.icon_filetype);
            holder.checkBox = (CheckBox) itemView.findViewById(R.id.checkbox);
            holder.checkBox.setOnClickListener(checkedChangeListener);

            holder.checkBox.setFocusable(false);
            holder.checkBox.setChecked(false);

            listView.isItemChecked(position);

            // The ViewHolder object is stored as the tag of the view so
            // that it can be reused later.
            itemView.setTag(holder);
        } else {
            // Get the ViewHolder back to get fast access to the views.
            holder = (ViewHolder) itemView.getTag();
            holder.checkBox.setChecked(listView.isItemChecked(position));
        }

        final FileListItem item = getItem(position);
        final boolean enabled = isEnabled(position);
        holder.fileName.setText(item.name);

        holder.fileName.setEnabled(enabled);

        // The item's selected flag decides the final checkbox state and overrides the earlier
        // setChecked calls.
        holder.checkBox.setChecked(item.selected);

        holder.icon.setEnabled(enabled);
        final Drawable icon = item.icon;
        // The icon is shown as the background, and any image left from a recycled row is cleared.
        holder.icon.setImageDrawable(null);
        holder.icon.setBackgroundDrawable(icon);
        // The checkbox is hidden first, then shown again for every row except the up-to-directory
        // row. The tag is reset on each bind, so a recycled checkbox reports its current position.
        holder.checkBox.setVisibility(View.INVISIBLE);
        if (!item.upToDirectory) {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setTag(position);
        }

        holder.fileDes.setText(item.description);

        holder.fileDes.setEnabled(enabled);

        // mutate keeps the alpha change off other users of the same drawable; enabled rows use
        // 0xff (opaque) and disabled rows use 50.
        icon.mutate().setAlpha(enabled == true ? 0xff : 50);

        return itemView;
    }
}
