package com.tf.calc.filter.biff;

import com.tf.spreadsheet.filter.biff.IBiffRecordReader;
import com.tf.spreadsheet.filter.biff.Record;

/**
 * The QSISXTAG record of a pivot table, read through the reader it is made with.
 */
public final class QSISXTAGRecord extends Record {

    public QSISXTAGRecord(IBiffRecordReader reader) {
        super(reader);
    }
}
