/*
 * Reads bytes from the window [start, start + length) of a shared array. bufPtr is an absolute
 * index into that array, so getPos and setPos work in array positions, not in offsets from start.
 */
package com.tf.thinkdroid.pdf.pdf;

/**
 * A stream over a range of a byte array.
 */
public final class MemStream extends BaseStream {

    private byte[] buf;
    private int start;
    private int length;
    private int bufEnd;
    private int bufPtr;

    public MemStream(byte[] buf, int start, int length, PDFDict dict) {
        super(dict);
        this.buf = buf;
        this.start = start;
        this.length = length;
        bufEnd = start + length;
        bufPtr = start;
    }

    public final void close() {
    }

    final int getChar() {
        // Bytes are masked to 0..255, so -1 only ever means end of stream.
        return bufPtr < bufEnd ? buf[bufPtr++] & 0xff : -1;
    }

    final int lookChar() {
        return bufPtr < bufEnd ? buf[bufPtr] & 0xff : -1;
    }

    final int getLength() {
        return length;
    }

    final int getPos() {
        return bufPtr;
    }

    final int getStart() {
        return start;
    }

    final void setPos(int pos, int dir) {
        int i;
        if (dir >= 0) {
            i = pos;
        } else {
            // A negative dir counts back from the end: start 100, length 50 and pos 10 give 140.
            // The result is then clamped to the window.
            i = start + length - pos;
        }
        if (i < start) {
            i = start;
        } else if (i > bufEnd) {
            i = bufEnd;
        }
        bufPtr = i;
    }

    public final void reset() {
        bufPtr = start;
    }

    final PDFStream makeSubStream(int startA, boolean limited, int lengthA, PDFDict dictA) {
        int newLength;
        // The substream shares the array and never runs past this stream's end: start 0, length
        // 100, startA 80 and lengthA 50 give a length of 20.
        if (!limited || startA + lengthA > start + length) {
            newLength = start + length - startA;
        } else {
            newLength = lengthA;
        }
        return new MemStream(buf, startA, newLength, dictA);
    }

    final void moveStart(int delta) {
        // start + length does not change, which keeps bufEnd valid.
        start += delta;
        length -= delta;
        bufPtr = start;
    }

    public final int read(byte[] b, int off, int len) {
        if (bufPtr >= bufEnd) {
            // A request for zero bytes at the end returns 0 rather than -1.
            return len == 0 ? 0 : -1;
        }
        int n = Math.min(len, bufEnd - bufPtr);
        System.arraycopy(buf, bufPtr, b, off, n);
        bufPtr += n;
        return n;
    }

    /**
     * @return the bytes from the current position to the end
     */
    final byte[] readFully() {
        int n = Math.max(0, bufEnd - bufPtr);
        byte[] out = new byte[n];
        System.arraycopy(buf, bufPtr, out, 0, n);
        bufPtr = bufEnd;
        return out;
    }
}
