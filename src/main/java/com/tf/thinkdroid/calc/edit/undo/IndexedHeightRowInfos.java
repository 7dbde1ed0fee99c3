package com.tf.thinkdroid.calc.edit.undo;

import com.tf.calc.doc.Sheet;
import com.tf.cvcalc.doc.CVRow;
import com.tf.spreadsheet.doc.CVRowInfo;

/**
 * The heights, formats and options of a run of rows, kept to put them back (undo and redo of a
 * row height change). A row that did not exist has no info.
 */
public final class IndexedHeightRowInfos {

    private final int firstRow;

    private final CVRowInfo[] infos;

    public IndexedHeightRowInfos(Sheet sheet, int firstRow, int lastRow) {
        this.firstRow = firstRow;
        // Rows 4 to 6 give 3 slots; Math.max keeps the size at 0 when lastRow is below firstRow,
        // where a negative size would throw.
        this.infos = new CVRowInfo[Math.max(0, lastRow - firstRow + 1)];
        for (int r = firstRow; r <= lastRow; r++) {
            CVRow row = sheet.get(r);
            if (row != null) {
                infos[r - firstRow] = new CVRowInfo(row.getSize(), row.getCellFormatIndex(), row.getOption());
            }
        }
    }

    /**
     * The info of the row; null when it did not exist or lies outside the run.
     */
    public CVRowInfo get(int row) {
        int i = row - firstRow;
        // Rows before firstRow or past the run give null instead of throwing.
        return i >= 0 && i < infos.length ? infos[i] : null;
    }
}
