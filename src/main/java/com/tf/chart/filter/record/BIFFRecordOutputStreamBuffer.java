package com.tf.chart.filter.record;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Collects the data of one BIFF record and then writes it as that record: a little-endian header
 * (type and length) before the data, with CONTINUE records (0x003C) carrying what does not fit
 * into the 8224 bytes a record may hold.
 */
public class BIFFRecordOutputStreamBuffer extends ByteArrayOutputStream {

    /** The most data bytes one BIFF8 record holds. */
    public static final int MAX_RECORD_DATA = 8224;

    /** The record type that continues a record too long for one. */
    public static final short CONTINUE = 0x003C;

    public BIFFRecordOutputStreamBuffer() {
        super(1024);
    }

    /**
     * Writes the collected data as a record of the type (and CONTINUE records as needed). A
     * failing stream is reported as an unchecked exception carrying the IOException.
     */
    public synchronized void writeBIFFRecordTo(OutputStream out, short recordType) {
        try {
            int offset = 0;
            short type = recordType;
            // do-while, so an empty buffer still writes one record header with length 0.
            do {
                // For example, 10000 bytes give the record with 8224 bytes and a CONTINUE record
                // with 1776.
                int length = Math.min(MAX_RECORD_DATA, count - offset);
                writeShort(out, type);
                writeShort(out, (short) length);
                out.write(buf, offset, length);
                offset += length;
                // Every record after the first is a CONTINUE record.
                type = CONTINUE;
            } while (offset < count);
        } catch (IOException e) {
            // Callers see a failing stream as an unchecked exception wrapping the IOException.
            throw new RuntimeException(e);
        }
    }

    private static void writeShort(OutputStream out, short value) throws IOException {
        // Little-endian: low byte first.
        out.write(value & 0xFF);
        out.write((value >> 8) & 0xFF);
    }
}
