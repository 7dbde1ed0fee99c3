package com.tf.spreadsheet.filter.biff;

/**
 * A BIFF record read from the current record of a reader.
 */
public abstract class Record {

    public IBiffRecordReader m_reader;

    protected Record(IBiffRecordReader reader) {
        this.m_reader = reader;
    }
}
