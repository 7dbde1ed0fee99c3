package com.tf.io.custom;

/**
 * A file object backed by a file of the local file system.
 */
public interface LocalPeerFileObject {

	/**
	 * @return the path of the local file
	 */
	String getLocalFilePath();
}
