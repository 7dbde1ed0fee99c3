/*
 * Presents an array of RoBinary children as one read-only binary whose bytes are the children's
 * bytes in array order. The total size is summed once at construction. Indexed reads walk the
 * children, subtracting sizes as they go, while streaming, copying and writing all go through
 * GroupRoBinaryInputStream, which moves from one child to the next.
 */
package com.tf.show.filter.binary.partial;

import com.seltatec.io.IoUtil;
import com.seltatec.io.RoBinary;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 복수의 RoBinary를 묶은 RoBinary
 */
public final class GroupRoBinary extends RoBinary {

	private RoBinary[] binaryGroup;
	private int size;

	public GroupRoBinary(RoBinary[] binaryGroup) {
		if (binaryGroup == null)
			throw new NullPointerException();

		this.binaryGroup = binaryGroup;
		// The size is computed here once and cached, and getSize returns that cached value without
		// asking the children again.
		initBinarySize(binaryGroup);
	}

	private void initBinarySize(RoBinary[] binaryGroup) {
		int size = 0;
		
		for (RoBinary b : binaryGroup) {
			int bsize = b.getSize();
			
			// Children reporting a zero or negative size add nothing to the total.
			if (bsize > 0)
				size += bsize;
		}

		this.size = size;
	}

	@Override
	public final InputStream createInputStream() {
		return new GroupRoBinaryInputStream(binaryGroup);
	}

	@Override
	public final int getSize() {
		return size;
	}

	@Override
	public final void close() {
		for (RoBinary b : binaryGroup)
			b.close();
	}

	@Override
	public final byte get(int index) {
		if (size <= index) {
			return -1;
		}

		byte data = -1;
		// Walks the children, subtracting each size from the index until the index falls inside
		// one; e.g. with sizes 3 and 5, index 4 passes the first child (4 >= 3) and reads byte 1
		// of the second.
		for (RoBinary binary : binaryGroup) {
			int binSize = binary.getSize();
			if (index < binSize) {
				data = binary.get(index);
				break;
			} else {
				index -= binSize;
			}
		}

		return data;
	}

	@Override
	public final byte[] getBytes() {
		return copyToBytes();
	}

	@Override
	public final byte[] copyToBytes(int offset, int limitSize) {
		byte[] temp = null;
		InputStream stream = null;
		ByteArrayOutputStream byteStream = null;

		try {
			stream = createInputStream();
			// limitSize only sets the buffer's starting capacity; everything after offset is
			// copied.
			byteStream = new ByteArrayOutputStream(limitSize);

			if (offset > 0)
				stream.skip(offset);

			IoUtil.copy(stream, byteStream);
			temp = byteStream.toByteArray();
		} catch (IOException e) {
			throw new RuntimeException(e);
		} finally {
			IoUtil.close(stream);
			IoUtil.close(byteStream);
		}
		return temp;
	}

	@Override
	public final void writeTo(OutputStream stream) throws IOException {
		InputStream iStream = createInputStream();
		try {
			// Copy failures are rethrown to the caller.
			IoUtil.copy(iStream, stream);
		} catch (Exception e) {
			throw e;
		} finally {
			IoUtil.close(iStream);
		}
	}

	@Override
	public final boolean isIoRandomAccess() {
		for (int i = 0; i < binaryGroup.length; i++) {
			if (binaryGroup[i].isIoRandomAccess()) {
				return true;
			}
		}
		return false;
	}

}
