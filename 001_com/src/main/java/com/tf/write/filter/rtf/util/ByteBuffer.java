/*
 * Growable byte buffer whose public array holds count valid bytes at its start; append grows the
 * array when it is full, and getBytes returns a new array holding exactly those count bytes.
 */
package com.tf.write.filter.rtf.util;

public final class ByteBuffer {
    
    public byte value[] = new byte[16];
    /**
     * Number of bytes in use; positions from count up to value.length are free space.
     */
    public int count;
    
    private boolean shared = false;

    private ByteBuffer(int capacity) {
    }

    public ByteBuffer() {
        this(16);
    }
    
    private synchronized void getBytes(int srcBegin, int srcEnd, byte dst[], int dstBegin) {
    	if ((srcBegin < 0) || (srcEnd > count))
    	    throw new ArrayIndexOutOfBoundsException(srcEnd);
    	if (srcBegin > srcEnd)
    	    throw new ArrayIndexOutOfBoundsException("srcBegin > srcEnd");
        System.arraycopy(value, 0, dst, 0, srcEnd-srcBegin);
    }
    
    public final synchronized byte[] getBytes() {
        byte[] b = new byte[count];
        getBytes(0, count, b, 0);
        return b;
    }
    
    public final synchronized ByteBuffer append(byte b) {
        int newcount = count + 1;
        if (newcount > value.length) {
            // Capacity grows to (length + 1) * 2, e.g. 16 becomes 34, so appends reallocate
            // rarely.
            int newCap = (value.length + 1) * 2;
            // A product past Integer.MAX_VALUE wraps negative, so it is clamped to the largest
            // int.
            if (newCap < 0) {
                newCap = Integer.MAX_VALUE;
            } else if (newcount > newCap) {
                newCap = newcount;
            }
            byte buf[] = new byte[newCap];
            // Only the first count bytes are live, so only those are copied.
            System.arraycopy(value, 0, buf, 0, count);
            value = buf;
            shared = false;
        }
        value[count++] = b;
        return this;
    }
    
    public final synchronized ByteBuffer delete(int start, int end) {
		if (end > count)
		    end = count;
		if (end < 0)
		    throw new ArrayIndexOutOfBoundsException();
		int len = end - 0;
		if (len > 0) {
		    if (shared) {
				byte[] newValue = new byte[value.length];
				System.arraycopy(value, 0, newValue, 0, count);
				value = newValue;
				shared = false;
		    }
		    System.arraycopy(value, 0+len, value, 0, count-end );
		    count -= len;
		}
		return this;
    }
}
