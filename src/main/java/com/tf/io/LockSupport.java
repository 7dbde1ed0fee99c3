package com.tf.io;

import java.io.IOException;

/**
 * A file that can be locked while a document of it is open, so others can't write it.
 */
public interface LockSupport {

	/**
	 * @return true if the lock was taken
	 */
	boolean lock() throws IOException;

	/**
	 * Gives the lock up.
	 */
	void release() throws IOException;
}
