package com.tf.chart.filter.record;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Collects the contents of a BIFF record written as a stream, then writes them out as a record of
 * a given type: a 4-byte header (type and length, little endian) and the contents, split into
 * CONTINUE records when they are longer than a record may be.
 */
public final class BIFFRecordOutputStreamBuffer extends OutputStream {

    /** Largest contents of one record. */
    private static final int MAX_CONTENTS = 8224;

    /** Type of the records that carry the rest of a long record. */
    private static final short CONTINUE = 0x003C;

    private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();

    @Override
    public void write(int b) {
        buffer.write(b);
    }

    @Override
    public void write(byte[] b, int off, int len) {
        buffer.write(b, off, len);
    }

    /** Forgets the contents collected so far. */
    public void reset() {
        buffer.reset();
    }

    public int size() {
        return buffer.size();
    }

    /**
     * Writes the contents collected as a record of the type (with CONTINUE records as needed).
     */
    public void writeBIFFRecordTo(OutputStream out, short recordType) {
        byte[] data = buffer.toByteArray();
        try {
            int offset = 0;
            short type = recordType;
            do {
                int len = Math.min(MAX_CONTENTS, data.length - offset);
                writeShort(out, type);
                writeShort(out, (short) len);
                out.write(data, offset, len);
                offset += len;
                type = CONTINUE;
            } while (offset < data.length);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private static void writeShort(OutputStream out, short v) throws IOException {
        out.write(v & 0xFF);
        out.write((v >> 8) & 0xFF);
    }
}
