/*
 * Draws each FileListItem row in the filelist_item_48 layout, with name, description, icon and
 * checkbox. Taps on a checkbox flip the item's selected flag and are reported back to the owning
 * GoogleOnlineFileListView. Recycled rows reuse their ViewHolder.
 */
package com.tf.thinkdroid.manager.online.google;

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

public final class GoogleOnlineFileListAdapter extends ListArrayAdapter<FileListItem> {

    private GoogleOnlineFileListView listView;

    final View.OnClickListener checkedChangeListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The position comes from the tag getView sets on each visible checkbox. The list view
            // gets the position only on select and is redrawn either way.
            int position = (Integer) v.getTag();
            FileListItem item = getItem(position);

            if (item.selected) {
                item.selected = false;

                listView.onCheckBoxUnselected();
            } else {
                item.selected = true;

                listView.onCheckBoxSelected(position);
            }

            listView.notifyDataSetChanged();
        }
    };

    private GoogleOnlineFileListAdapter(Context context) {
        // The private constructor fixes the row layout. Callers must use the public one so
        // listView is set before any row is drawn.
        super(context, R.layout.filelist_item_48);
    }

    public GoogleOnlineFileListAdapter(Context context, GoogleOnlineFileListView listView) {
         this(context);
        this.listView = listView;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);

        ViewHolder holder;
        if (convertView == null) {
            // Only a new row builds a holder and wires the checkbox listener. Reused rows take the
            // holder from the view's tag.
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

        FileListItem item = getItem(position);
        boolean enabled = isEnabled(position);

        holder.fileName.setText(item.name);
        holder.fileName.setEnabled(enabled);
        // Whatever was set above, the checkbox ends up showing item.selected.
        holder.checkBox.setChecked(item.selected);
        holder.icon.setEnabled(enabled);

        Drawable icon = item.icon;
        holder.icon.setImageDrawable(null);
        holder.icon.setBackgroundDrawable(icon);
        // The up-to-directory row keeps its checkbox invisible and gets no position tag, so it
        // cannot be selected.
        holder.checkBox.setVisibility(View.INVISIBLE);
        if (!item.upToDirectory) {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setTag(position);
        }
        holder.fileDes.setText(item.description);
        holder.fileDes.setEnabled(enabled);

        // mutate() keeps this alpha change from reaching other drawables that share the icon's
        // state. Disabled rows are dimmed to alpha 50, and enabled rows are drawn fully opaque at
        // 255.
        Drawable mutateIcon = icon.mutate();
        int alpha = enabled ? 255 : 50;
        mutateIcon.setAlpha(alpha);

        return view;
    }

}
