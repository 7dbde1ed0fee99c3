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
     * Reads the record's data from the reader. Records that read everything when they are made
     * have nothing left to read here.
     */
    public void parse() {
    }
}
