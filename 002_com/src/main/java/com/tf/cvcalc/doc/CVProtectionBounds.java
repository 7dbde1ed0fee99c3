/*
 * Finds the next unlocked, visible cell for moving around a protected sheet, and reports whether a
 * range, a row or a column holds any locked cell. Every public query first calls confirmBound. It
 * rebuilds a rectangle from the sheet's used rows and from the columns whose format differs from
 * the sheet default, and widens it by one row and one column unless it already reaches the sheet's
 * maximum. getFirstUnlockedCell then walks that rectangle row by row from the given cell, wraps
 * from the last row back to the first, and stops just before its starting point. The scan
 * position, its stopping cell and the merged range returned last are kept in fields between calls,
 * and copy moves them to another instance.
 */
package com.tf.cvcalc.doc;

import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.Ref;
import com.tf.spreadsheet.doc.format.CellFormat;
import com.tf.spreadsheet.doc.util.IndexRange;

/**
 * Object that mainly contains the first unlocked cell in a sheet.
 */
public final class CVProtectionBounds {

    /**
     * confirmBound writes the first and last bounds; the cursor and end fields hold the scan
     * position and its stopping cell in getFirstUnlockedCell.
     */
    private int cursorCol, endCol, endRow,
            firstCol, firstRow, lastCol, lastRow, cursorRow;

    /**
     * Set by confirmBound when the last used row is the sheet's maximum row, so lastRow was not
     * extended past it.
     */
    protected boolean isMaxRow = false;

    /**
     * Remembers the merged range whose top-left cell was returned last, so a later scan that lands
     * inside the same range steps over it instead of returning it again; cleared when an unmerged
     * cell is returned.
     */
    private boolean isBeforeMerged = false;
    private CVRange beforeMergedRange = null;

    private CVSheet sheet;

    public CVProtectionBounds(CVSheet sheet) {
        this.sheet = sheet;
    }

    private void confirmBound() {
        int first = sheet.getFirstRow();
        int last = sheet.getLastRow();
        short format = sheet.getCellFormatIndex();

        // Find the columns whose format differs from the sheet default
        IndexRange colRange;
        if (sheet.getColInfoMgr().getColCount() != 0) {
            int max = sheet.getMaxCol();
            int firstIndex = -1;
            for (int i = 0; i <= max; i++) {
                if (sheet.getColFormatIndex(i) != format) {
                    firstIndex = i;
                    break;
                }
            }
            // A range of (0, -1) marks that no column format differs from the sheet default.
            if (firstIndex == -1) {
                colRange = new IndexRange(0, -1);
            } else {
                int colEnd = firstIndex;
                for (int i = firstIndex + 1; i < max; i++) {
                    if (sheet.getColFormatIndex(i) != format) {
                        colEnd = i;
                    }
                }
                colRange = new IndexRange(firstIndex, colEnd);
            }
        } else {
            colRange = new IndexRange(0, -1);
        }

        // A first row of 0 with a last row of -1 means the sheet reports no rows; the bounds then
        // collapse to cell (0, 0) and isMaxRow keeps its earlier value.
        if (first == 0 && last == -1 && (colRange.lastIndex == -1 || colRange.getSize() == 0)) {
            // no rows and no formatted columns
            firstRow = 0;
            lastRow = 0;
            firstCol = 0;
            lastCol = 0;
            return;
        }

        // Whatever its name, unlocked collects the largest last column over the rows, and nonEmpty
        // the smallest first column, both seeded from the row at index first.
        int unlocked = -1;
        int nonEmpty = 0;
        for (int i = first; i <= last; i++) {
            CVRow row = sheet.get(i);
            if (row == null) {
                continue;
            }
            // first column
            if (i == first) {
                nonEmpty = row.getFirstCol();
                unlocked = nonEmpty;
            } else {
                nonEmpty = Math.min(nonEmpty, row.getFirstCol());
            }

            // last column
            if (row.getLastCol() > unlocked) {
                unlocked = row.getLastCol();
            }
        }

        // Formatted columns widen the used span: cells in columns 2..4 and a formatted column 7
        // give firstCol 2 and lastCol 8; the extra column is left off only when the span reaches
        // the sheet's last column and the default format is locked.
        if (colRange.getSize() > 0) {
            firstCol = Math.min(nonEmpty, colRange.firstIndex);
            int col = Math.max(unlocked, colRange.lastIndex);
            if (col == sheet.getMaxCol()
                    && sheet.getCellFormat(sheet.getCellFormatIndex()).isLocked()) {
                lastCol = sheet.getMaxCol();
            } else {
                lastCol = col + 1;
            }
        } else {
            firstCol = nonEmpty;
            if (unlocked == sheet.getMaxCol()
                    && sheet.getCellFormat(sheet.getCellFormatIndex()).isLocked()) {
                lastCol = sheet.getMaxCol();
            } else {
                lastCol = unlocked + 1;
            }
        }

        // Rows are widened the same way: used rows 3..10 give firstRow 3 and lastRow 11, unless
        // row 10 is the sheet's maximum row.
        firstRow = first;
        if (last == sheet.getMaxRow()) {
            lastRow = last;
            isMaxRow = true;
        } else {
            lastRow = last + 1;
            isMaxRow = false;
        }
    }

    /**
     * Gets first unlocked cell.
     */
    public final Ref getFirstUnlockedCell(int r, int c) {
        // Bounds are rebuilt on every call, so the search reflects the sheet as it is now.
        confirmBound();

        //
        // Look for first unlocked cell
        //
        if (sheet.getCellFormat(r, c).isLocked()
                || sheet.isHiddenCol(c)) {
            // Only a starting cell that is locked or in a hidden column needs a search; otherwise
            // the else branch returns (r, c) itself. Inside the bounds the scan starts one column
            // to the right and ends at the cell just before (r, c) in row order; outside them it
            // covers the whole rectangle from its top-left corner.
            boolean isInside
                    = (r >= firstRow && r <= lastRow && c >= firstCol && c <= lastCol);
            // Find first cell after current cell

            if (!isInside) {
                cursorRow = firstRow;
                cursorCol = firstCol;
                endRow = lastRow;
                endCol = lastCol;
            } else {
                cursorRow = r;
                cursorCol = c + 1;
                if (r == firstRow && c == firstCol) {
                    // all cell surround current, we need traverse whole bound
                    endRow = lastRow;
                    endCol = lastCol;
                } else if (c == firstCol) {
                    // At the first column, the cell before (r, c) is the last column of the row
                    // above; for example (5, firstCol) ends at (4, lastCol).
                    endRow = r - 1;
                    endCol = lastCol;
                } else {
                    endRow = r;
                    endCol = c - 1;
                }
            }

            int maxCol = sheet.getMaxCol();
            boolean rebased = false;
            // Each pass examines the cell under the cursor; continue moves on to the next cell,
            // and a return ends the search.
            while (true) {
                // These cases rebase the cursor when (r, c) lies beyond an edge of the bounds.
                // They use the original r and c, so they apply only on the first pass.
                if (rebased) {
                    // the cursor has already been placed on an earlier pass
                } else if (r < firstRow - 1 && c < firstCol - 1) {
                    cursorRow = lastRow;
                    cursorCol = lastCol;
                    endRow = lastRow;
                    endCol = lastCol - 1;
                } else if (r < firstRow - 1 && c > lastCol) {
                    cursorRow = lastRow;
                    cursorCol = firstCol;
                    endRow = lastRow - 1;
                    endCol = lastCol;
                } else if (r >= lastRow && c < firstCol - 1) {
                    cursorRow = firstRow;
                    cursorCol = lastCol;
                    endRow = firstRow;
                    endCol = lastCol - 1;
                } else if (r >= lastRow && c > lastCol) {
                    cursorRow = firstRow;
                    cursorCol = firstCol;
                    endRow = lastRow;
                    endCol = lastCol;
                } else if (r >= firstRow - 1 && r < lastRow && c < firstCol - 1) {
                    cursorRow = r + 1;
                    cursorCol = lastCol;
                    endRow = r + 1;
                    endCol = lastCol - 1;
                } else if (r >= firstRow - 1 && r < lastRow && c > lastCol) {
                    cursorRow = r + 1;
                    cursorCol = firstCol;
                    endRow = r;
                    endCol = lastCol;
                }
                rebased = true;

                // A hidden row is skipped whole, moving to the first column of the next row, or
                // from lastRow back to firstRow.
                if (sheet.isHiddenRow(cursorRow)) { // hidden row
                    if (cursorRow == lastRow) {
                        cursorRow = firstRow;
                    } else {
                        cursorRow++;
                    }
                    cursorCol = firstCol;
                    continue;
                }

                // A column beyond the sheet's maximum is returned as a reference without its
                // format being read.
                if (cursorCol > maxCol) { // past the last column
                    return sheet.getBook().create(cursorRow, cursorCol);
                }

                CellFormat format = sheet.getCellFormat(cursorRow, cursorCol);
                if (format.isLocked() || sheet.isHiddenCol(cursorCol)) {
                    // Reaching the end cell while every cell seen was locked or hidden means no
                    // unlocked cell was found, so null is returned.
                    if (cursorRow == endRow && cursorCol == endCol) {
                        return null;
                    }
                    cursorCol++;
                    // The cursor may reach lastCol + 1 before wrapping, one column past the
                    // rectangle; with lastCol 8 it visits column 9 and then moves to firstCol of
                    // the next row.
                    if (cursorCol > lastCol + 1) {
                        if (cursorRow == lastRow) {
                            cursorRow = firstRow;
                        } else {
                            cursorRow++;
                        }
                        cursorCol = firstCol;
                    }
                    continue;
                }
                // A merged cell is reported by the top-left cell of its range, which
                // getActiveRange supplies.
                if (format.isMerged()) {
                    if (isBeforeMerged
                            && beforeMergedRange.contains(cursorRow, cursorCol)) {
                        // The cursor is still inside the range returned last time, so the scan
                        // steps one column to the right.
                        cursorCol++;
                    } else {
                        isBeforeMerged = true;
                        beforeMergedRange = sheet.getActiveRange(cursorRow, cursorCol);
                        return sheet.getBook().create(beforeMergedRange.getRow1(),
                                beforeMergedRange.getCol1());
                    }
                } else {
                    isBeforeMerged = false;
                    beforeMergedRange = null;
                    return sheet.getBook().create(cursorRow, cursorCol);
                }
            }
        } else {
            return sheet.getBook().create(r, c);
        }
    }

    /**
     * Returns whether the given range contains a locked cell.
     */
    public final boolean isLockedCellIn(CVRange range) {
        confirmBound();

        if (range == null) {
            return false;
        }

        // For the whole sheet, a locked default format with bounds that fall short of the full
        // sheet counts as a locked cell at once. Inside the bounds, a locked column format counts,
        // and so does a row with a locked row format and a locked cell in its used span.
        if (range.isWholeSheet(sheet)) {
            if (sheet.getCellFormat(sheet.getCellFormatIndex()).isLocked()
                    && (firstRow != 0 || lastRow != sheet.getMaxRow() || firstCol != 0
                        || lastCol != sheet.getMaxCol())) {
                return true;
            }

            for (int i = firstCol; i <= lastCol; i++) {
                if (sheet.getColFormat(i).isLocked()) {
                    return true;
                }
            }
            for (int i = firstRow; i <= lastRow; i++) {
                if (sheet.getRowFormat(i).isLocked()) {
                    CVRow row = sheet.get(i);
                    if (row != null && row.getRowSize() > 0) {
                        int maxj = row.getLastCol();
                        for (int j = row.getFirstCol(); j <= maxj; j++) {
                            if (sheet.getCellFormat(i, j).isLocked()) {
                                return true;
                            }
                        }
                    }
                }
            }
        } else {
            // Any other range is checked cell by cell, stopping at the first locked one.
            for (int r = range.getRow1(), maxRow = range.getRow2(); r <= maxRow; r++) {
                for (int c = range.getCol1(), maxCol= range.getCol2(); c <= maxCol; c++) {
                    if (sheet.getCellFormat(r, c).isLocked()) {
                        return true;
                    }
                }
            }
        }


        return false;
    }

    public final boolean isLockedCellInColumn(int c) {
        confirmBound();

        // With a locked column format, every cell of the column is checked only when the bounds
        // span all rows; otherwise some rows lie outside the bounds and true is returned without
        // checking them.
        if (sheet.getColFormat(c).isLocked()) {
            int maxRow = sheet.getMaxRow();
            if (this.firstRow == 0 && this.lastRow == maxRow) {
                for (int i = 0; i <= maxRow; i++) {
                    if (sheet.getCellFormat(i, c).isLocked()) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        } else {
            // With an unlocked column format, only rows inside the bounds whose span includes c
            // are checked.
            CVRow row;
            for (int i = firstRow; i <= lastRow; i++) {
                row = sheet.get(i);
                if ((row != null)
                        && row.intersects(c, c) && sheet.getCellFormat(i, c).isLocked()) {
                    return true;
                }
            }
            return false;
        }
    }

    public final boolean isLockedCellInRow(int r) {
        confirmBound();

        CVRow row = sheet.get(r);

        // With a locked row format, every column up to the sheet's maximum is checked; otherwise
        // only the row's used span is, and a missing row gives false.
        if (sheet.getRowFormat(r).isLocked()) {
            int maxCol = sheet.getMaxCol();
            for (int i = 0; i <= maxCol; i++) {
                if (sheet.getCellFormat(r, i).isLocked()) {
                    return true;
                }
            }
            return false;
        } else if (row != null) {
            int maxCol = row.getLastCol();
            int minCol = row.getFirstCol();
            for (int i = minCol; i <= maxCol; i++) {
                if (sheet.getCellFormat(r, i).isLocked()) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    public final void copy(CVProtectionBounds bounds) {
        // Copies the bounds together with the scan position and the merged-range memory used by
        // getFirstUnlockedCell; a present range is cloned rather than shared.
        if (bounds.beforeMergedRange != null) {
            this.beforeMergedRange = bounds.beforeMergedRange.clone();
        }
        this.cursorCol = bounds.cursorCol;
        this.endCol = bounds.endCol;
        this.endRow = bounds.endRow;
        this.firstCol = bounds.firstCol;
        this.firstRow = bounds.firstRow;
        this.isBeforeMerged = bounds.isBeforeMerged;
        this.isMaxRow = bounds.isMaxRow;
        this.lastCol = bounds.lastCol;
        this.lastRow = bounds.lastRow;
        this.cursorRow = bounds.cursorRow;
    }
}
