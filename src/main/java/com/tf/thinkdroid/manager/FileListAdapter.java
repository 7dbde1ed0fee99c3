package com.tf.thinkdroid.manager;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.tf.thinkdroid.common.R;

/**
 * The plain adapter of a file list: icon, name and description of each item, no check boxes.
 * It is a raw ListArrayAdapter so that subclasses can filter what is added by overriding
 * add(Object); getItem gives the rows as FileListItem.
 */
@SuppressWarnings("rawtypes")
public class FileListAdapter extends ListArrayAdapter {

	public FileListAdapter(Context context) {
		super(context, R.layout.filelist_item_48);
	}

	/**
	 * @param resource the layout of a row.
	 */
	public FileListAdapter(Context context, int resource) {
		super(context, resource);
	}

	@Override
	public FileListItem getItem(int position) {
		return (FileListItem) super.getItem(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// super makes or reuses the row; the holder is made only for a new row and read back from
		// the tag of a recycled one.
		View view = super.getView(position, convertView, parent);

		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			holder.fileName = (TextView) view.findViewById(R.id.label_filename);
			holder.fileDes = (TextView) view.findViewById(R.id.label_fileinfo);
			holder.icon = (ImageView) view.findViewById(R.id.icon_filetype);
			holder.checkBox = (CheckBox) view.findViewById(R.id.checkbox);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		FileListItem fileItem = getItem(position);
		boolean isEnabled = isEnabled(position);

		// Each view may be missing from a row layout passed to the constructor, so each is
		// checked.
		if (holder.fileName != null) {
			holder.fileName.setText(fileItem.name);
			holder.fileName.setEnabled(isEnabled);
		}
		if (holder.fileDes != null) {
			holder.fileDes.setText(fileItem.description);
			holder.fileDes.setEnabled(isEnabled);
		}
		if (holder.checkBox != null) {
			// This adapter never shows check boxes, even when the layout has one.
			holder.checkBox.setVisibility(View.GONE);
		}
		if (holder.icon != null) {
			Drawable drawable = fileItem.icon;
			// The icon is drawn as the background; the image is cleared so a recycled row shows no
			// old image.
			holder.icon.setImageDrawable(null);
			holder.icon.setBackgroundDrawable(drawable);
			holder.icon.setEnabled(isEnabled);
			// for disabled.
			if (drawable != null) {
				// mutate keeps the alpha on this row's drawable only. 50 of 255 leaves a disabled
				// icon about a fifth opaque.
				drawable.mutate().setAlpha(isEnabled ? 0xff : 50);
			}
		}
		return view;
	}
}
