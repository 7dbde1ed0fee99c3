package com.tf.thinkdroid.manager.file;

/**
 * Lists the files of one storage; the result is handed to the listener the view was made with.
 */
public interface IFileSystemView {

	/**
	 * Lists the children of {@code parent} that {@code filter} accepts.
	 *
	 * @param parent the directory to list.
	 * @param filter the filter, or null for all files.
	 */
	void listFiles(IFile parent, IFileFilter filter);
}
