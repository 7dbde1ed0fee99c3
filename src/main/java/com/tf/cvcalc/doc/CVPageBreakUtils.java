package com.tf.cvcalc.doc;

import com.tf.spreadsheet.doc.ISheetBounds;

/**
 * Tests on page breaks.
 */
public final class CVPageBreakUtils {

    private CVPageBreakUtils() {
    }

    /** Whether the row break runs across every column of the sheet. */
    public static boolean isFullHPageBreak(ISheetBounds bounds, CVPageBreak pageBreak) {
        // The break must start at or before 0 and end at or past the last column; a break over
        // only some columns is not full.
        return pageBreak.getStart() <= 0 && pageBreak.getEnd() >= bounds.getMaxCol();
    }

    /** Whether the column break runs down every row of the sheet. */
    public static boolean isFullVPageBreak(ISheetBounds bounds, CVPageBreak pageBreak) {
        return pageBreak.getStart() <= 0 && pageBreak.getEnd() >= bounds.getMaxRow();
    }
}
