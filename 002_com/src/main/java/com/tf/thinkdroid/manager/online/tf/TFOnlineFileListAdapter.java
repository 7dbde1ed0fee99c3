/*
 * Row adapter for the TFOnlineFileListView2 list. It builds each row from the filelist_item_48
 * layout, with name, description, icon and check box, and turns check-box clicks into selection
 * changes. Each check box carries its row position as a tag. The shared listener flips that item's
 * selected flag, tells the list view so it can track the selection and update the menu, and then
 * redraws the list. The adapter must be built with a list view, because the listener and getView
 * both call it.
 */
package com.tf.thinkdroid.manager.online.tf;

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
 * a file list item's view adapter for the online file list.
 */
public final class TFOnlineFileListAdapter extends ListArrayAdapter<FileListItem> {

    /*
     * a listener for checkbox.
     */
    final View.OnClickListener checkedChangeListener = new View.OnClickListener() {

        public void onClick(View v) {

            // The tag is set only on rows that are not up-to-directory rows, whose check box stays
            // invisible, so a click always finds a position here.
            int position = (Integer) v.getTag();
            FileListItem item = getItem(position);
            // The flag is flipped before the callback; for example, ticking an unticked row sets
            // selected to true and then calls onCheckBoxSelected with that row's position.
            if (item.selected) {
                item.selected = false;
                listView.onCheckBoxUnselected();
            } else {
                item.selected = true;
                listView.onCheckBoxSelected(position);
            }
            // Redraws all rows so getView reads the new selected flags.
            listView.notifyDataSetChanged();
        }
    };

    private TFOnlineFileListView2 listView;

    /**
     * Private so that the adapter is always created with its list view through the public
     * constructor.
     */
    private TFOnlineFileListAdapter(final Context context) {
        super(context, R.layout.filelist_item_48);
    }

    public TFOnlineFileListAdapter(final Context context, TFOnlineFileListView2 listView) {
        this(context);
        this.listView = listView;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final View getView(final int position, final View convertView,
            final ViewGroup parent) {
        View view = super.getView(position, convertView, parent);

        ViewHolder holder;
        // A new row gets its holder once, stored as the view's tag; recycled rows reuse it, so the
        // listener is attached only once per view.
        if (convertView == null) {
            holder = new ViewHolder();
            holder.fileName = (TextView) view.findViewById(R.id.label_filename);
            holder.fileDes = (TextView) view.findViewById(R.id.label_fileinfo);
            holder.icon = (ImageView) view.findViewById(R.id.icon_filetype);
            holder.checkBox = (CheckBox) view.findViewById(R.id.checkbox);
            holder.checkBox.setOnClickListener(checkedChangeListener);
            // A non-focusable check box leaves the row itself able to receive list item clicks.
            holder.checkBox.setFocusable(false);
            holder.checkBox.setChecked(false);
            listView.isItemChecked(position);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
            holder.checkBox.setChecked(listView.isItemChecked(position));
        }

        /* set info to each field */
        FileListItem item = getItem(position);
        boolean enabled = isEnabled(position);

        holder.fileName.setText(item.name);
        holder.fileName.setEnabled(enabled);
        // The final check state comes from the item's selected flag, which overrides the state set
        // above.
        holder.checkBox.setChecked(item.selected);

        holder.icon.setEnabled(enabled);
        Drawable drawable = item.icon;
        // The foreground image is cleared, and the icon is drawn as the background instead.
        holder.icon.setImageDrawable(null);
        holder.icon.setBackgroundDrawable(drawable);

        // Hidden first so that a recycled row doesn't keep a visible box; an up-to-directory row
        // stays hidden.
        holder.checkBox.setVisibility(View.INVISIBLE);
        if (!item.upToDirectory) {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setTag(Integer.valueOf(position));
        }

        holder.fileDes.setText(item.description);
        holder.fileDes.setEnabled(enabled);

        // mutate keeps the alpha change on this drawable instead of on others sharing its state.
        // Disabled rows are drawn at 50 of 255. The item's icon must not be null.
        drawable.mutate().setAlpha(enabled ? 255 : 50);

        return view;
    }
}
