/*
 * Presents several RoBinary parts as one sequence, in array order. Streaming, writeTo and ranged
 * copies all go through one RoBinariesInputStream over the parts. get instead walks the parts,
 * subtracting each size until the index falls inside one. close closes every part.
 */
package com.seltatec.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class CompoundRoBinary extends RoBinary {
	
	private RoBinary[] binaries;
	
	public CompoundRoBinary(RoBinary... binaries) {
		if (binaries == null) {
			throw new NullPointerException();
		}
		this.binaries = binaries;
	}
	
	public final void addRoBinary(RoBinary binary) {
		// Each append allocates a new array one slot longer, so the array passed to the
		// constructor is replaced, not modified.
		RoBinary[] temp = new RoBinary[binaries.length+1];
		System.arraycopy(binaries, 0, temp, 0, binaries.length);
		temp[temp.length-1] = binary;
		this.binaries = temp;
	}
	
	/**
	 * Works through a single stream, reading until length bytes are filled or the stream ends;
	 * any bytes past the end of the stream stay zero.
	 */
	public final byte[] copyToBytes(int offset, int length) {
		
		byte[] bytes = new byte[length];
		
		InputStream is = createInputStream();
		try {
			if (offset > 0) {
				long toSkip = offset;
				while (toSkip > 0) {
					long skipped = is.skip(toSkip);
					// skip may return 0 before the end of the stream. Reading one byte tells the
					// two cases apart: -1 ends the skip loop, and otherwise that byte counts as
					// skipped.
					if (skipped <= 0) {
						if (is.read() < 0) {
							break;
						}
						skipped = 1;
					}
					toSkip -= skipped;
				}
			}
			int pos = 0;
			while (pos < length) {
				int n = is.read(bytes, pos, length - pos);
				if (n < 0) {
					break;
				}
				pos += n;
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		} finally {
			IoUtil.close(is);
		}
		return bytes;
	}

	public final InputStream createInputStream() {
		return new RoBinariesInputStream(this.binaries);
	}
	
	public final void close() {
		for (RoBinary b : binaries) {
			b.close();
		}
	}
	
	public final byte get(int index) {
		for (RoBinary b : binaries) {
			int size = b.getSize();
			if (index < size) {
				// Example: with parts of sizes 4 and 6, index 7 is not below 4, so it becomes 3
				// and returns byte 3 of the second part.
				return b.get(index);
			}
			index -= size;
		}
		throw new IndexOutOfBoundsException();
	}
	
	public final byte[] getBytes() {
		return copyToBytes();
	}

	public final int getSize() {
		int totalSize = 0;
		for (RoBinary binary : binaries) {
			int size = binary.getSize();
			// Parts that report a size of zero or less add nothing to the total.
			if (0 < size) {
				totalSize += size;
			}
		}
		return totalSize;
	}
	
	public final void writeTo(OutputStream output) throws IOException {
		InputStream is = createInputStream();
		try {
			IoUtil.copy(is, output);
		}
		finally {
			IoUtil.close(is);
		}
		
	}

	@Override
	public final boolean isIoRandomAccess() {
		boolean ret = false;
		for (int i=0 ; i<binaries.length ; i++) {
			if (binaries[i].isIoRandomAccess()) {
				ret = true;
				break;
			}
		}
		return ret;
	}
}
