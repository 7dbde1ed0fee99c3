package com.tf.io;

import java.io.IOException;

/**
 * A stream that can be positioned: the readers of the binary formats jump to record
 * offsets through it.
 */
public interface ISeekable {

	/**
	 * @return the current read position, from the start of the stream
	 */
	long getPointer() throws IOException;

	/**
	 * Moves the read position.
	 */
	void seek(long pos) throws IOException;

	/**
	 * @return the length of the stream in bytes
	 */
	int size();
}
