/*
 * Extends a row block with searches for its last row that holds cells, and with factories that
 * build CVRow objects. Both searches walk the rows array from its end and return the first
 * matching row's slot plus firstIndex and the caller's devideCoeff. They return -1 when the array
 * is null or no row matches.
 */
package com.tf.cvcalc.doc;

import com.tf.spreadsheet.doc.ARowBlock;
import com.tf.spreadsheet.doc.format.CellFormatMgr;

/**
 * Block of {@link CVRow}s.
 */
public class CVRowBlock extends ARowBlock {

    public CVRowBlock() {
        super();
    }

    public CVRowBlock(boolean isUseBlock) {
        super(isUseBlock);
    }

    protected final int getLastCellRowForPrint(CellFormatMgr cellFormatMgr, int devideCoeff) {
        if (rows == null) {
            return -1;
        }

        // Hidden rows, and rows whose getLastColForPrint is negative, are skipped. With firstIndex
        // 32, devideCoeff 0 and slot 5 as the last match, the result is 37.
        for (int i = rows.length - 1; i >= 0; i--) {
            if ((rows[i] != null)
                    && !((CVRow)rows[i]).isHidden()
                    && rows[i].getLastColForPrint(cellFormatMgr) >= 0) {
                return devideCoeff + i + this.firstIndex;
            }
        }
        return -1;
    }

    protected final int getLastCellRow(int devideCoeff) {
        if (rows == null) {
            return -1;
        }

        for (int i = rows.length - 1; i >= 0; i--) {
            if (this.rows[i] != null) {
                if (this.rows[i].getLastCol() >= 0) {
                    return i + devideCoeff + this.firstIndex;
                }
            }
        }
        return -1;
    }

    @Override
    protected CVRow createRow(short index, boolean isRow) {
        // New rows are built with a maxEl of 0.
        return new CVRow(index, (short)0, isRow);
    }

    @Override
    protected CVRow createRow(short index, boolean isRow, int firstCol, int lastCol) {
        return new CVRow(index, (short)0, isRow, firstCol, lastCol);
    }
}
