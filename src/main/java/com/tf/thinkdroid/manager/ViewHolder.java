package com.tf.thinkdroid.manager;

import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the child views of a file list row, so that getView finds them once per inflated row.
 */
public final class ViewHolder {

	/**
	 * These are public fields with no accessors, so the adapter reads and writes them directly.
	 */
	public TextView fileName;

	public TextView fileDes;

	public ImageView icon;

	public CheckBox checkBox;

	public ImageButton btnDelete;
}
