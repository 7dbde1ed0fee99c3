package com.tf.cvcalc.filter.biff;

import com.seltatec.io.SessionOutputStream;

import java.io.IOException;

/**
 * The drawing group container (OfficeArt DggContainer) of a workbook, gathered from its
 * MSODRAWINGGROUP records into a session stream; size counts the bytes gathered.
 */
public final class MsoDrawingGroup {

    public final SessionOutputStream stream;
    public int size;

    public MsoDrawingGroup(SessionOutputStream stream) {
        this.stream = stream;
        this.size = 0;
    }

    /** Adds length bytes of the buffer from the offset. */
    public void addByte(byte[] buffer, int offset, int length) throws IOException {
        stream.write(buffer, offset, length);
        size += length;
    }
}
