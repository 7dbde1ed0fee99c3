package com.tf.thinkdroid.calc.edit.view;

import com.tf.cvcalc.doc.CVBook;
import com.tf.cvcalc.doc.CVRow;

/**
 * Fits the heights of the chosen rows to their contents, also those whose height was set by hand
 * (they are fitted again from then on).
 */
public final class RowHeightAutoFitMgr extends RowHeightUpdateMgr {

    public RowHeightAutoFitMgr(CVBook book) {
        super(book);
    }

    @Override
    protected boolean isFitted(CVRow row) {
        // Every row counts as fitted, so heights set by hand are replaced too.
        return true;
    }

    @Override
    protected void updateRowHeight(int row1, int row2) {
        for (int r = row1; r <= row2; r++) {
            CVRow row = m_sheet.get(r);
            // Clearing the flag makes later passes fit these rows as well; isUpdated is set even
            // if the height itself stays the same.
            if (row != null && row.isUnSync()) {
                row.setUnSync(false);
                isUpdated = true;
            }
        }
        // Missing rows are still skipped there; no existing row is, since isFitted is always true
        // here.
        super.updateRowHeight(row1, row2);
    }
}
