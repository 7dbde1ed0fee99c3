package com.tf.cvcalc.filter.biff;

import com.seltatec.io.SessionOutputStream;

import java.io.IOException;

/**
 * The drawing group container (OfficeArt DggContainer) of a book, gathered from the
 * MSODRAWINGGROUP record and its continues into a session stream; size is the count of bytes
 * written so far.
 */
public final class MsoDrawingGroup {

    /** Where the bytes of the container go. */
    public final SessionOutputStream stream;

    /** The count of bytes written to the stream. */
    public int size;

    public MsoDrawingGroup(SessionOutputStream stream) {
        this.stream = stream;
        this.size = 0;
    }

    /** Adds length bytes of the buffer from offset. */
    public void addByte(byte[] buf, int offset, int length) throws IOException {
        // size is raised only after the write returns, so after an IOException it still counts
        // only bytes from earlier calls.
        stream.write(buf, offset, length);
        size += length;
    }
}
