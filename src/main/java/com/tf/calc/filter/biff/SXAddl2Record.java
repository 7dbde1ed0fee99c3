package com.tf.calc.filter.biff;

import com.tf.spreadsheet.filter.biff.IBiffRecordReader;
import com.tf.spreadsheet.filter.biff.Record;

/**
 * The SXADDL record of a pivot table, read through the reader it is made with.
 */
public final class SXAddl2Record extends Record {

    public SXAddl2Record(IBiffRecordReader reader) {
        super(reader);
    }
}
