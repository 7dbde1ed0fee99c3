/*
 * Read-only binary held in a byte array that the caller supplies; every read goes straight to that
 * array, and getBytes and getInternalBytes return the same reference the constructor stored.
 */
package com.seltatec.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ByteArrayRoBinary extends RoBinary {

	private byte[] source = null;

	public ByteArrayRoBinary(byte[] bytes) {
		if (bytes == null) {
			throw new RuntimeException("source can not be null");
		}
		this.source = bytes;
	}

	public final InputStream createInputStream() {
		return new SeekableByteArrayInputStream(source);
	}

	public final void close() {
		// After close the reference is dropped, so any later read, size or write call throws
		// NullPointerException.
		source = null;
	}

	public final int getSize() {
		return source.length;
	}

	public final byte[] copyToBytes(int start, int length) {
		byte[] ret = new byte[length];
		// System.arraycopy throws IndexOutOfBoundsException when start plus length runs past the
		// array.
		System.arraycopy(source, start, ret, 0, length);
		return ret;
	}

	public final byte get(int offset) {
		return source[offset];
	}
	
	public final byte[] getBytes(){
		return source;
	}

	public final void writeTo(OutputStream out) throws IOException {
		out.write(source);
	}

	public final byte[] getInternalBytes() {
		return source;
	}

	@Override
	public final boolean isIoRandomAccess() {
		return false;
	}
}
