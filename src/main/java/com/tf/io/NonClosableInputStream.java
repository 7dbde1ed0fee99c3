package com.tf.io;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Hands a stream to a reader that closes what it reads, while the stream must stay open
 * (e.g. the current entry of a zip stream): closing this stream does nothing.
 */
public class NonClosableInputStream extends FilterInputStream {

	public NonClosableInputStream(InputStream in) {
		super(in);
	}

	/**
	 * The underlying stream is left open.
	 */
	@Override
	public void close() throws IOException {
	}
}
