package com.tf.cvcalc.filter.biff;

import com.tf.spreadsheet.filter.biff.IBiffRecordReader;

/**
 * The format of a CF12 rule (DXFN12): its size, and when not empty the DXFN format followed by
 * extended properties, which are skipped. An empty one is followed by two unused bytes.
 */
public final class DXFN12Record extends DXFNRecord {

    public DXFN12Record(IBiffRecordReader reader) {
        super(reader);
    }

    public void parse() {
        IBiffRecordReader reader = m_reader;
        int size = reader.readInt();
        if (size == 0) {
            reader.skip(2);
            return;
        }
        int start = reader.getPos();
        super.parse();
        int used = reader.getPos() - start;
        if (used < size) {
            reader.skip(size - used);
        }
    }
}
