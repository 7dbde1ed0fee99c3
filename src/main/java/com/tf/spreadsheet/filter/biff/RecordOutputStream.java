/*
 * Passes every write through to a wrapped stream while keeping a running count of the bytes handed
 * to it, which callers read with getSize.
 */
package com.tf.spreadsheet.filter.biff;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The stream records are written to; it counts the bytes written.
 */
public class RecordOutputStream extends OutputStream {

    private final OutputStream out;
    private long size;

    public RecordOutputStream(OutputStream out) {
        this.out = out;
    }

    @Override
    public void write(int b) throws IOException {
        out.write(b);
        size++;
    }

    @Override
    public void write(byte[] bytes, int offset, int length) throws IOException {
        out.write(bytes, offset, length);
        // The count grows only after the wrapped write returns, so a write that throws adds
        // nothing.
        size += length;
    }

    @Override
    public void flush() throws IOException {
        out.flush();
    }

    @Override
    public void close() throws IOException {
        out.close();
    }

    public OutputStream getOutputStream() {
        return out;
    }

    /** @return the number of bytes written */
    public long getSize() {
        return size;
    }
}
