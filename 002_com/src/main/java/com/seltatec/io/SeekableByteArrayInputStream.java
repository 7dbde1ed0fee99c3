/*
 * Serves a byte array as an InputStream whose position can be read and set directly through
 * ISeekable; pointer is the index of the next byte, and reads, skip, seek and reset all move it.
 */
package com.seltatec.io;

import com.tf.io.ISeekable;

import java.io.IOException;
import java.io.InputStream;

public final class SeekableByteArrayInputStream extends InputStream implements ISeekable {
	private int pointer = 0;
	private byte bytes[];
	/**
	 * -1 means no mark has been set, in which case reset leaves the pointer where it is.
	 */
	private long markPos = -1;

	
	public SeekableByteArrayInputStream(byte bytes[]) {
		this.bytes = bytes;
	}

	@Override
	public final synchronized int read() {
		// Masking with 0xff maps the signed byte to 0..255, so a stored -1 byte reads as 255 and
		// only the end of data gives -1.
		return (pointer < bytes.length) ? (bytes[pointer++] & 0xff) : -1;
	}

	@Override
	public final synchronized int read(byte b[], int off, int len) {
		int available = bytes.length - pointer;
		if (available <= 0) {
			return -1;
		}

		int size = Math.min(available, len);
		System.arraycopy(bytes, pointer, b, off, size);

		pointer += size;
		return size;
	}

	@Override
	public final synchronized long skip(long n) {
		pointer += (int) n;
		return n;
	}

	@Override
	public final long getPointer() throws IOException {
		return pointer;
	}

	@Override
	public final void seek(long pos) throws IOException {
		pointer = (int) pos;
	}

	@Override
	public final int size() {
		return bytes.length;
	}

	@Override
	public final int available() throws IOException {
		return (bytes.length - pointer);
	}

	@Override
	public final boolean markSupported() {
		return true;
	}

	@Override
	public final void mark(int readlimit) {
		markPos = pointer;
	}

	@Override
	public final synchronized void reset() throws IOException {
		if (markPos >= 0) {
			pointer = (int) markPos;
		}
	}
}
