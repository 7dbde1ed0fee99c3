package com.tf.thinkdroid.manager.file;

/**
 * A file or directory of one of the manager's storages (the local file system or an online
 * storage). Local files are java.io.File objects; online files carry the server's id.
 */
public interface IFile {

	/**
	 * @return the id of the file on its storage, or null where the storage has no ids.
	 */
	String getId();

	/**
	 * @return the time of the last modification in milliseconds, 0 if unknown.
	 */
	long getLastModified();

	String getName();

	/**
	 * @return the parent directory, or null at the root of the storage.
	 */
	IFile getParentIFile();

	/**
	 * The form depends on the storage; a Box entry without a set path uses its id.
	 */
	String getPath();

	/**
	 * @return the size in bytes.
	 */
	long getSize();

	boolean isDirectory();
}
