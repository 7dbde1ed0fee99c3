package com.tf.write.model.field;

/**
 * Growable byte buffer; count bytes of value are live, the rest is spare capacity.
 */
public final class FldData {

	private byte[] value;
	private int count;

	/**
	 * Constructs a buffer with the specified capacity holding a copy of up to
	 * that many bytes of the given data.
	 * 
	 * @param length
	 *            the initial capacity.
	 * @exception IllegalArgumentException
	 *                if the length is not greater than <code>0</code> .
	 */
	private FldData(byte[] data, int length) {
		if (data == null) {
			throw new NullPointerException();
		}
		// A zero length is rejected, so FldData(byte[]) throws for an empty array.
		if (length <= 0) {
			throw new IllegalArgumentException();
		}

		value = new byte[length];
		// Copies at most length bytes, so the buffer never starts with more data than its
		// capacity.
		count = Math.min(length, data.length);
		System.arraycopy(data, 0, value, 0, count);
	}

	public FldData(byte[] data) {
		this(data, data.length);
	}
	/**
	 * Copies the buffer values in the specified range into the start of the
	 * destination buffer.
	 * 
	 * @param srcBegin
	 *            the start offset of the source.
	 * @param srcEnd
	 *            the end offset of the source.
	 * @param dst
	 *            the destination buffer.
	 * @param dstBegin
	 *            the start offset of the destination.
	 * @exception IndexOutOfBoundsException
	 *                if the end index is negative or larger than the size of
	 *                the source.
	 */
	private synchronized void getBytes(int srcBegin, int srcEnd, byte[] dst,
			int dstBegin) {

		if (srcEnd < 0 || srcEnd > count) {
            throw new ArrayIndexOutOfBoundsException(srcEnd);
        }

		if (srcEnd < 0) {
            throw new ArrayIndexOutOfBoundsException("srcBegin > srcEnd");
        }
		// Always writes to dst starting at index 0; dstBegin is ignored.
		System.arraycopy(this.value, srcBegin, dst, 0, srcEnd - srcBegin);
	}

	public final synchronized byte[] getBytes() {
	    // Returns a copy of exactly count bytes, excluding spare capacity.
	    byte[] dst = new byte[count];
		getBytes(0, count, dst, 0);
		return dst;
	}

	public final synchronized FldData append(byte[] data) {
		int len = data.length;
		int newCount = count + len;
		if (newCount > value.length) {
			// Capacity grows to (old + 1) * 2, e.g. 10 becomes 22; overflow to a negative value
			// clamps to Integer.MAX_VALUE.
			int newLength = (value.length + 1) * 2;
			if (newLength < 0) {
                newLength = Integer.MAX_VALUE;
            } else if (newCount > newLength) {
                newLength = newCount;
            }
			
			byte[] newValue = new byte[newLength];
			System.arraycopy(value, 0, newValue, 0, count);
			value = newValue;
		}
		System.arraycopy(data, 0, value, count, len);
		count = newCount;
		return this;
	}

}
