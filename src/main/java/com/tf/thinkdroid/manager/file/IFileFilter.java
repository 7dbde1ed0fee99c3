package com.tf.thinkdroid.manager.file;

/**
 * Decides which files a listing shows.
 */
public interface IFileFilter {

	/**
	 * @param file a file of the listed directory.
	 * @return true if the file is listed.
	 */
	boolean accept(IFile file);
}
