/*
 * Presents length bytes starting at offset within another RoBinary, shifting each index and range
 * by that offset before delegating. Source access goes through getSource, which, when the source
 * is an ILazyCopiable reporting isCopy, replaces it with that source's own copy of the window.
 */
package com.seltatec.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PartialRoBinary extends RoBinary {
	private RoBinary source = null;
	private int offset = 0;
	private int length = 0;

	public PartialRoBinary(RoBinary src, int offset, int length) {
		source = src;
		this.offset = offset;
		this.length = length;
		if (source == null) {
			throw new RuntimeException("PartialRoBinary's source can not be null");
		}
	}

	@Override
	public final byte[] copyToBytes(int offset, int length) {
		byte copy[] = null;

		RoBinary src = getSource();
		// A range past the end of the source yields null: with this.offset 10, offset 5 and length
		// 20, the source needs at least 35 bytes.
		if (src.getSize() < this.offset + offset || src.getSize() < this.offset + offset + length) {
			return null;
		}

		try {
			copy = src.copyToBytes(offset + this.offset, length);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return copy;
	}

	@Override
	public final InputStream createInputStream() {
		try {
			return new PartialInputStream(getSource(), offset, length);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public final byte get(int index) {
		if (index < 0 || index >= length) {
			throw new IndexOutOfBoundsException("invalid index: " + index);
		}
		return getSource().get(offset + index);
	}

	@Override
	public final void close() {
		source = null;
	}

	@Override
	public final byte[] getBytes() {
		return getSource().copyToBytes(offset, length);
	}

	@Override
	public final int getSize() {
		return length;
	}

	@Override
	public final void writeTo(OutputStream os) throws IOException {
		InputStream is = createInputStream();
		try {
			IoUtil.copy(is, os);
		} finally {
			IoUtil.close(is);
		}
	}

	private RoBinary getSource() {
		if (source instanceof ILazyCopiable) {
			ILazyCopiable lazyCopiable = (ILazyCopiable) source;
			if (lazyCopiable.isCopy()) {
				source = lazyCopiable.copyPartialBinary(offset, length);
				// The replacement holds only the window, so the offset drops to zero; keeping it
				// would shift every index twice.
				offset = 0;
			}
		}
		return source;
	}

	@Override
	public final boolean isIoRandomAccess() {
		return source.isIoRandomAccess();
	}
}
