/*
 * Merges and unmerges rectangular cell ranges on a sheet, keeping one cell's content and rewriting
 * formats, comments and formula references to match. Each public merge finds the cell to keep
 * (findFirstNotCleanCell) before clearing the range's contents. It then sets alignment on a
 * CVFormatSetter and hands both to the private merge. That method registers the range and branches
 * three ways: entire columns, entire rows, or an ordinary block. The entire-column and entire-row
 * paths rewrite column, row and cell format indices through per-call remapping caches. The
 * ordinary path moves the kept cell to the top-left, spreads its format over the block and drops
 * other comments. The diagGrBit field is written during the search and read when the top-left cell
 * is rebuilt, so the search must run first. The unMerge methods remove intersecting merged ranges
 * and reapply formats.
 */
package com.tf.calc.doc;

import com.tf.calc.doc.exception.CircularRefException;
import com.tf.calc.doc.formula.calculation.FormulaRefHandler;
import com.tf.cvcalc.doc.AbstractFormulaManager;
import com.tf.cvcalc.doc.CVArrayFormula;
import com.tf.cvcalc.doc.CVComment;
import com.tf.cvcalc.doc.CVCommentMgr;
import com.tf.cvcalc.doc.CVRow;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.doc.util.CVFormatSetter;
import com.tf.spreadsheet.doc.ARow;
import com.tf.spreadsheet.doc.CVColInfo;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVSelection;
import com.tf.spreadsheet.doc.ICell;
import com.tf.spreadsheet.doc.RowBlockContainer;
import com.tf.spreadsheet.doc.format.CellFont;
import com.tf.spreadsheet.doc.format.CellFormat;
import com.tf.spreadsheet.doc.format.CellFormatMgr;
import com.tf.spreadsheet.doc.util.CVBaseUtility;
import com.tf.spreadsheet.doc.util.IndexRange;

import lombok.SneakyThrows;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 *
 * Handles merge.
 */
public final class MergeHandler {
    /**
     * The comment manager is fetched once here, and every comment lookup and removal below goes
     * through this cached reference.
     */
    public MergeHandler(Sheet sheet) {
        this.sheet = sheet;
        commentMgr = this.sheet.getCommentMgr();
    }

    /**
     * Applies an entire-row merge in two steps. The fill and pattern come from the kept cell's
     * format, and every other border is cleared. If that format has borders, row formats receive a
     * clone of the setter carrying those original borders, while every cell up to the last used
     * column gets the cleared borders. Otherwise row formats and only non-empty cells are
     * rewritten with the same setter, plus column 0 of the first row.
     */
    private void mergeEntireRow(CVRange range, ICell firstNotCleanCell, CVFormatSetter setter) {
        CellFormatMgr formatMgr = sheet.getBook().m_CFormatMgr;
        CellFormat rowFormat = (CellFormat) formatMgr.get(firstNotCleanCell.
                getCellFormatIndex());

        // Updates bounds attributes. Fill/Pattern.
        setter.setUpdateBounds(true);

        // When the fill color equals 56, the pattern color is passed for both color slots instead
        // of the fill color.
        if (rowFormat.getFillColor() == 56) {
            setter.setPattern(true, rowFormat.getPatternColor(), true, rowFormat.getPatternColor(),
                              true, rowFormat.getPatternType());
        } else {
            setter.setPattern(true, rowFormat.getFillColor(), true, rowFormat.getPatternColor(),
                              true, rowFormat.getPatternType());
        }

        // Clears the borders, including the diagonal.
        setter.setBorder(true, (byte) 0, (byte) 0, true,
                         (byte) 0, (byte) 0, true,
                         (byte) 0, (byte) 0, true,
                         (byte) 0, (byte) 0, false,
                         (byte) 0, (byte) 0, false,
                         (byte) 0, (byte) 0, true,
                         (byte) 0, (byte) 0, true,
                         (byte) 0);

        // The border branch needs two setters because row formats keep the kept cell's outer and
        // diagonal borders, while individual cells keep the cleared borders.
        if (rowFormat.isBorderSetted()) {
            // The clone is taken after the fill and cleared borders were set, so it inherits the
            // fill and only its borders are overwritten below.
            CVFormatSetter reord_setter = (CVFormatSetter) setter.clone();
            reord_setter.setBorder(true, rowFormat.getLeftColor(), rowFormat.getLeftStyle(), true,
                                   rowFormat.getTopColor(), rowFormat.getTopStyle(), true,
                                   rowFormat.getRightColor(), rowFormat.getRightStyle(), true,
                                   rowFormat.getBottomColor(), rowFormat.getBottomStyle(), false,
                                   (byte) 0, (byte) 0, false,
                                   (byte) 0, (byte) 0, true,
                                   rowFormat.getDiagColor(), rowFormat.getDiagStyle(), true,
                                   rowFormat.getDiagGrbit());

            int last_row = range.getRow2();
            // Columns beyond the last used cell column across the row span are not visited; their
            // formats come only from the row format.
            int last_col = sheet.getLastCellCol(range.getRow1(), last_row);
            // Row format indices and cell format indices are cached in separate maps because they
            // are transformed by different setters in this branch.
            HashMap<Short,Short> formatMap = new HashMap<Short,Short>();
            HashMap<Short,Short> cellMap = new HashMap<Short,Short>();

            for (int row_i = range.getRow1(); row_i <= last_row; row_i++) {
                CVRow cvRow = updateRowOfEntireMerge(reord_setter, formatMgr, row_i, formatMap);

                for (int col_i = 0; col_i <= last_col; col_i++) {
                    // Every column from 0 to last_col is rewritten, including empty cells returned
                    // by the row, so each gets the cleared-border format.
                    updateCellOfEntireMerge(setter, formatMgr, row_i, col_i, cvRow.get(col_i),
                                            cellMap);
                }
            }
        } else {
            int last_row = range.getRow2();
            HashMap<Short, Short> formatMap = new HashMap<Short, Short>();
            HashMap<Short, Short> cellMap = new HashMap<Short, Short>();

            for (int row_i = range.getRow1(); row_i <= last_row; row_i++) {
                CVRow cvRow = updateRowOfEntireMerge(setter, formatMgr, row_i, formatMap);

                // Column 0 of the first row is rewritten even when empty, so the merged area's
                // top-left cell carries the new format.
                if (row_i == range.getRow1()) {
                    updateCellOfEntireMerge(setter, formatMgr, row_i, 0, sheet.get(row_i, 0),
                                            cellMap);
                }

                // A negative last column means the row has no cells, so only its row format
                // changes.
                if (cvRow.getLastCol() >= 0) {
                    for (int col_i = 0; col_i <= cvRow.getLastCol(); col_i++) {
                        ICell cell = cvRow.get(col_i);
                        if (!cell.isEmptyCell()) {
                            updateCellOfEntireMerge(setter, formatMgr, row_i, col_i, cell, cellMap);
                        }
                    }
                }
            }
        }
    }

    /**
     * Rewrites one column's default format and returns its column info. On a cache miss the
     * column's format is cloned, transformed by the setter and interned via getIndexOf. The
     * old-to-new index pair is then recorded. Example: columns 3 and 4 both use index 20; column 3
     * creates, say, 20→35, and column 4 reuses 35 without cloning again.
     */
    private CVColInfo updateColOfEntireMerge(CVFormatSetter setter, CellFormatMgr formatMgr,
                                             int col, Map<Short, Short> formatMap) {
        short formatIndex = sheet.getColFormatIndex(col);
        Short newIndex = formatMap.get(formatIndex);

        CVColInfo cvCol = sheet.getColInfoMgr().newColInfo(col);
        if (newIndex == null) {
            // The clone keeps the shared format held by the manager from being altered in place.
            CellFormat colFormat = (CellFormat) formatMgr.get(formatIndex).clone();
            setter.updateFormat(colFormat, true, true, true, true);

            newIndex = new Short((short) formatMgr.getIndexOf(colFormat));
            formatMap.put(formatIndex, newIndex);
        }

        cvCol.setCellFormatIndex(newIndex.shortValue());
        return cvCol;
    }

    /**
     * Same remapping as for columns, applied to a row's format index. It returns the row from
     * sheet.newRow so callers can walk its cells.
     */
    private CVRow updateRowOfEntireMerge(CVFormatSetter setter, CellFormatMgr formatMgr,
                                            int rowIndex, Map<Short,Short> formatMap) {
        short formatIndex = sheet.getRowFormatIndex(rowIndex);
        Short newIndex = formatMap.get(formatIndex);

        CVRow cvRow = sheet.newRow(rowIndex);
        if (newIndex == null) {
            CellFormat rowFormat = (CellFormat) formatMgr.get(formatIndex).clone();
            setter.updateFormat(rowFormat, true, true, true, true);

            newIndex = new Short((short) formatMgr.getIndexOf(rowFormat));
            formatMap.put(formatIndex, newIndex);
        }

        cvRow.setCellFormatIndex(newIndex.shortValue());
        return cvRow;
    }

    /**
     * Diagonal-border flag produced by findFirstNotCleanCell and consumed by setCellToLeftTop.
     * Zero makes the top-left cell drop its diagonal border.
     */
    protected byte diagGrBit = 0;

    /**
     * Rewrites one cell's format through the cache, keyed by the cell's current format index. The
     * new index is written at the given row and column, so the caller must pass the cell that
     * actually sits there.
     */
    private void updateCellOfEntireMerge(CVFormatSetter setter, CellFormatMgr formatMgr,
                                         int row, int col, ICell cell, Map<Short,Short> cellMap) {
        Short newIndex = cellMap.get(cell.getCellFormatIndex());
        if (newIndex == null) {
            CellFormat cellFormat = (CellFormat) formatMgr.get(cell.getCellFormatIndex()).clone();
            setter.updateFormat(cellFormat, true, true, true, true);

            newIndex = new Short((short) formatMgr.getIndexOf(cellFormat));
            cellMap.put(cell.getCellFormatIndex(), newIndex);
        }

        sheet.setCellData(row, col, newIndex.shortValue());
    }

    protected CVSheet sheet;
    protected CVCommentMgr commentMgr;

    /**
     * Dispatches one range to the entire-column, entire-row or ordinary path after registering it.
     * In every path the kept cell is written to the top-left first, so later format passes act on
     * it.
     */
    private void merge(CVRange range, ICell firstNotCleanCell, CVFormatSetter setter) {
        // Single-cell ranges are not added to the merged-cell list but still get their formats
        // rewritten.
        if (!range.isSingleCell()) {
            // A clone is registered rather than the caller's range object.
            sheet.getMergedCells().addMerge(range.clone());
        }

        // Entire-column merges mirror mergeEntireRow with rows and columns swapped.
        if (range.isEntireCol(sheet)) {
            // Sets firstNotCleanCell content to the first cell.
            setCellToLeftTop(setter, range, firstNotCleanCell, false);

            CellFormatMgr formatMgr = sheet.getBook().m_CFormatMgr;
            CellFormat colorFormat = (CellFormat) formatMgr.get(firstNotCleanCell
                    .getCellFormatIndex());

            // Updates bounds attributes. Fill/Pattern.
            setter.setUpdateBounds(true);

            // As in mergeEntireRow, a fill color of 56 makes the pattern color fill both color
            // slots.
            if (colorFormat.getFillColor() == 56) {
                setter.setPattern(true, colorFormat.getPatternColor(), true, colorFormat
                        .getPatternColor(), true, colorFormat.getPatternType());
            } else {
                setter.setPattern(true, colorFormat.getFillColor(), true, colorFormat
                        .getPatternColor(), true, colorFormat.getPatternType());
            }

            // Clears the borders, including the diagonal.
            setter.setBorder(true, (byte) 0, (byte) 0, true,
                    (byte) 0, (byte) 0, true,
                    (byte) 0, (byte) 0, true,
                    (byte) 0, (byte) 0, false,
                    (byte) 0, (byte) 0, false,
                    (byte) 0, (byte) 0, true,
                    (byte) 0, (byte) 0,
                    true, (byte) 0);

            // Updates range which has applied border.
            if (colorFormat.isBorderSetted()) {
                // Column formats get this clone, which carries the original borders; cells get the
                // setter with cleared borders.
                CVFormatSetter reord_setter = (CVFormatSetter) setter.clone();
                reord_setter.setBorder(true, colorFormat.getLeftColor(), colorFormat
                        .getLeftStyle(), true, colorFormat.getTopColor(), colorFormat
                        .getTopStyle(), true, colorFormat.getRightColor(), colorFormat
                        .getRightStyle(), true, colorFormat.getBottomColor(), colorFormat
                        .getBottomStyle(), false, (byte) 0, (byte) 0,
                        false, (byte) 0, (byte) 0,
                        true, colorFormat.getDiagColor(), colorFormat.getDiagStyle(), true,
                        colorFormat.getDiagGrbit());

                int last_col = range.getCol2();
                // Rows are only visited up to the last used row within the column span, not to the
                // end of the sheet.
                int last_row = sheet.getLastRow(range.getCol1(), last_col);

                HashMap<Short, Short> formatMap = new HashMap<Short, Short>();
                HashMap<Short, Short> cellMap = new HashMap<Short, Short>();

                for (int col_i = range.getCol1(); col_i <= last_col; col_i++) {
                    // Every column in the range has its default format rewritten, whether or not
                    // it holds cells.
                    updateColOfEntireMerge(reord_setter, formatMgr, col_i, formatMap);
                }

                for (int row_i = range.getRow1(); row_i <= last_row; row_i++) {
                    sheet.get(row_i);
                    CVRow cvRow;

                    // Row 0 is obtained through newRow; every later row is looked up and skipped
                    // below when absent.
                    if (row_i == 0) {
                        cvRow = sheet.newRow(row_i);
                    } else {
                        cvRow = sheet.get(row_i);
                    }

                    if (cvRow != null) {
                        for (int col_i = range.getCol1(); col_i <= last_col; col_i++) {
                            updateCellOfEntireMerge(setter, formatMgr, row_i, col_i, cvRow
                                    .get(col_i), cellMap);
                        }
                    }
                }
            } else {
                // Without borders, only column formats, the top cell of the first column and
                // non-empty cells are rewritten.
                int last_row = range.getRow2();
                int last_col = range.getCol2();
                HashMap<Short, Short> formatMap = new HashMap<Short, Short>();
                HashMap<Short, Short> cellMap = new HashMap<Short, Short>();

                for (int col_i = range.getCol1(); col_i <= last_col; col_i++) {
                    // The row-0 cell of the first column is rewritten even when empty, to give the
                    // top-left cell the merged format.
                    if (col_i == range.getCol1()) {
                        updateCellOfEntireMerge(setter, formatMgr, 0, col_i, sheet.get(0, col_i),
                                                cellMap);
                    }

                    updateColOfEntireMerge(setter, formatMgr, col_i, formatMap);
                }

                // The selector walks only rows that exist within the rectangle, so absent rows
                // cost nothing.
                RowBlockContainer.RowSelector rowSelector = sheet.getRowSelector(range.getRow1(),
                                                                                    range.
                                                                                    getCol1(),
                                                                                    last_row,
                                                                                    last_col);
                while (rowSelector.hasNext()) {
                    ARow row = rowSelector.next();
                    int rowIndex = rowSelector.getRow();

                    // Clips the range's columns to the row's used span; an empty intersection
                    // makes the loop below run zero times.
                    int first = Math.max(range.getCol1(), row.getFirstCol());
                    int last = Math.min(range.getCol2(), row.getLastCol());

                    for (int i = first; i <= last; i++) {
                        ICell cell = row.get(i);
                        if (!cell.isEmptyCell()) {
                            updateCellOfEntireMerge(setter, formatMgr, rowIndex, i, cell, cellMap);
                        }
                    }
                }
            }
        } else if (range.isEntireRow(sheet)) {
            // Sets firstNotCleanCell content to the first cell.
            setCellToLeftTop(setter, range, firstNotCleanCell, false);
            // setCellToLeftTop runs with false here, so the top-left format is left to
            // mergeEntireRow.
            mergeEntireRow(range, firstNotCleanCell, setter);
        } else {
            // Sets firstNotCleanCell content to the first cell.
            setCellToLeftTop(setter, range, firstNotCleanCell, true);
            // Must follow setCellToLeftTop, because the format spread over the block is read from
            // the top-left cell just written.
            copyCellFormatWithLeftTopCell(setter, range);
            removeCommentsInRangeExceptLeftTopComment(range);
        }
    }

    /**
     * Returns the smallest range covering all comments reported in the range, or null when there
     * are none. Example: comments at (2,5) and (4,1) give a range from (2,1) to (4,5).
     */
    private CVRange getBoundsOfMemoIn(CVRange range) {
        Iterator<CVComment> commentIter = commentMgr.getCommentsIn(range);
        // The zeros are placeholders; isFirst makes the first comment seed all four bounds.
        int minRow = 0, minCol = 0, maxRow = 0, maxCol = 0;
        boolean isFirst = true;

        while (commentIter.hasNext()) {
            CVComment memo = commentIter.next();

            if (isFirst) {
                minRow = maxRow = memo.row;
                minCol = maxCol = memo.col;
                isFirst = false;
            } else {
                minRow = Math.min(minRow, memo.row);
                maxRow = Math.max(maxRow, memo.row);
                minCol = Math.min(minCol, memo.col);
                maxCol = Math.max(maxCol, memo.col);
            }
        }

        return (isFirst == true) ? null : new CVRange(minRow, minCol, maxRow, maxCol);
    }

    /**
     * Gives the columns to scan in one row: the range's columns clipped to the row's used columns,
     * widened to the comment bounds when the row lies within them. Example: range columns 2..8,
     * row cells 4..10, comment columns 1..3 → min(4,1)=1 and max(8,3)=8, so 1..8.
     */
    private IndexRange getColRangeOf(int rowIndex, CVRange range, CVRange memoRange) {
        CVRow cvRow = sheet.get(rowIndex);
        // A missing or empty row falls back to the comment bounds' columns, or null when there are
        // no comments.
        if (cvRow == null || cvRow.getRowSize() <= 0) {
            return (memoRange != null) ? memoRange.getColRange() : null;
        }

        int minCol, maxCol;

        if ((memoRange != null) && memoRange.containsRow(rowIndex)) {
            int min = Math.max(range.getCol1(), cvRow.getFirstCol());
            int max = Math.min(range.getCol2(), cvRow.getLastCol());
            min = Math.min(min, memoRange.getCol1());
            max = Math.max(max, memoRange.getCol2());

            minCol = min;
            maxCol = max;
        } else {
            minCol = Math.max(range.getCol1(), cvRow.getFirstCol());
            maxCol = Math.min(range.getCol2(), cvRow.getLastCol());
        }

        return new IndexRange(minCol, maxCol);
    }

    /**
     * Gives the rows to scan: the range's rows clipped to the sheet's used rows, then widened to
     * the comment bounds. Callers treat a last index of -1 as having no rows.
     */
    private IndexRange getRowRangeOf(CVRange range, CVRange memoRange) {
        int min = Math.max(range.getRow1(), sheet.getFirstRow());
        int max = Math.min(range.getRow2(), sheet.getLastRow());

        if (memoRange != null) {
            min = Math.min(min, memoRange.getRow1());
            max = Math.max(max, memoRange.getRow2());
        }

        return new IndexRange(min, max);
    }

    /**
     * Reports whether any range that is not already merged exactly holds two or more cells that
     * have data or a comment. It stops at the second such cell. Example: a range with one value
     * and one comment elsewhere returns true.
     */
    public final boolean isMultiDataInRange(CVRange[] ranges) {
        for (int i = 0; i < ranges.length; i++) {
            CVRange range = ranges[i];
            // A range equal to an existing merged range is skipped, since its cells are already
            // merged.
            if (sheet.getMergedCells().getEqualIndex(range) >= 0) {
                continue;
            }

            CVRange comBnd = getBoundsOfMemoIn(range);

            int count = 0;
            IndexRange rowRange = getRowRangeOf(range, comBnd);
            if (rowRange.lastIndex == -1 || rowRange.getSize() <= 0) {
                continue;
            }

            for (int row_i = rowRange.firstIndex; row_i <= rowRange.lastIndex; row_i++) {
                IndexRange colRange = getColRangeOf(row_i, range, comBnd);
                if (colRange == null || colRange.getSize() <= 0) {
                    continue;
                }

                for (int col_i = colRange.firstIndex; col_i <= colRange.lastIndex; col_i++) {
                    // A cell counts when it is non-empty or carries a comment; an empty cell with
                    // no comment is ignored.
                    if (sheet.isEmptyCell(row_i, col_i) &&
                        commentMgr.getComment(row_i, col_i) == null) {
                        continue;
                    }

                    count++;

                    if (count > 1) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Removes comments in the range except of a range's left-top comment.
     */
    private void removeCommentsInRangeExceptLeftTopComment(CVRange range) {
        Iterator<CVComment> it = commentMgr.getCommentsIn(range);
        while (it.hasNext()) {
            CVComment comment = it.next();
            if (comment.row == range.getRow1() && comment.col == range.getCol1()) {
                continue;
            }
            commentMgr.removeComment(comment);
        }
    }

    /**
     * Removes every merged range that intersects the given range, not only an exact match. It then
     * resets alignment on those removed ranges with a fresh setter, so cells outside the given
     * range but inside a removed merge are reset too.
     */
    public final void unMerge(CVRange range) {
        CVRange[] ranges = sheet.getMergedCells().getIntersectedRanges(range);

        if (ranges != null) {
            // Remove range or intersected ranges.
            sheet.getMergedCells().removeMergedRanges(ranges);

            // divide horizontal alignment to the original.
            CVFormatSetter reset = new CVFormatSetter(sheet);
            reset.setAlignment(true, 0, false, (byte) 0, false,
                               0, true, false, false, false, false, false,
                               false, (short) 0);
            reset.updateRanges(ranges);
        }
    }

    /**
     * Unlike the other variants, the setter is applied to the given range rather than to the
     * removed merged ranges. Parts of a removed merge outside the range keep their formats.
     */
    public final void unMerge(CVRange range, CVFormatSetter setter) {
        CVRange[] ranges = sheet.getMergedCells().getIntersectedRanges(range);

        if (ranges != null) {
            // Remove range or intersected ranges.
            sheet.getMergedCells().removeMergedRanges(ranges);

            // Apply again of updated format
            setter.updateRange(range);
        }
    }

    /**
     * For each removed merged range, reads the top-left cell's vertical alignment, wrap and
     * rotation and applies them across the whole range. The same setter is reconfigured on every
     * iteration, so each range gets its own top-left values.
     */
    public final void unMergeWithFirstCellFormat(CVSelection selection, CVFormatSetter setter) {
        CVRange[] ranges = sheet.getMergedCells().getIntersectedRanges(selection);

        if (ranges != null) {
            // Remove range or intersected ranges.
            sheet.getMergedCells().removeMergedRanges(ranges);

            for (int i = 0; i < ranges.length; i++) {
                // divide horizontal alignment to the original.
                CellFormat cellFormat = sheet.getCellFormat(ranges[i].getRow1(), ranges[i].getCol1());

                setter.setAlignment(true, 0, true, (byte) 0, true, cellFormat.getVAlign(),
                                    true, false, true, cellFormat.iswrap(), false, false, true, cellFormat.getRotate());
                setter.updateRange(ranges[i]);
            }
        }
    }

    /**
     * Removes intersecting merged ranges and applies the caller's setter unchanged to each of
     * them.
     */
    public final void unMerge(CVSelection selection, CVFormatSetter setter) {
        CVRange[] ranges = sheet.getMergedCells().getIntersectedRanges(selection);

        if (ranges != null) {
            // Remove range or intersected ranges.
            sheet.getMergedCells().removeMergedRanges(ranges);

            for (int i = 0; i < ranges.length; i++) {
                setter.updateRange(ranges[i]);
            }
        }
    }

    /**
     * Spreads the top-left cell's alignment, font, number format, pattern and protection over the
     * block. Left and top borders start from the top-left cell, and right and bottom borders from
     * the bottom-right cell. For each side the caller's setter does not modify, the value survives
     * only if every cell along that edge matches it; otherwise it becomes color 56, style 0. Sides
     * the setter modifies take the setter's values.
     */
    private void copyCellFormatWithLeftTopCell(CVFormatSetter setter, CVRange range) {
        // Copy formats.
        int firstRow = range.getRow1();
        int firstCol = range.getCol1();

        CellFormat cellFormat = sheet.getCellFormat(firstRow, firstCol);
        CellFont font = sheet.getCellFont(cellFormat);

        CVFormatSetter result = new CVFormatSetter(sheet);
        result.setAlignment(true, cellFormat.getHAlign(), true, cellFormat.getIndent(), true,
                            cellFormat.getVAlign(), true, cellFormat.isMerged(), true, cellFormat
                            .iswrap(), true, cellFormat.isShrink(), true, cellFormat.getRotate());
        result.setFont(true, font.getFontColor(), true, font.getName(), true, font.getSize(), true,
                       font.getUnderline(), true, font.isBold(), true, font.isItalic(), true, font
                       .isStrike(), true, font.isSuper(), font.isSub());
        result.setFormatStr(cellFormat.getFormat());

        byte patternType = cellFormat.getPatternType();

        // For pattern type 1 the fill and pattern colors are passed in swapped positions.
        if (patternType == 1) {
            result.setPattern(true, cellFormat.getPatternColor(), true, cellFormat.getFillColor(),
                              true, patternType);
        } else {
            result.setPattern(true, cellFormat.getFillColor(), true, cellFormat.getPatternColor(),
                              true, patternType);
        }

        result.setProtect(true, cellFormat.isLocked(), true, cellFormat.isHidden());

        int firstRowLeft = range.getRow1();
        int lastRowLeft = range.getRow2();
        int firstColLeft = range.getCol1();
        int lastColLeft = range.getCol2();

        // calculate cell borders in the last of all, to call updateFormat as a final step
        byte lf_col = cellFormat.getLeftColor();
        byte lf_style = cellFormat.getLeftStyle();
        byte t_col = cellFormat.getTopColor();
        byte t_style = cellFormat.getTopStyle();

        // Right and bottom borders come from the bottom-right corner because those edges are the
        // block's outer right and bottom.
        CellFormat lastFormat = sheet.getCellFormat(lastRowLeft, lastColLeft);

        byte r_col = lastFormat.getRightColor();
        byte r_style = lastFormat.getRightStyle();
        byte b_col = lastFormat.getBottomColor();
        byte b_style = lastFormat.getBottomStyle();

        // left-border
        if (!setter.isModifyLeft()) {
            // Turning off the left bounds update leaves the cells' existing left borders unless
            // they are set below.
            result.setUpdateLeftBounds(false);

            // Example: rows 3..5 in column 2; the left borders of (4,2) and (5,2) are compared
            // with (3,2), and the first mismatch resets the value and stops the scan.
            for (int row_i = firstRowLeft + 1; row_i <= lastRowLeft; row_i++) {
                CellFormat temp = sheet.getCellFormat(row_i, firstColLeft);

                byte temp_col = temp.getLeftColor();
                byte temp_style = temp.getLeftStyle();

                if (temp_col != lf_col || temp_style != lf_style) {
                    lf_col = 56;
                    lf_style = 0;
                    break;
                }
            }
        } else {
            lf_col = setter.getLeftColor();
            lf_style = setter.getLeftStyle();
        }

        // right-border
        if (!setter.isModifyRight()) {
            result.setUpdateRightBounds(false);

            for (int row_i = firstRowLeft + 1; row_i <= lastRowLeft; row_i++) {
                CellFormat temp = sheet.getCellFormat(row_i, lastColLeft);

                byte temp_col = temp.getRightColor();
                byte temp_style = temp.getRightStyle();

                if (temp_col != r_col || temp_style != r_style) {
                    r_col = 56;
                    r_style = 0;
                    break;
                }
            }
        } else {
            r_style = setter.getRightStyle();
            r_col = setter.getRightColor();
        }

        // top-border
        if (!setter.isModifyTop()) {
            result.setUpdateTopBounds(false);

            for (int col_i = firstColLeft + 1; col_i <= lastColLeft; col_i++) {
                CellFormat temp = sheet.getCellFormat(firstRowLeft, col_i);

                byte temp_col = temp.getTopColor();
                byte temp_style = temp.getTopStyle();

                if (temp_col != t_col || temp_style != t_style) {
                    t_col = 56;
                    t_style = 0;
                    break;
                }
            }
        } else {
            t_style = setter.getTopStyle();
            t_col = setter.getTopColor();
        }

        // bottom-border
        if (!setter.isModifyBottom()) {
            result.setUpdateBottomBounds(false);

            for (int col_i = firstColLeft + 1; col_i <= lastColLeft; col_i++) {
                CellFormat temp = sheet.getCellFormat(lastRowLeft, col_i);

                byte temp_col = temp.getBottomColor();
                byte temp_style = temp.getBottomStyle();

                if (temp_col != b_col || temp_style != b_style) {
                    b_col = 56;
                    b_style = 0;
                    break;
                }
            }
        } else {
            b_style = setter.getBottomStyle();
            b_col = setter.getBottomColor();
        }

        // Borders are set last so the single updateRange call applies them together with
        // everything configured above.
        result.setBorder(true, lf_col, lf_style, true, t_col, t_style, true, r_col, r_style, true,
                         b_col, b_style, false, (byte) 0, (byte) 0, false,
                         (byte) 0, (byte) 0, true,
                         cellFormat.getDiagColor(), cellFormat.getDiagStyle(), true,
                         cellFormat.getDiagGrbit());

        result.updateRange(range);
    }

    /**
     * True as soon as any range touches an existing merged range; an empty array gives false.
     */
    public final boolean intersectsWithMergedRange(CVRange[] ranges) {
        for (int i = 0; i < ranges.length; i++) {
            if (sheet.getMergedCells().isIntersectedRange(ranges[i])) {
                return true;
            }
        }

        return false;
    }

    /**
     * Merges each range of the selection. Kept cells are found before clearContents erases the
     * data. Formula references are adjusted and their old info deleted before formats change, and
     * the formula handler is notified after all ranges are merged. A CircularRefException from
     * that step is rethrown unchecked.
     */
    public final void merge(CVSelection selections, CVFormatSetter setter, boolean merge2Cell) {
        CVRange[] ranges = selections.getRefs();
        ICell[] cells = new ICell[ranges.length];
        for (int i = 0; i < ranges.length; i++) {
            // Must run before clearContents, since it clones the cell whose content survives the
            // merge.
            cells[i] = findFirstNotCleanCell(ranges[i]);
        }

        Sheet sheet = (Sheet) this.sheet;
        sheet.clearContents(selections);
        // Bounds updating is switched off here; the entire-row and entire-column paths switch it
        // on for their own setter use.
        setter.setUpdateBounds(false);

        FormulaRefHandler formulaRefHandler = sheet.getFormulaRefHandler();
        CVRange[] refs = formulaRefHandler.adjustRange(sheet, ranges);
        formulaRefHandler.deleteFormulaRefInfo(sheet, refs);
        for (int i = 0; i < ranges.length; i++) {
            CellFormat cellFormat = sheet.getCellFormat(cells[i].getCellFormatIndex());
            // The setter is shared across ranges, so alignment is reset each time to copy the
            // vertical alignment and rotation of that range's kept cell.
            setter.setAlignment(true, 16777216, false, (byte) 0, true, cellFormat
                    .getVAlign(), true, true, false, false, false, false, true, cellFormat.getRotate());
            merge(ranges[i], cells[i], setter);
        }
        
        // Records the sheet's reference index on the selection before the formula handler
        // processes the merged ranges.
        selections.setXti(CVBaseUtility.getXti(sheet));
        try {
            formulaRefHandler.mergeAfter(sheet, ranges);
        } catch (CircularRefException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * SneakyThrows lets any checked exception raised inside propagate without being declared.
     */
    @SneakyThrows
    private ICell findFirstNotCleanCell(CVRange range) {
        int lastRow = 0;
        int lastColumn = 0;
        IndexRange colRange = null;
        ICell cell = null, new_cell;
        CellFormat temp_format = null;
        
        CellFormat cellFormat = sheet.getCellFormat(range.getRow1(), range.getCol1());
        // diagGrBit starts as the top-left cell's diagonal bits and is zeroed below when the
        // scanned area differs from the range or a scanned cell has no diagonal.
        diagGrBit = cellFormat.getDiagGrbit();
        if (sheet.getMergedCells().getEqualIndex(range) >= 0) {
            cell = (ICell) (sheet.get(range.getRow1(), range.getCol1())).clone();
        } else {
            CVRange comBnd = getBoundsOfMemoIn(range);
            IndexRange rowRange = getRowRangeOf(range, comBnd);
            cell = null;

            // If the scanned rows, widened by comments or clipped to used rows, differ from the
            // range's rows, the diagonal is dropped.
            if (!range.equalRows(rowRange.firstIndex, rowRange.lastIndex)) {
                diagGrBit = 0;
            }

            Sheet sheet = (Sheet) this.sheet;

            // A last index of -1 means there are no rows to scan, so the fallback below picks the
            // top-left cell.
            if (rowRange.lastIndex != -1) {
                int rowIdx = rowRange.firstIndex;
                boolean isArrayFormulaIntersected = false;

                AbstractFormulaManager arrayFormulaMgr = sheet.getArrayFormulaManager();

                lastRow = rowRange.lastIndex;
                for (; rowIdx <= lastRow; rowIdx++) {

                    colRange = getColRangeOf(rowIdx, range, comBnd);

                    if (colRange != null && !range.equalCols(colRange.firstIndex, colRange.lastIndex)) {
                        diagGrBit = 0;
                    }

                    if ((colRange == null) || (colRange.getSize() <= 0)) {
                        continue;
                    }

                    lastColumn = colRange.lastIndex;
                    for (int j = colRange.firstIndex; j <= lastColumn; j++) {
                        new_cell = sheet.get(rowIdx, j);

                        // check if the intersected range has ArrayFormula
                        if (!isArrayFormulaIntersected &&
                            arrayFormulaMgr.getAbstractFormula(rowIdx, j) != null) {
                            isArrayFormulaIntersected = true;
                        }

                        if (!sheet.isCellEmpty(rowIdx, j)) {
                            if (new_cell.isBlankCell()) {
                                temp_format = sheet.getCellFormat(new_cell);
                                if (temp_format.getDiagGrbit() == 0) {
                                    diagGrBit = 0;
                                }
                                // Blank cells with a format are never chosen; the scan moves on to
                                // find a real data cell.
                                continue; // continue check for 1.data cell or 2.next blank with format cell
                            } else {
                                temp_format = sheet.getCellFormat(new_cell);
                                if (temp_format.getDiagGrbit() == 0) {
                                    diagGrBit = 0;
                                }
                                if (isArrayFormulaIntersected) { // overrides ArrayFormula
                                    continue;
                                } else if (cell == null) {
                                    cell = (ICell) new_cell.clone();
                                    continue;
                                }
                            }
                        }

                        // Cells that are empty or not chosen only matter when they hold a comment.
                        if (commentMgr.getComment(rowIdx, j) == null) {
                            continue;
                        }

                        // A comment on a position with no cell object gets a cell created with a
                        // merged-flag format, so the position exists and can serve as the kept
                        // cell.
                        if (new_cell == null) {
                            temp_format = (CellFormat) (sheet.getCellFormat(rowIdx, j)).clone();
                            temp_format.setMerged(true);
                            sheet.setCellData(rowIdx, j, (short) sheet.getBook().m_CFormatMgr
                                                .getIndexOf(temp_format));
                            if (!isArrayFormulaIntersected && cell == null) {
                                cell = (ICell) (sheet.get(rowIdx, j)).clone();
                            }
                            temp_format = null;
                            diagGrBit = 0;
                        } else {
                            temp_format = sheet.getCellFormat(new_cell);
                            if (temp_format.getDiagGrbit() == 0) {
                                diagGrBit = 0;
                            }
                        }

                    }
                }
            }

            // Fallback when nothing qualifies: the top-left cell is given a merged-flag format and
            // cloned.
            if (cell == null) {
                temp_format = (CellFormat) (sheet.getCellFormat(range.getRow1(),
                                                                range.getCol1())).clone();
                temp_format.setMerged(true);
                sheet.setCellData(range.getRow1(), range.getCol1(), (short) sheet.getBook().
                                    m_CFormatMgr.getIndexOf(temp_format));
                cell = (ICell) (sheet.get(range.getRow1(), range.getCol1())).clone();
            }
        }
        return cell;
    }

    /**
     * Writes the kept cell to the top-left position. When b is true it also rebuilds that cell's
     * format: the setter is applied, left and top borders come from the previous top-left format,
     * right and bottom borders are cleared, the diagonal is cleared if diagGrBit is zero, and a
     * single-cell range loses the merged flag. A formula cell is rebound to its new position and
     * sheet and re-registered for references.
     */
    private void setCellToLeftTop(CVFormatSetter setter, CVRange range, ICell cell, boolean b) {
        int row = range.getRow1();
        int col = range.getCol1();

        // Captured before setCellData replaces the cell, so the old outer borders can be restored
        // onto the new format.
        CellFormat lastCF = sheet.getCellFormat(row, col);
        sheet.setCellData(row, col, cell);

        if (b) {
            CellFormat newCF = (CellFormat) (sheet.getCellFormat(cell.getCellFormatIndex()))
                    .clone();
            setter.updateFormat(newCF, true, true, true, true);
            newCF.setLeftColor(lastCF.getLeftColor());
            newCF.setLeftStyle(lastCF.getLeftStyle());
            newCF.setTopColor(lastCF.getTopColor());
            newCF.setTopStyle(lastCF.getTopStyle());
            // Right and bottom edges are cleared here; copyCellFormatWithLeftTopCell sets the
            // block's outer borders afterwards.
            newCF.setRightColor((byte) 0);
            newCF.setRightStyle((byte) 0);
            newCF.setBottomColor((byte) 0);
            newCF.setBottomStyle((byte) 0);
            if (diagGrBit == 0) {
                newCF.setDiagGrbit((byte) 0);
                newCF.setDiagColor((byte) 0);
                newCF.setDiagStyle((byte) 0);
            }
            if (range.isSingleCell()) {
                newCF.setMerged(false);
            }
            short cfindex = (short) sheet.getBook().m_CFormatMgr.getIndexOf(newCF);
            sheet.setCellData(row, col, cfindex);

            ICell fCell = sheet.get(range.getRow1(), range.getCol1());
            // A formula cell moved from elsewhere in the range must be given its new row, column
            // and sheet before its references are registered.
            if (fCell.isFormulaCell()) {
                FormulaCell fc = (FormulaCell) fCell;
                fc.setRowIndex(range.getRow1());
                fc.setColIndex(range.getCol1());
                fc.setSheet((Sheet) sheet);
                ((Sheet) sheet).addFormulaRefInfo(fc);
            }
        }
    }

    /**
     * Checks the array formulas intersected with the selection.
     * 
     * @param sheet the sheet holding the array formulas.
     * @param selections the ranges to check.
     * @return false if an intersected array formula is not wholly contained in a range
     *         or starts on the range's first row.
     */
    public static boolean checkIntersectedArrayFormula(Sheet sheet, CVSelection selections) {
        // Never changes, so each early return below yields false.
        boolean isValid = false;
        AbstractFormulaManager arrayMgr = sheet.getArrayFormulaManager();
        for (int i = 0; i < selections.getRefCount(); i++) {
            CVRange range = selections.getRef(i);
            AbstractFormulaManager rst = arrayMgr.getIntersectedFormulaManager(range);
            if (rst.size() > 0) {
                rst = arrayMgr.getContainedFormulaManager(range);
                // Equal counts mean every intersecting array formula lies wholly inside the range;
                // otherwise one crosses its edge and false is returned.
                if (rst.size() == arrayMgr.getIntersectedFormulaManager(range).size()) {
                    for (int j = 0; j < rst.size(); j ++) {
                        CVArrayFormula f = (CVArrayFormula)rst.getAbstractFormula(j);
                        // A contained array formula starting on the range's first row also makes
                        // the result false.
                        if (f.getRange().getRow1() == range.getRow1()) {
                            return isValid;
                        }
                    }
                } else {
                    return isValid;
                }
            }
        }
        return true;
    }

    /**
     * Merges one range with the default alignment setter. The kept cell is searched for before the
     * contents are cleared, and that search also sets diagGrBit.
     */
    public final void merge(CVRange range) {
        ICell firstNotCleanCell = findFirstNotCleanCell(range);

        ((Sheet) sheet).clearContents(new CVSelection(CVBaseUtility.getXti(sheet), range));

        CVFormatSetter setter = new CVFormatSetter(sheet);
        setter.setAlignment(false, 0, false, (byte) 0, false,
                            0, true, true, false, false, false, false, false,
                            (short) 0);

        setter.setUpdateBounds(false);
        merge(range, firstNotCleanCell, setter);
    }

    /**
     * Uses the caller's kept cell without searching, so diagGrBit keeps whatever value the
     * previous findFirstNotCleanCell call left.
     */
    public final void merge(CVRange range, ICell firstNotCleanCell) {
        ((Sheet) sheet).clearContents(new CVSelection(CVBaseUtility.getXti(sheet), range));

        CVFormatSetter setter = new CVFormatSetter(sheet);
        setter.setAlignment(false, 0, false, (byte) 0, false,
                            0, true, true, false, false, false, false, false,
                            (short) 0);

        setter.setUpdateBounds(false);
        merge(range, firstNotCleanCell, setter);
    }
}
