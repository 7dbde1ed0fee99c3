package com.tf.calc.filter.biff;

import com.tf.calc.doc.pivot.PivotTableModel;
import com.tf.spreadsheet.filter.biff.IBiffRecordReader;
import com.tf.spreadsheet.filter.biff.Record;

/**
 * The SXVIEWEX9 record: the extended options of the pivot table read last (ptModel).
 */
public final class SXVIEWEX9Record extends Record {

    /** The pivot table the options belong to. */
    public final PivotTableModel ptModel;

    public SXVIEWEX9Record(IBiffRecordReader reader, PivotTableModel ptModel) {
        super(reader);
        this.ptModel = ptModel;
    }
}
