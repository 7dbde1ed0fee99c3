/*
 * Renders rows of the local file list and handles their selection checkboxes. Each row shows a
 * name, a description and an icon, and the icon is faded for disabled items. A checkbox appears
 * only while the owning LocalFileListView is in multi-select mode. A checkbox click toggles the
 * item's selected flag, reports the change to the list view, and refreshes it.
 */
package com.tf.thinkdroid.manager.local;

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
 * Define the file list adapter for Local cabinet.
 */
public final class LocalFileListAdapter
        extends ListArrayAdapter<FileListItem>
{
    /**
     * The owning list; it supplies the multi-select state and receives checkbox selection events.
     */
    private LocalFileListView listView;
    
    private LocalFileListAdapter(Context context)
    {
        // Rows come from filelist_item_48; this constructor is private so every adapter is created
        // with its list view.
        super(context, R.layout.filelist_item_48);
    }

    public LocalFileListAdapter(Context context, LocalFileListView view)
    {
        this(context);
        listView = view;
    }
    
    /**
     * A single listener shared by all row checkboxes; it finds its item through the position that
     * getView stores in the checkbox tag.
     */
    final View.OnClickListener checkedChangeListener = new View.OnClickListener() 
    {
		@Override
		public final void onClick(View view) {
			int pos = (Integer)view.getTag();
			FileListItem item = getItem(pos);
			
			if(item.selected == true) {
				item.selected = false;
				// The list view is told of the change before it refreshes; only a selection passes
				// the position.
				listView.onCheckBoxUnselected();
			} else {
				item.selected = true;
				listView.onCheckBoxSelected(pos);
			}
			
			listView.notifyDataSetChanged();
		}
    	
    };
    
    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        // The base adapter supplies the row view. The ViewHolder is attached the first time a row
        // is created and reused when the row is recycled.
        View view = super.getView(position, convertView, parent);

        // get the ViewHolder.
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            holder.fileName = (TextView) view.findViewById(R.id.label_filename);
            holder.fileDes  = (TextView) view.findViewById(R.id.label_fileinfo);
            holder.icon     = (ImageView) view.findViewById(R.id.icon_filetype);
            holder.checkBox = (CheckBox) view.findViewById(R.id.checkbox);
            holder.checkBox.setOnClickListener(checkedChangeListener);
            // Not focusable, so row clicks still reach the list.
            holder.checkBox.setFocusable(false);
            holder.checkBox.setChecked(false);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        FileListItem fileItem = getItem(position);
        boolean isEnabled = isEnabled(position);

        // get file name view.
        holder.fileName.setText(fileItem.name);
        holder.fileName.setEnabled(isEnabled);

        // get checkbox.
        holder.checkBox.setChecked(fileItem.selected);

        // get file type icon.
        holder.icon.setEnabled(isEnabled);
        // This drawable is faded further down. mutate() gives it its own state so the alpha change
        // does not carry over to other rows that share the same resource; disabled rows get alpha
        // 50 out of 255. Each item must carry a non-null icon.
        Drawable drawable = fileItem.icon;
        holder.icon.setImageDrawable(null);
        holder.icon.setBackgroundDrawable(drawable);

        // Hidden by default so that a reused row never shows a stale checkbox; only rows other
        // than the "up" entry show it, in multi-select mode.
        holder.checkBox.setVisibility(View.INVISIBLE);

        if(listView.isMultiSelect()) {
        	
	        if (fileItem.upToDirectory == false) {
	        	holder.checkBox.setVisibility(View.VISIBLE);
	        	// Rewritten on every bind because recycled rows move to other positions, and the
	        	// click listener depends on this tag.
	        	holder.checkBox.setTag(position);
	        }
        }

        // get file description.
        holder.fileDes.setText(fileItem.description);
        holder.fileDes.setEnabled(isEnabled);

        // for disabled.
        drawable.mutate().setAlpha(isEnabled ? 0xff : 50);

        return view;
    }
}
