/*
 * Input stream over a virtual stream with a single int cursor. Reads advance the cursor, while
 * seek, skip, mark and reset move it directly. Each read fetches bytes from the virtual stream at
 * the cursor position, so no data is buffered here.
 */
package com.tf.fastole2;

import com.tf.io.ISeekable;

import java.io.IOException;
import java.io.InputStream;

public final class TFSeekableInputStream extends InputStream implements ISeekable {
    private VirtualStream virtualStream;

    private int pointer;
    private long markPos = -1;

    public TFSeekableInputStream(VirtualStream virtualStream) {
        this.virtualStream = virtualStream;
        this.pointer = 0;
    }

    @Override
    public final int read() throws IOException {
        // A -1 from the virtual stream signals end of data and leaves the cursor unchanged.
        int r = virtualStream.readByteToInt(pointer);
        if (r != -1)
            pointer++;
        return r;
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        int r = virtualStream.readBytes(pointer, buffer, offset, length);
        if (r != -1)
            pointer += r;
        return r;
    }

    @Override
    public final long skip(long amt) {
        // Adds amt to the cursor and reports all of it as skipped; skip(10) at position 5 gives 15
        // whatever the stream size.
        pointer += amt;
        return amt;
    }

    @Override
    public final int available() throws IOException {
        return virtualStream.getVirtualStreamSize() - pointer;
    }

    @Override
    public final void close() throws IOException {
        virtualStream.close();
    }

    @Override
    public final boolean markSupported() {
        return true;
    }

    @Override
    public final void mark(int readLimit) {
        markPos = pointer;
    }

    @Override
    public final synchronized void reset() throws IOException {
        // Calling reset before any mark leaves the cursor where it is, since markPos starts at -1.
        if(markPos >= 0) {
            pointer = (int)markPos;
        }
    }

    public final long getPointer() throws IOException {
        return pointer;
    }

    public final void seek(long pos) throws IOException {
        pointer = (int)pos;
    }

    public final int size() {
        return virtualStream.getVirtualStreamSize();
    }
}
