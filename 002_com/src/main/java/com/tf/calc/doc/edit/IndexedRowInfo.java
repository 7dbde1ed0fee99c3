/*
 * Row info holding the size, cell format index and option of a CVRow, tagged with the inclusive
 * row span firstIndex..lastIndex it applies to.
 */
package com.tf.calc.doc.edit;

import com.tf.cvcalc.doc.CVRow;
import com.tf.spreadsheet.doc.CVRowInfo;
import com.tf.spreadsheet.doc.IIndexedRowColInfo;

public final class IndexedRowInfo extends CVRowInfo implements IIndexedRowColInfo {

    int firstIndex;
    int lastIndex;

	/* INITIALIZATION */

    public IndexedRowInfo(CVRow srcInfo, int firstIndex, int lastIndex) {

        super(srcInfo.getSize(), srcInfo.getCellFormatIndex(), srcInfo.getOption());

        this.firstIndex = firstIndex;
        this.lastIndex = lastIndex;
    }

	/* API */

    public final boolean intersects(int rowIndex1, int rowIndex2) {

        // Inclusive overlap test: span 3..7 intersects 7..10 but not 8..10.
        return (firstIndex <= rowIndex2) && (lastIndex >= rowIndex1);
    }

}
