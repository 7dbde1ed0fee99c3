/*
 * Builds the row views of the recent-files list from the filelist_item_48 layout. The row's child
 * views are cached in a ViewHolder kept in the view's tag. Rows for which isEnabled is false are
 * drawn dimmed. Each row that is not a directory or an up-entry shows a delete button, which
 * passes its position to RecentFileListView.onDeleteClick.
 */
package com.tf.thinkdroid.manager.recent;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.launcher.file.RecentFileListView;
import com.tf.thinkdroid.manager.FileListItem;
import com.tf.thinkdroid.manager.ListArrayAdapter;
import com.tf.thinkdroid.manager.ViewHolder;

import java.util.ArrayList;

public final class RecentFileListAdapter extends ListArrayAdapter<FileListItem> {
	private RecentFileListView listView;

	public RecentFileListAdapter(Context context, ArrayList objects, RecentFileListView rflv) {
		super(context, R.layout.filelist_item_48, objects);
		listView = rflv;
	}

	/**
	 * One listener is shared by all rows; the position comes from the button's tag, which getView
	 * rewrites on every bind because views are recycled.
	 */
	final View.OnClickListener btnDeleteItemListener = new View.OnClickListener() {
		@Override
		public final void onClick(View v) {
			int pos = ((Integer) v.getTag()).intValue();
			v.setSelected(true);
			listView.onDeleteClick(pos);
		}
	};

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		View listItemView = super.getView(position, convertView, parent);

		ViewHolder holder;
		// A holder is built only for a fresh view; a recycled view already carries one in its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			holder.fileName = (TextView) listItemView.findViewById(R.id.label_filename);
			holder.fileDes = (TextView) listItemView.findViewById(R.id.label_fileinfo);
			holder.icon = (ImageView) listItemView.findViewById(R.id.icon_filetype);
			holder.btnDelete = (ImageButton) listItemView.findViewById(R.id.delete_item);
			// Keeping the button unfocusable lets the row itself still receive item clicks.
			holder.btnDelete.setFocusable(false);
			holder.btnDelete.setOnClickListener(btnDeleteItemListener);
			listItemView.setTag(holder);
		} else {
			holder = (ViewHolder) listItemView.getTag();
		}

		FileListItem item = getItem(position);
		// isEnabled decides the enabled state and dimming of the name, icon and description.
		boolean isFileExists = isEnabled(position);

		holder.fileName.setText(item.name);
		holder.fileName.setEnabled(isFileExists);
		holder.icon.setEnabled(isFileExists);

		Drawable drawable;
		// A thumbnail is shown as the image inside a picture border; without one, the type icon
		// becomes the background and any old image is cleared.
		if (item.thumbnail != null) {
			drawable = new BitmapDrawable(item.thumbnail);
			holder.icon.setBackgroundResource(com.tf.thinkdroid.common.R.drawable.picture_border);
			holder.icon.setImageDrawable(drawable);
		} else {
			drawable = item.icon;
			holder.icon.setImageDrawable(null);
			holder.icon.setBackgroundDrawable(drawable);
		}

		// mutate() keeps the alpha change off other drawables that share the same state; 255 draws
		// at full strength and 50 draws faded.
		drawable.mutate().setAlpha(isFileExists ? 255 : 50);
        
		// The button is reset to invisible first, because a recycled view may still show it from
		// an earlier row.
		holder.btnDelete.setVisibility(View.INVISIBLE);
		if (!item.file.isDirectory() && !item.upToDirectory) {
			holder.btnDelete.setVisibility(View.VISIBLE);
			holder.btnDelete.setTag(Integer.valueOf(position));
		}
		
		holder.fileDes.setText(item.description);
		holder.fileDes.setEnabled(isFileExists);
		return listItemView;
	}

}
