package com.tf.thinkdroid.calc.edit.view;

import com.tf.cvcalc.doc.CVBook;
import com.tf.cvcalc.doc.CVRow;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.ICell;
import com.tf.spreadsheet.doc.format.CellFormat;
import com.tf.spreadsheet.doc.text.Strun;

/**
 * Fits the heights of the rows to their contents after the contents or fonts changed. Rows whose
 * height was set by hand keep it.
 */
public class RowHeightUpdateMgr extends AbstractRowHeightUpdateMgr {

    /**
     * One shared empty array, so a cell without runs is measured with no runs instead of null.
     */
    private static final Strun[] NO_RUNS = new Strun[0];

    public RowHeightUpdateMgr(CVBook book) {
        super(book);
    }

    /**
     * Whether the row's height is fitted (not one set by hand).
     */
    protected boolean isFitted(CVRow row) {
        return row == null || !row.isUnSync();
    }

    /**
     * The height (in twips) the tallest cell of the row needs.
     */
    @Override
    protected short getMaxCellHeight(CVRow row, int rowIdx) {
        // Starts from the column info height, so the row is never lower than that; empty cells are
        // skipped.
        int maxH = getMaxColInfoHeight(row, rowIdx);
        for (int col = row.getFirstCol(); col <= row.getLastCol(); col++) {
            ICell cell = row.get(col);
            if (cell == null) {
                continue;
            }
            CellFormat cf = m_sheet.getCellFormat(cell);
            Strun[] runs = m_sheet.getCellStruns(rowIdx, col);
            if (runs == null) {
                runs = NO_RUNS;
            }
            int h;
            // Merged cells are measured unwrapped even when wrap is set; only other wrapped cells
            // depend on the column width.
            if (cf.iswrap() && !cf.isMerged()) {
                int width = m_sheet.getColInfoMgr().getViewColWidth(col, 1.0f);
                h = getWrappedDesiredHeight(cell, cf, width, runs);
            } else {
                h = getDesiredHeight(cf, runs);
            }
            maxH = Math.max(maxH, h);
        }
        return (short) maxH;
    }

    @Override
    protected void updateRowHeight(int row1, int row2) {
        for (int r = row1; r <= row2; r++) {
            CVRow row = m_sheet.get(r);
            // Missing rows and rows with a height set by hand keep their height.
            if (row == null || !isFitted(row)) {
                continue;
            }
            short newH = getDesiredRowHeight(r);
            // A desired height of zero or less leaves the row alone, and an equal height is not
            // set again, so isUpdated reports real changes only.
            if (newH > 0 && newH != row.getSize()) {
                row.setSize(newH);
                isUpdated = true;
            }
        }
    }

    @Override
    protected void updateRowHeightForWholeCols(CVRange range) {
        // The whole used row span is refitted whatever the range; a sheet with first below zero or
        // last below first is skipped.
        int first = m_sheet.getFirstRow();
        int last = m_sheet.getLastRow();
        if (first >= 0 && last >= first) {
            updateRowHeight(first, last);
        }
    }
}
