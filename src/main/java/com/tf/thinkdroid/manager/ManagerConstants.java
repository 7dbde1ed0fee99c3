package com.tf.thinkdroid.manager;

import android.os.Environment;

import com.tf.thinkdroid.common.util.FileUtils;

/**
 * Constants of the file manager.
 */
public final class ManagerConstants {

	/**
	 * The directory that zips handed over as content are extracted into; a date is appended to
	 * it.
	 */
	public static final String DIRPATH_EXTRACT_ZIP = Environment.getExternalStorageDirectory().getPath()
			+ "/" + FileUtils.getHomeDir() + "/Extract_";

	/**
	 * Holds constants only. The extract path is computed once, when this class is first loaded.
	 */
	private ManagerConstants() {
	}
}
