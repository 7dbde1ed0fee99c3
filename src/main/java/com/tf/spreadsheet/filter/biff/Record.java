package com.tf.spreadsheet.filter.biff;

/**
 * A BIFF record read from the current record of a reader.
 */
public abstract class Record {

    public IBiffRecordReader m_reader;

    protected Record(IBiffRecordReader reader) {
        this.m_reader = reader;
    }

    /**
     * Reads the fields of the record from the reader. A record whose fields are read by its
     * callers keeps this one, which moves the reader past the data of the record.
     */
    public void parse() {
        // The data starts after the 4-byte header, so this is the first byte past the record.
        m_reader.setPos(4 + m_reader.getRecordLength());
    }
}
