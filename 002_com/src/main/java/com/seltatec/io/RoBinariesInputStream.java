/*
 * Reads several RoBinary objects back to back as one stream, opening each one's input stream in
 * turn. cursor is the stream of binaries[cursorIndex], and cursorOffset counts the bytes consumed
 * from it. moveCursorToNext closes the current cursor and opens the next one, returning false once
 * all are used. With no binaries, the stream is empty from the start.
 */
package com.seltatec.io;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

final class RoBinariesInputStream extends InputStream {
	private int cursorIndex;
	private long cursorOffset;
	private InputStream cursor;
	private RoBinary[] binaries;

	RoBinariesInputStream(RoBinary... binaries) {
		if (binaries == null) {
			throw new NullPointerException();
		}
		this.binaries = binaries;
		if (binaries.length > 0) {
			cursor = binaries[0].createInputStream();
		} else {
			cursor = new ByteArrayInputStream(new byte[0]);
		}
	}

	@Override
	public final int read() throws IOException {
		int b = -1;
		do {
			b = cursor.read();
			if (b >= 0) {
				++cursorOffset;
				break;
			}
		} while (moveCursorToNext());
		return b;
	}

	@Override
	public final int read(byte b[], int off, int len) throws IOException {
		int total = 0;
		total = cursor.read(b, off, len);
		if (total > 0) {
			cursorOffset += total;
		} else {
			total = 0;
		}
		// Keeps filling until len bytes are read, moving to the next binary whenever the current
		// one reports end of stream. It returns -1 only if no byte at all was read.
		while (total < len) {
			int read = cursor.read(b, off + total, len - total);
			if (read >= 0) {
				total += read;
				cursorOffset += read;
				continue;
			}
			if (moveCursorToNext()) {
				continue;
			} else {
				if (total <= 0) {
					total = -1;
				}
			}
			break;
		}
		return total;
	}

	private boolean moveCursorToNext() throws IOException {
		boolean result = false;
		if (++cursorIndex < binaries.length) {
			cursor.close();
			cursor = binaries[cursorIndex].createInputStream();
			cursorOffset = 0;
			result = true;
		}
		return result;
	}

	@Override
	public final int available() throws IOException {
		return cursor.available();
	}

	@Override
	public final void close() throws IOException {
		cursor.close();
	}

	@Override
	public final long skip(long n) throws IOException {
		if (cursorIndex >= binaries.length) {
			return 0;
		}
		cursor.skip(n);
		cursorOffset += n;

		long limit = binaries[cursorIndex].getSize();
		long remained = limit - cursorOffset;
		if (remained <= 0) {
			n += remained;
			if (moveCursorToNext()) {
				n += skip(-remained);
			}
		}

		return n;
	}
}
