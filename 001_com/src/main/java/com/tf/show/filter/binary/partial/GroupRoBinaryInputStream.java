/*
 * Reads a sequence of RoBinary children as one continuous stream, keeping a stream open on only
 * the current child. cursorOffset counts bytes taken from that child and streamOffset counts bytes
 * taken overall, against a total summed from the positive child sizes. read, skip and available
 * keep the two offsets in step, and moveNext closes the current child before opening the next.
 */
package com.tf.show.filter.binary.partial;

import com.seltatec.io.RoBinary;

import java.io.IOException;
import java.io.InputStream;

final class GroupRoBinaryInputStream extends InputStream {

	private long cursorOffset;
	private long streamOffset;
	private long streamSize;

	private int cursorIndex;

	private RoBinary[] binaryGroup;
	private InputStream cursor;

	/**
	 * At least one child is needed, because the first child's stream is opened here at once.
	 */
	GroupRoBinaryInputStream(RoBinary[] binaryGroup) {
		if (binaryGroup == null)
			throw new NullPointerException();

		this.binaryGroup = binaryGroup;
		
		cursorIndex = 0;
		cursorOffset = 0;
		cursor = binaryGroup[cursorIndex].createInputStream();
		streamSize = calculateBinarySize(binaryGroup);
		streamOffset = 0;
	}
	
	
	private static int calculateBinarySize(RoBinary[] childBinaries) {
		int totalSize = 0;
		for (RoBinary binary : childBinaries) {
			int childSize = binary.getSize();
			
			if (childSize > 0)
				totalSize += childSize;
		}
		return totalSize;
	}

	@Override
	public final int read() throws IOException {
		int data = -1;

		if (streamSize > streamOffset) {
			// When the current child's declared size is used up, move to the next child before
			// reading; at the last child the end of the stream is returned.
			if (currentCursorAvailable() == 0) {
				if (!hasNext())
					return data;

				moveNext();
			}

			data = cursor.read();
			if (data >= 0) {
				cursorOffset += 1;
				streamOffset += 1;
			}
		}

		return data;
	}

	@Override
	public final int read(byte[] b, int off, int len) throws IOException {
		int readSize = -1;
		int cursorReadSize = 0;

		if (b == null)
			throw new IOException("The buffer argument is null");

		if (off < 0 || len < 0)
			throw new IOException("The offset or length argument is the out of bound!!");

		if ((b.length - off) < len)
			throw new IOException("The offset or length argument is the out of bound!!");

		if (streamSize > streamOffset) {
			readSize = 0;
			// Keeps reading until len bytes are gathered, crossing children as each one is used
			// up; e.g. with children of 3 and 5 bytes and len 6, it takes 3 from the first, moves
			// on once the first child's remaining size reaches 0, then takes 3 from the second.
			while (readSize < len) {
				cursorReadSize = cursor.read(b, off + readSize, len - readSize);
				if (cursorReadSize > 0) {
					readSize += cursorReadSize;
					cursorOffset += cursorReadSize;
					streamOffset += cursorReadSize;
					continue;
				}

				if (currentCursorAvailable() == 0) {
					if (hasNext()) {
						moveNext();
					} else {
						// -1 is returned only when nothing was read in this call; otherwise the
						// partial count is returned.
						if (readSize <= 0) {
							readSize = -1;
						}

						break;
					}
				} else {
					// A child stream that yields no data while its declared size says bytes remain
					// is reported as an error rather than passed over.
					throw new IOException("The current InputStream cann't read data!!");
				}
			}
		}

		return readSize;
	}

	private boolean hasNext() {
		return (binaryGroup.length - 1) > cursorIndex;
	}

	private void moveNext() throws IOException {
		cursor.close();
		cursorIndex++;
		cursor = binaryGroup[cursorIndex].createInputStream();
		cursorOffset = 0;
	}

	@Override
	public final int available() throws IOException {
		return (int) (streamSize - streamOffset);
	}

	private int currentCursorAvailable() {
		return (int) (binaryGroup[cursorIndex].getSize() - cursorOffset);
	}

	@Override
	public final void close() throws IOException {
		try {
			if (cursor != null) {
				cursor.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final long skip(long n) throws IOException {
		long rlt = 0;

		if (n > 0) {
			// Only entered when n is larger than what the current child still holds.
			if (currentCursorAvailable() < n) {
				// Skipping can cross children: e.g. with sizes 4 and 10, at offset 1 and with n =
				// 6, the 3 bytes left in the first child are consumed, the stream moves to the
				// second child, skips 3 there and returns 6.
				int nowCursorIndex = cursorIndex;

				while (cursorIndex < binaryGroup.length - 1) {
					int readableSizeOnCursor = binaryGroup[cursorIndex].getSize() - (int) cursorOffset;
					if (n <= (rlt + readableSizeOnCursor)) {
						break;
					} else {
						rlt += readableSizeOnCursor;
						cursorIndex++;
						cursorOffset = 0;
					}
				}

				if (nowCursorIndex != cursorIndex) {
					cursor.close();
					cursor = binaryGroup[cursorIndex].createInputStream();
				}
				// The child's own skip count is added to cursorOffset, so fewer bytes skipped than
				// asked are reflected in the offsets.
				long skipped = cursor.skip(n - rlt);
				cursorOffset += skipped;
				streamOffset += (skipped + rlt);

				rlt = skipped + rlt;
			} else {
				streamOffset += n;
				cursorOffset += n;
				rlt = cursor.skip(n);
			}
		}
		return rlt;
	}
}
