package com.tf.calc.doc.edit;

import com.tf.cvcalc.doc.CVRow;
import com.tf.cvcalc.doc.CVSheet;

/**
 * The row settings (height, format, options) of the rows of a range that have their own, kept
 * as runs of equal rows.
 */
public final class IndexedRowInfos extends AbstractIndexedRowInfos {

    public IndexedRowInfos(CVSheet sheet, int first, int last) {
        super(sheet, first, last);
    }

    /** A row counts when it has its own height, format or options. */
    protected boolean isAppliable(CVSheet sheet, CVRow r) {
        // Any nonzero option counts, whatever its bits are.
        return r != null && (r.isFormatted() || r.isUnSync() || r.getOption() != 0);
    }
}
