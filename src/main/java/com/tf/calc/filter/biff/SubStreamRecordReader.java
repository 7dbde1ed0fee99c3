package com.tf.calc.filter.biff;

import com.tf.spreadsheet.filter.biff.IBiffRecordReader;

/**
 * Reads a group of records (a sub stream, such as the records of a pivot table) through the
 * reader of the file.
 */
public class SubStreamRecordReader {

    /** The reader of the file. */
    protected final IBiffRecordReader x;

    public SubStreamRecordReader(IBiffRecordReader x) {
        this.x = x;
    }
}
