/*
 * Gives a mutable little-endian view over a byte array, where every offset is relative to a start
 * position set by the constructor. Signed reads reinterpret the unsigned reads through casts.
 * Signed writes delegate to the unsigned ones because the stored bits are the same. The array is
 * shared, not copied, so writes are visible to every holder of it.
 */
package com.tf.write.model.struct;

public class Struct {
    private int __start = 0;
    private byte[] __bytes = null;

    public Struct() {
    }
    
    public Struct(byte [] source) {
        setBytes(source);
    }

    public Struct(byte [] source, int offset) {
        setBytes(source);
        __start = offset;
    }

    public int getStartOff() {
        return __start;
    }

    public int getUINT8At(int off) {
        return __bytes[__start + off] & 0xFF;
    }

    public int getUINT16At(int off) {
        return (__bytes[__start + off]     & 0xFF) |
               ((__bytes[__start + off + 1] & 0xFF) << 8);
    }

    public long getUINT32At(int off) {
        long n  = __bytes[__start + off    ] & 0xFF;
        long n1 = __bytes[__start + off + 1] & 0xFF;
        long n2 = __bytes[__start + off + 2] & 0xFF;
        long n3 = __bytes[__start + off + 3] & 0xFF;

        // The value is assembled in a long so that a top byte of 0x80 or more stays positive.
        // Bytes 01 00 00 80 give 0x80000001 = 2147483649.
        return (n3 << 24) | (n2 << 16) | (n1 << 8) | n;
    }

    public int getINT8At(int off) {
        return (int) __bytes[__start + off];
    }

    public int getINT16At(int off) {
        // Casting through short restores the sign: stored bytes FF FF read as 65535 unsigned, then
        // as -1.
        return (int) ((short) getUINT16At(off));
    }

    public long getINT32At(int off) {
        // Casting to int first sign-extends bit 31, so 0xFFFFFFFF becomes -1 instead of
        // 4294967295.
        return (long) (int) getUINT32At(off);
    }

    public void setUINT8At(int off, int val) {
        __bytes[__start + off] = (byte) (val & 0xFF);
    }

    public void setUINT16At(int off, int val) {
        __bytes[__start + off] = (byte) (val & 0xFF);
        __bytes[__start + off + 1] = (byte) ((val >> 8) & 0xFF);
    }

    /**
     * Only the low 32 bits of val are written, lowest byte first; higher bits are dropped.
     */
    public void setUINT32At(int off, long val) {
        __bytes[__start + off    ] = (byte) (val & 0xFF);
        val >>= 8;
        __bytes[__start + off + 1] = (byte) (val & 0xFF);
        val >>= 8;
        __bytes[__start + off + 2] = (byte) (val & 0xFF);
        val >>= 8;
        __bytes[__start + off + 3] = (byte) (val & 0xFF);
    }

    public void setINT8At(int off, int val) {
        setUINT8At(off, val);
    }

    public void setINT16At(int off, int val) {
        setUINT16At(off, val);
    }

    public void setINT32At(int off, long val) {
        setUINT32At(off, val);
    }

    /**
     * Copies st's view, starting at st's own start offset, for getSize() bytes.
     */
    public void setStructAt(int off, Struct st) {
        System.arraycopy(st.getBytes(), st.getStartOff(), __bytes, __start + off, st.getSize());
    }
    
    public void setBytes(byte[] bytes) {
        __bytes = bytes;
    }

    public void setBytesAt(int off, byte[] bytes) {
        // All of bytes is copied starting at off. The target needs room for it, or arraycopy
        // throws IndexOutOfBoundsException.
        System.arraycopy(bytes, 0, __bytes, __start + off, bytes.length);
    }

    public byte[] getBytesAt(int off, int len) {
		byte[] buffer = new byte[len];
    	System.arraycopy(__bytes, __start + off, buffer, 0, len);
    	return buffer;
    }

    public byte[] getBytes() {
        return __bytes;
    }

    /**
     * Counts from the start offset to the end of the array, so it is the whole remaining tail, not
     * a fixed record length. It throws NullPointerException if no array was set.
     */
    public int getSize() {
        return __bytes.length - __start;
    }
}
