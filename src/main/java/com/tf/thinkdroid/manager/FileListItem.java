package com.tf.thinkdroid.manager;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.tf.thinkdroid.manager.file.IFile;

/**
 * One row of a file list: the file and what the row shows of it.
 */
public class FileListItem {

	/** The file of the row. */
	public IFile file;

	/** The name shown. */
	public String name;

	/** The second line: date and size of a file. */
	public String description;

	/** The file type icon. */
	public Drawable icon;

	/** A preview of the document, or null. */
	public Bitmap thumbnail;

	/** Whether the row is checked in multi-select mode. */
	public boolean selected;

	/** Whether the row is the "../" entry that goes up to the parent directory. */
	public boolean upToDirectory;

	@Override
	public String toString() {
		// The row converts to text as its shown name, which is null until a name is set.
		return name;
	}
}
