package com.tf.cvcalc.doc.util;

import com.tf.cvcalc.doc.CVAutoFilterManager;
import com.tf.cvcalc.doc.CVColInfoMgr;
import com.tf.cvcalc.doc.CVRow;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.CVBlankCell;
import com.tf.spreadsheet.doc.CVColInfo;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVSelection;
import com.tf.spreadsheet.doc.CVUnicodeString;
import com.tf.spreadsheet.doc.ICell;
import com.tf.spreadsheet.doc.ISheetBounds;
import com.tf.spreadsheet.doc.format.CellFont;
import com.tf.spreadsheet.doc.format.CellFontMgr;
import com.tf.spreadsheet.doc.format.CellFormat;
import com.tf.spreadsheet.doc.format.CellFormatMgr;
import com.tf.spreadsheet.doc.format.ColorValues;
import com.tf.spreadsheet.doc.format.FontResourceManager;
import com.tf.spreadsheet.doc.format.FormatStrMgr;
import com.tf.spreadsheet.doc.format.InternalFormat;
import com.tf.spreadsheet.doc.text.Strun;

/**
 * Holds a set of pending formatting changes and applies them to sheet ranges. Each attribute has
 * an m_md* flag, and only the attributes whose flag is set are written into a cell, row or column
 * format. Every format change follows the same pattern: clone the existing CellFormat, change the
 * clone, then intern it with getIndexOf. The shared format in the manager is never edited in
 * place.
 */
public final class CVFormatSetter implements ColorValues, InternalFormat, Cloneable {
    private CVSheet m_sheet = null;             // sheet
    private CellFormatMgr m_cellFormatMgr = null;    // cell format mgr
    private FormatStrMgr m_formatStrMgr = null;     // format str mgr
    private CVColInfoMgr m_colInfos = null;        // col info list

    // Alignment
    private boolean m_mdAlignment = false;
    private boolean m_mdHAlign = false;
    private int     m_hAlign = 0;       // - HAlignment
    private boolean m_mdIndent = false;
    private byte    m_indent = 0;       // - cell indent
    private boolean m_mdVAlign = false;
    private int     m_vAlign = 0;       // - VAlignment
    private boolean m_mdWrap = false;
    private boolean m_wrap = false;     // - wrap text?
    private boolean m_mdMerged = false;
    private boolean m_merged = false;   // - is merged?
    private boolean m_mdShrink = false;
    private boolean m_shrink = false;   // - shrink to fit?
    private boolean m_mdRotate = false;
    private short m_rotate = 0;         // - rotate
    private byte m_diffIndent = 0;
    private boolean m_mdDirection = false;
    private int m_direction = 0;

    // Pattern
    private boolean m_mdPattern = false;
    private boolean m_mdFillColor = false;
    private byte m_fillColor = 0;       // - fill color
    private boolean m_mdPatternColor = false;
    private byte m_patternColor = 0;    // - pattern color
    private boolean m_mdPatternType = false;
    private byte m_patternType = 0;     // - pattern type

    // Protect
    private boolean m_mdProtect = false;
    private boolean m_mdLock = false;
    private boolean m_lock = false;     // - is locked?
    private boolean m_mdHide = false;
    private boolean m_hide = false;     // - is hidden?

    // Border
    private boolean m_mdBorder = false;
    // left
    private boolean m_mdLeft = false;
    private byte m_leftColor = 0;       // - left border color
    private byte m_leftStyle = 0;       // - left border style
    // top
    private boolean m_mdTop = false;
    private byte m_topColor = 0;        // - top border color
    private byte m_topStyle = 0;        // - top border style
    // right
    private boolean m_mdRight = false;
    private byte m_rightColor = 0;      // - right border color
    private byte m_rightStyle = 0;      // - right border style
    // bottom
    private boolean m_mdBottom = false;
    private byte m_bottomColor = 0;     // - bottom border color
    private byte m_bottomStyle = 0;     // - bottom border style
    // vertical
    private boolean m_mdVertical = false;
    private byte m_verticalColor = 0;   // - vertical border color
    private byte m_verticalStyle = 0;   // - vertical border style
    // horizon
    private boolean m_mdHorizon = false;
    private byte m_horizonColor = 0;    // - horizontal border color
    private byte m_horizonStyle = 0;    // - horizontal border style
    // diag
    private boolean m_mdDiag = false;
    private byte m_diagColor = 0;       // - diag border color
    private byte m_diagStyle = 0;       // - diag border style
    private boolean m_mdDiagGrbit = false;
    private byte m_diagGrbit = 0;       // - direction of diag border(upper or down diag)

    // update the bounds of range?
    private boolean m_bUpdateLeftBounds = true;     // - update left bounds
    private boolean m_bUpdateTopBounds = true;     // - update top bounds
    private boolean m_bUpdateRightBounds = true;     // - update right bounds
    private boolean m_bUpdateBottomBounds = true;     // - update bottom bounds

    // Format
    private boolean m_mdFormat = false;
    private short m_format = 0;       // - format str index

    // Font
    private boolean m_mdFont = false;
    private boolean m_mdColor = false;
    private byte m_color = 0;       // - font color
    private boolean m_mdName = false;
    private String m_name = null;   // - font name
    private boolean m_mdSize = false;
    private float m_size = 0f;      // - font size
    private byte m_diffFontSize = 0;
    private boolean m_mdUnderline = false;
    private byte m_underline = 0;   // - font underline
    private boolean m_mdBold = false;
    private boolean m_bold = false; // - font bold?
    private boolean m_mdItalic = false;
    private boolean m_italic = false; // - font italic?
    private boolean m_mdStrike = false;
    private boolean m_strike = false;   // - font strikethrough?
    private boolean m_mdScript = false;
    private boolean m_super = false;    // - font superscript?
    private boolean m_sub = false;      // - font subscript?

    private boolean m_bUpdateBoundsBorder = true;     // - l,t,r,b border which were not selected are affected?

    private boolean m_mdPivotTableButton = false;
    private boolean pivotTableButton;
    private boolean plusminus = false;

    private boolean ignoreHiddenRow;

    /**
     * Creates new CVFormatSetter
     * @param sheet Sheet which contains cells
     */
    public CVFormatSetter(final CVSheet sheet) {
        // The sheet has to be assigned first, because every lookup that follows goes through it.
        m_sheet = sheet;
        
        // Hidden rows are skipped only while the auto filter is active. Outside filter mode,
        // hidden rows are formatted like any other row.
        CVAutoFilterManager afm = m_sheet.getAutoFilterManager();
        if (afm != null) {
            ignoreHiddenRow = afm.isActive();
        }
        ABook book = (ABook)m_sheet.getBook();
        m_cellFormatMgr = book.m_CFormatMgr;
        m_formatStrMgr = book.m_FormatStrMgr;
        m_colInfos = m_sheet.getColInfoMgr();
    }

    //////////////////////////////////////////////////////////////////////////////////////////////
    ////    public methods

    /**
     * Applies the attribute to the current selection range of the sheet
     */
    public final void updateSelRange() {
        updateSelRange(m_sheet.getSelection());
    }

    /**
     * Applies the attribute to the selection range
     * @param selection Selection which indicates the range of cells
     */
    public final void updateSelRange(final CVSelection selection) {
        updateRanges(selection.getRefs());
    }

    /**
     * Applies the attribute to the selection range
     * @param ranges Ranges to be applied
     */
    public final void updateRanges(final CVRange[] ranges) {
        // for each ranges
        for (int i = 0; i < ranges.length; i++) {
            updateRange(ranges[i]);
        }
    }

    /**
     * Update the range
     * @param range cellranges to be updated
     */
    public final void updateRange(final CVRange range) {
        ISheetBounds sheet = m_sheet;

        // This branch covers a range that runs from some row to the last sheet row and starts in
        // the upper half of the sheet, for example row1=10 with maxRow=65535. It is treated as
        // whole columns, and the rows above the range are then restored.
        if(range.row1 != 0 && range.row2 == sheet.getMaxRow() && range.row1 <= (sheet.getMaxRow() / 2 + 1)) {
            // These are the rows above the selection, from 0 to row1-1, in the same columns. They
            // must keep their current look when the column format changes underneath them.
            CVRange range1 = new CVRange(0, range.col1, range.row1 - 1, range.col2);

            // Check whether there are the empty cells in the whole row range or not.
            int row1 = range1.row1;
            short col1 = range1.col1;
            int row2 = range1.row2;
            short col2 = range1.col2;

            // Every empty cell in those upper rows gets an explicit blank cell that carries its
            // current effective format. If this were skipped, those cells would inherit the new
            // column format.
            for (int row = row2; row >= row1; row--) {
                // Filter-mode on and hidden row
                if (ignoreHiddenRow && m_sheet.isHiddenRow(row)) {
                    continue;
                }

                for (int col = col2; col >= col1; col--) {
                    // insert blank cell to the empty cell
                    if (m_sheet.isCellEmpty(row, col)) {
                        m_sheet.setCellData(row, col, new CVBlankCell(m_sheet.getBook(), m_sheet.getCellFormatIndex(row, col)));
                    }
                }

            }
            
            // Update the outline border of the rows above the range.
            if(m_mdBorder) {
                // The border just outside the upper rows is reset, so no stale edge is left next
                // to the restored area.
                updateOutlineBorderForCellRange(range1);
            }

            // Apply the attribute to the whole column range.
            short col = range.col1;
            short col21 = range.col2;
            // The new column format is built from the sheet default format, not from each column's
            // own format.
            CellFormat cellFormat = (CellFormat)(m_sheet.getBook().m_CFormatMgr.get(m_sheet.getCellFormatIndex())).clone();

            // All edge flags are false here, so only the inner vertical and horizontal border
            // settings can apply. The outer edges are handled separately by
            // updateBoundaryBorderForWholeCols.
            updateFormat(cellFormat, false, false, false, false);
            short formatIndex = (short)m_cellFormatMgr.getIndexOf(cellFormat);
            updateColFormatForWholeCols(col, col21, formatIndex);

            // Update the border with the attribute of the whole colum range.
            if(m_mdBorder) {
                updateBoundaryBorderForWholeCols(range);
            }

            // Existing non-empty cells in the range keep their own formats, so they have to be
            // updated one by one.
            updateCellRangeForRest(range);
        } else if (range.isWholeSheet(m_sheet)) {
            // for whole sheet
            int row1 = m_sheet.getFirstRow();
            int row2 = m_sheet.getLastRow();
            short col1 = range.col1;
            short col2 = range.col2;

            // The sheet default format is used as the base, so the result can become the new sheet
            // default.
            CellFormat cellFormat = (CellFormat)(m_sheet.getBook().m_CFormatMgr.get(m_sheet.getCellFormatIndex())).clone();

            updateFormat(cellFormat, false, false, false, false);
            short formatIdx = (short)m_cellFormatMgr.getIndexOf(cellFormat);
            updateColFormatForWholeCols(col1, col2, formatIdx);  // for wholecolumns

            // Rows are walked from last to first, in the same order as the other loops. Rows that
            // do not exist are skipped, because the column and sheet formats already cover them.
            for (int row = row2; row >= row1; row--) {             // for wholerows
                CVRow currentRow = m_sheet.get(row);

                // 필터 모드에서 hidden row는 패스
                if (ignoreHiddenRow) {
                    if (currentRow != null && currentRow.isHidden()) {
                        continue;
                    }
                }
                if (currentRow != null) {
                    // The row format is updated only for rows that already exist. Because of this,
                    // no new row object is created for an untouched row.
                    _updateRowFormatForWholeRows(row, row==0, row==m_sheet.getMaxRow());
                    for (int col = col2; col >= col1; col--) {      // for wholecells
                        updateCellFormatForWholeCols(row, col, col1, col2);
                    }
                }
            }

            // Update the border with the attribute of the whole colum range.
            if(m_mdBorder) {
                updateBoundaryBorderForWholeCols(range);
            }

            // The sheet default is replaced only after all rows and columns have been updated,
            // because the per-cell code before this still reads the old default through
            // getCellFormatIndex.
            m_sheet.setCellFormatIndex(formatIdx);
            updateCellRangeForRest(range);

        }
        else if (range.isEntireRow(m_sheet)) {
            // if row range
            int start    = range.row1;
            int row      = range.row2;
            int lastLine = row;

            // for each row, from the last one up
            for (; row >= start; row--) {
                // pass this row if filter-mode on and hidden row
                if (ignoreHiddenRow && m_sheet.isHiddenRow(row)) {
                    continue;
                }

                // check whether this row is the first/last row of the range
                boolean top = (row == range.row1);
                boolean bottom = (row == range.row2);
                // This must be sampled before _updateRowFormatForWholeRows, because that call can
                // create the row and the empty check would then give a different answer.
                boolean isRowEmpty = (m_sheet.get(row) == null);
                _updateRowFormatForWholeRows(row, top, bottom);

                CVRow cvRow = m_sheet.get(row);
                int col1;
                int col2;
                // For an empty row, only the span of the column infos is visited. Otherwise the
                // span is widened to cover the row's own cells as well.
                if (cvRow == null || cvRow.isEmpty()) {
                    col1 = m_colInfos.getFirstCol();
                    col2 = m_colInfos.getLastCol();
                } else {
                    col1 = Math.min(m_colInfos.getFirstCol(), cvRow.getFirstCol());
                    col2 = Math.max(m_colInfos.getLastCol(),  cvRow.getLastCol());
                }

                // for each cell
                for (int col = col2; col >= col1; col--) {
                    short cellFormatIdx = m_sheet.getCellFormatIndex(row, col);
                    CellFormat cellFormat;
                    if (m_sheet.get(row, col).isEmptyCell()) {
                        // In a row that had no row object, an empty cell takes its look from a
                        // non-default column format. That format is used as the base so the look
                        // is kept when the cell is materialized.
                        if (isRowEmpty == true && m_sheet.getColFormatIndex(col) != 0) { // set column format when cell is empty in case of entire row range
                            cellFormat = m_sheet.getColFormat(col);
                        } else if (m_mdBorder == false) {
                            // Without a border change, an empty cell is left alone, since the row
                            // format already carries the change. Border changes are the exception
                            // because the left and right edges are per cell.
                            continue;
                        } else {
                            cellFormat = m_sheet.getRowFormat(row);
                        }
                    } else {
                        cellFormat = m_sheet.getCellFormat(cellFormatIdx);
                    }
                    // Merged cells are skipped here and handled by the merged-range pass at the
                    // end of updateRange.
                    if (cellFormat.isMerged()) {
                        continue;           // merged cells are updated separately
                    }

                    // check whether this col is the first/end col of the sheet
                    boolean left = (col == 0);
                    boolean right = (col == m_sheet.getMaxCol());
                    cellFormat = (CellFormat)cellFormat.clone();

                    updateFormat(cellFormat, left, top, right, bottom);
                    short idx = (short)m_cellFormatMgr.getIndexOf(cellFormat);

                    if (idx == cellFormatIdx) {
                        ICell cell = m_sheet.getCell(row, col);

                        if (cell != null) {
                            // This getType call has no effect on the result. It is kept only to
                            // touch the cell when its index is unchanged.
                            cell.getType();
                        }
                    } else {
                        m_sheet.setCellData(row, col, idx);
                    }
                }
            }
            if(m_mdBorder) {
                // update border of previous row.
                if(m_mdTop && m_bUpdateTopBounds) {
                    row = range.row1 - 1;
                    if (row >= 0) {
                        CVRow rowd = m_sheet.newRow(row);
                        short cellFormatIdx = m_sheet.getRowFormatIndex(rowd);
                        CellFormat cellFormat   = (CellFormat)m_sheet.getCellFormat(cellFormatIdx).clone();

                        // A top border change resets the bottom edge of the row above. The value
                        // 56 is the colour value this class always writes when it clears an edge,
                        // and style 0 goes with it.
                        cellFormat.m_btBottomColor = 56;
                        cellFormat.m_btBottomStyle = 0;
                        short idx = (short)m_cellFormatMgr.getIndexOf(cellFormat);

                        short newfmtIdx = -1;
                        if(cellFormatIdx != idx) {
                            newfmtIdx = idx;
                            rowd.setCellFormatIndex(newfmtIdx);
                            // The row is marked formatted only when its format differs from the
                            // sheet default.
                            if(newfmtIdx != m_sheet.getCellFormatIndex()) {
                                rowd.setFormatted(true);
                            }
                        }

                        // Only cells inside the existing column span of that row are visited.
                        int startCol = rowd.getFirstCol();
                        int endCol   = rowd.getLastCol();

                        int col1 = startCol;
                        int col2 = endCol;

                        // for each cell
                        for (int col = col1; col <= col2; col++) {
                            cellFormatIdx = m_sheet.getCellFormatIndex(row, col);
                            cellFormat    = (CellFormat)m_sheet.getCellFormat(cellFormatIdx).clone();
                            cellFormat.m_btBottomColor = 56;
                            cellFormat.m_btBottomStyle = 0;
                            idx = (short)m_cellFormatMgr.getIndexOf(cellFormat);

                            if (idx != cellFormatIdx) {
                                // An existing cell gets the index set on it directly, so its value
                                // is kept. A missing cell is created with only the format.
                                if(rowd.get(col) != null) {
                                    ICell cell = rowd.get(col);
                                    cell.setCellFormatIndex(idx);
                                } else {
                                    m_sheet.setCellData(row, col, idx);
                                }
                            }
                        }
                    }
                }

                // Update border of next row.
                if(m_mdBottom && m_bUpdateBottomBounds) {
                    lastLine = range.row2;
                    row = lastLine + 1;
                    if (row <= m_sheet.getMaxRow()) {
                        CVRow rowd = m_sheet.newRow(row);
                        short cellFormatIdx = m_sheet.getRowFormatIndex(rowd);
                        CellFormat cellFormat   = (CellFormat)m_sheet.getCellFormat(cellFormatIdx).clone();

                        // This mirrors the top case: the top edge of the row below is reset to
                        // colour 56 and style 0.
                        cellFormat.m_btTopColor = 56;
                        cellFormat.m_btTopStyle = 0;
                        short idx = (short)m_cellFormatMgr.getIndexOf(cellFormat);

                        short newfmtIdx = -1;
                        if(cellFormatIdx != idx) {
                            newfmtIdx = idx;
                            rowd.setCellFormatIndex(newfmtIdx);
                            if(newfmtIdx != m_sheet.getCellFormatIndex()) {
                                rowd.setFormatted(true);
                            }
                        }

                        int startCol = rowd.getFirstCol();
                        int endCol   = rowd.getLastCol();

                        int col1 = startCol;
                        int col2 = endCol;

                        // for each cell
                        for (int col = col1; col <= col2; col++) {
                            cellFormatIdx = m_sheet.getCellFormatIndex(row, col);
                            cellFormat    = (CellFormat)m_sheet.getCellFormat(cellFormatIdx).clone();
                            cellFormat.m_btTopColor = 56;
                            cellFormat.m_btTopStyle = 0;
                            idx = (short)m_cellFormatMgr.getIndexOf(cellFormat);

                            if (idx != cellFormatIdx) {
                                if(rowd.get(col) != null) {
                                    ICell cell = rowd.get(col);
                                    cell.setCellFormatIndex(idx);
                                } else {
                                    m_sheet.setCellData(row, col, idx);
                                }
                            }
                        }
                    }
                }
            }
            updateCellRangeForRest(range);
        } else if(range.isEntireCol(m_sheet)) {
            int r1 = m_sheet.getFirstRow();
            int r2  = m_sheet.getLastRow();
            short col1 = range.col1;
            short col2 = range.col2;

            // Apply the attribute to the whole column range.
            CellFormat cellFormat = (CellFormat)(m_sheet.getBook().m_CFormatMgr.get(m_sheet.getCellFormatIndex())).clone();

            updateFormat(cellFormat, false, false, false, false);
            short formatIdx = (short)m_cellFormatMgr.getIndexOf(cellFormat);
            updateColFormatForWholeCols(col1, col2, formatIdx); // for wholecolumns

            // for wholerows
            for (int row = r2; row >= r1; row--) {
                CVRow currentRow = m_sheet.get(row);
                if (ignoreHiddenRow) {
                    if(currentRow != null && currentRow.isHidden()) {
                        continue;
                    }
                }

                if(currentRow != null) {
                    // for wholecells
                    for (int col = col2; col >= col1; col--) {
                        updateCellFormatForWholeCols(row, col, col1, col2);
                    }
                }
            }
            // Update the border with the attribute of the whole colum range.
            if(m_mdBorder) {
                updateBoundaryBorderForWholeCols(range);
            }
            updateCellRangeForRest(range);
        } else {
            // other range
            updateCellRange(range);
        }

        // In whole-sheet, row and column modes merged cells were skipped or updated only as single
        // cells. Here each merged area is reprocessed as a block, so its outer edges are computed
        // across the whole merged area.
        if ((range.isWholeSheet(m_sheet)) ||
             (range.isEntireRow(m_sheet)) ||
             (range.isEntireCol(m_sheet))
        ) {
            // Update cell range attributes for mearged cells in the selection range.
            CVRange[] mCellRanges = m_sheet.getMergedCells().getContainedMergedCells(range).getContainedRanges(range);

            if(mCellRanges != null) {
                int size = mCellRanges.length;

                for(int i = 0; i < size; i++) {
                    updateCellRange(mCellRanges[i]);
                }
            }
        }
    }

    /**
     * Applies the setter to one row's format, with top and bottom telling whether the row is an
     * edge row. A row object is created only when the interned index actually changes.
     */
    private final void _updateRowFormatForWholeRows(int row, boolean top, boolean bottom) {
        // apply attributes to range of rows
        CVRow currentRow = m_sheet.get(row);
        short rowFormatIdx = m_sheet.getRowFormatIndex(currentRow);
        CellFormat rowFormat = (CellFormat)(m_sheet.getCellFormat(rowFormatIdx)).clone();
        updateFormat(rowFormat, false, top, false, bottom);
        short idx = (short)m_cellFormatMgr.getIndexOf(rowFormat);

        // If the index did not change, no row is created. This keeps sparse rows sparse.
        if (rowFormatIdx != idx) {
            currentRow = m_sheet.newRow(row);
            currentRow.setCellFormatIndex(idx);
            if(idx != m_sheet.getCellFormatIndex()) {
                currentRow.setFormatted(true);
            }
        }
    }

    /**
     * Updates the border of the left and right columns.
     * @param range cellranges to be updated
     */
    private void updateBoundaryBorderForWholeCols(final CVRange range) {
        // The right edge of the column to the left is reset, both in its column info and in every
        // existing cell of that column.
        if(m_mdLeft && m_bUpdateLeftBounds) {
            // Update the border of the column on the left.
            int col   = range.col1 - 1;

            if(col>=0) {
                // getColInfo can return null for a column that has no info. getColFormatIndex
                // accepts that case, and a column info is then created below.
                CVColInfo cvColInfo = m_sheet.getColInfoMgr().getColInfo(col);
                short cellFormatIdx = m_sheet.getColFormatIndex(cvColInfo);
                CellFormat cellFormat   = (CellFormat)m_sheet.getCellFormat(cellFormatIdx).clone();
                cellFormat.m_btRightColor = 56;
                cellFormat.m_btRightStyle = 0;
                short idx = (short)m_cellFormatMgr.getIndexOf(cellFormat);

                if (cellFormatIdx != idx) {
                    if (cvColInfo != null) {
                        cvColInfo.setCellFormatIndex(idx);
                    } else {
                        m_colInfos.setColInfo(new CVColInfo(col, col, m_colInfos.getStandardColWidth(), (short)0, idx));
                    }
                }

                int row1 = m_sheet.getFirstRow();
                int row2 = m_sheet.getLastRow();

                // Cells are reset only from the first to the last existing row, because rows
                // outside that span have no cell formats to correct.
                for (int i = row1; i <= row2; i++) {
                    // 필터 모드에서 hidden row는 패스
                    if (ignoreHiddenRow && m_sheet.isHiddenRow(i)) {
                        continue;
                    }
                    cellFormatIdx = m_sheet.getCellFormatIndex(i, col);
                    cellFormat    = (CellFormat)m_sheet.getCellFormat(cellFormatIdx).clone();
                    cellFormat.m_btRightColor = 56;
                    cellFormat.m_btRightStyle = 0;
                    idx = (short)m_cellFormatMgr.getIndexOf(cellFormat);

                    if (idx != cellFormatIdx) {
                        m_sheet.setCellData(i, col, idx);
                    }
                }
            }

        }
        // This mirrors the left case: the left edge of the column to the right is reset.
        if(m_mdRight && m_bUpdateRightBounds) {
            // Update the border of the column on the right.
            int col   = range.col2 + 1;
            if (col <= m_sheet.getMaxCol()) {
                CVColInfo cvColInfo = m_sheet.getColInfoMgr().getColInfo(col);

                short cellFormatIdx = m_sheet.getColFormatIndex(cvColInfo);
                CellFormat cellFormat   = (CellFormat)m_sheet.getCellFormat(cellFormatIdx).clone();
                cellFormat.m_btLeftColor = 56;
                cellFormat.m_btLeftStyle = 0;
                short idx = (short)m_cellFormatMgr.getIndexOf(cellFormat);

                if (cellFormatIdx != idx) {
                    if (cvColInfo != null) {
                        cvColInfo.setCellFormatIndex(idx);
                    } else {
                        m_colInfos.setColInfo(new CVColInfo(col, col, m_colInfos.getStandardColWidth(), (short)0, idx));
                    }
                }

                int row1 = m_sheet.getFirstRow();
                int row2 = m_sheet.getLastRow();

                for (int i = row1; i <= row2; i++) {
                    // 필터 모드에서 hidden row는 패스
                    if (ignoreHiddenRow && m_sheet.isHiddenRow(i)) {
                        continue;
                    }
                    cellFormatIdx = m_sheet.getCellFormatIndex(i, col);
                    cellFormat    = (CellFormat)m_sheet.getCellFormat(cellFormatIdx).clone();
                    cellFormat.m_btLeftColor = 56;
                    cellFormat.m_btLeftStyle = 0;
                    idx = (short)m_cellFormatMgr.getIndexOf(cellFormat);

                    if (idx != cellFormatIdx) {
                        m_sheet.setCellData(i, col, idx);
                    }
                }
            }

        }
    }

    /**
     * Applies the format to the attribute of whole columns
     * @param row Row index to open
     * @param col Column index to open
     * @param col1 first column index of range in which format should be applied
     * @param col2 last column index of range in which format should be applied.
     */
    private void updateCellFormatForWholeCols(final int row, final int col, final int col1, final int col2) {
        // apply the attribute to the range of column
        short cellFormatIdx = m_sheet.getCellFormatIndex(row, col);
        CellFormat cellFormat   = (CellFormat)(m_sheet.getCellFormat(cellFormatIdx)).clone();
        boolean left = (col == col1);
        boolean right = (col == col2);
        // top is true only on row 0 of the sheet.
        boolean top = (row == 0); // 맨위
        boolean bottom = (row == m_sheet.getMaxRow()); // 맨 아래

        updateFormat(cellFormat, left, top, right, bottom);
        short idx = (short)m_cellFormatMgr.getIndexOf(cellFormat);

        if (cellFormatIdx != idx) {
            m_sheet.setCellData(row, col, idx);
        }
    }

    /**
     * Applies the format to the attribute of whole columns
     * @param col1 first column index of range in which format should be applied
     * @param col2 last column index of range in which format should be applied.
     * @param formatIdx format index for columns without column info
     */
    private void updateColFormatForWholeCols(final int col1, final int col2, final short formatIdx) {
        CVColInfoMgr colInfos = m_sheet.getColInfoMgr();
        CVColInfo colInfo = colInfos.getColInfo(col1);

        // When a record starts before col1, it is split at col1. This stops the change from
        // spreading to columns left of the range.
        if (colInfo != null &&
            (colInfo.getFirstIndex() < col1)) {
            colInfos.split(col1);
        }

        colInfo = colInfos.getColInfo(col2);

        // A record that runs past col2 is split at col2+1 for the same reason.
        if (colInfo != null &&
            (colInfo.getLastIndex() > col2)) {
            colInfos.split(col2 + 1);
        }

        int lastCol = colInfos.getLastCol();
        int start = col1;                // restart position

        for (int i = col1; i <= col2; i++) {
            // Columns after the last existing record cannot hit any record. The trailing gap is
            // filled after the loop.
            if ((i) > lastCol) {
                break;
            }

            colInfo = colInfos.getColInfo(i);

            if (colInfo != null) {
                int firstID = colInfo.getFirstIndex();

                // The gap between start and this record gets a new record with the standard width
                // and formatIdx. For example, start=3 and firstID=6 produce a record for columns 3
                // to 5.
                if (firstID > start) {
                    colInfos.setColInfo(
                        new CVColInfo(start, (firstID - 1),
                                      colInfos.getStandardColWidth(), (short)0,
                                      formatIdx));
                }
                short cellFormatIdx = m_sheet.getColFormatIndex(colInfo);
                CellFormat cellFormat = (CellFormat)(m_sheet.getCellFormat(cellFormatIdx)).clone();
                // The record's own format is updated. Its left and right edge flags are true only
                // when it touches the ends of the range, which works because of the splits above.
                updateFormat(cellFormat, (colInfo.getFirstIndex() == col1),
                             false, (colInfo.getLastIndex() == col2), false);
                short idx = (short)m_cellFormatMgr.getIndexOf(cellFormat);
                colInfo.setCellFormatIndex(idx);
                // The loop index jumps to the end of the record, so each record is updated only
                // once.
                start = (i = colInfo.getLastIndex()) + 1;       // new start position
            }
        }

        // assignment of new CVColInfo for rest.
        if (start <= col2) {
            colInfos.setColInfo(
                new CVColInfo(start, col2,
                              colInfos.getStandardColWidth(), (short)0,
                              formatIdx));
        }
    }

    //----------------------------------------------------------------------------------------------
    //    private methods

    /**
     * Set the attribute for the cell range.
     * @param range cellranges to be set
     */
    private final void updateCellRange(final CVRange range) {
        // for each cells
        int row1 = range.row1;
        int row2 = range.row2;
        short col1 = range.col1;
        short col2 = range.col2;
        updateCellRange(row1, row2, col1, col2);

        // update outline border
        if(m_mdBorder) {
            updateOutlineBorderForCellRange(range);
        }
    }

    /**
     * Set the attribute for the cell range.
     * @param row1 row index of beginning
     * @param row2 row index of end
     * @param col1 column index of beginning
     * @param col2 column index of end
     */
    private final void updateCellRange(final int row1, final int row2, final int col1, final int col2) {
        // This reserves row slots for row1 to row2 before the loop fills them in.
        m_sheet.ensureCapacity(row1, row2);         // to improve performance.
        CellFont xlsDefFont = null;                     // for in case of cell-struns.

        // for all cells.
        int row = row2;

        for (; row >= row1; row--) {
            // skip hidden rows in filter mode
            if (ignoreHiddenRow && m_sheet.isHiddenRow(row)) {
                continue;
            }

            int col = col2;

            // For each columns.
            for (; col >= col1; col--) {
                // check whether this col is the first/end col of the range
                boolean left = (col == col1);
                boolean top = (row == row1);
                boolean right = (col == col2);
                boolean bottom = (row == row2);
                short cellFormatIdx = m_sheet.getCellFormatIndex(row, col);
                CellFormat cellFormat      = (CellFormat)(m_sheet.getCellFormat(cellFormatIdx)).clone();
                updateFormat(cellFormat, left, top, right, bottom);

                // Check for the cell format attribute to be changed.
                short idx = (short)m_cellFormatMgr.getIndexOf(cellFormat);

                // Apply the cell format attribute to the cell.
                if (idx != cellFormatIdx) {
                    m_sheet.setCellData(row, col, idx);
                }

                // in case of run
                Strun[] oldStruns = m_sheet.getCellStruns(row, col);

                if (oldStruns == null) {
                    continue;           // pass because it's no run
                }

                int nStrunsLen = oldStruns.length;
                Strun[] newStruns = new Strun[nStrunsLen];

                // clone struns
                for (int si = nStrunsLen -1; si >= 0 ; si--) {
                    newStruns[si] = (Strun)(oldStruns[si]).clone();
                }

                // get default font
                CellFont font = null;

                // This default font is looked up at most once per call. It is not used below.
                if (xlsDefFont == null) {
                    short xlsDefFontIdx = m_sheet.getCellFormat((short)0).m_sCellFont;
                    xlsDefFont = (CellFont)((ABook)m_sheet.getBook()).getCellFontMgr().get(xlsDefFontIdx);
                }

                // get font in FormatString
                CellFont cellFont = m_sheet.getCellFont(cellFormat);
                CellFontMgr cellFontMgr = ((ABook)m_sheet.getBook()).getCellFontMgr();
                int newStruLen = newStruns.length;

                for (int k = 0; k < newStruLen; k++) {
                    short curFontIdx = newStruns[k].m_sFontIndex;
                    font = (CellFont)cellFontMgr.get(curFontIdx).clone();           // cloned strun font

                    // apply changes
                    if (font.getFontColor() != cellFont.getFontColor() && m_mdColor) {
                        font.setFontColor(cellFont.getFontColor());
                    }

                    if (font.getSize() != cellFont.getSize() && m_mdSize) {
                        font.setSize(cellFont.getSize());
                    }

                    // Bold and italic compare the same style value. The second check therefore
                    // runs only if the style still differs after bold was copied.
                    if (font.getStyle() != cellFont.getStyle() && m_mdBold) {
                        font.setBold(cellFont.isBold());
                    }

                    if (font.getStyle() != cellFont.getStyle() && m_mdItalic) {
                        font.setItalic(cellFont.isItalic());
                    }

                    if (font.getUnderline() != cellFont.getUnderline() && m_mdUnderline) {
                        font.setUnderline(cellFont.getUnderline());
                    }

                    // This compares font names by reference.
                    if (font.getName() != cellFont.getName() && m_mdName) {
                        font.setName(cellFont.getName());
                    }

                    if (font.isStrike() != cellFont.isStrike() && m_mdStrike) {
                        font.setStrike(cellFont.isStrike());
                    }

                    if (font.isSuper() != cellFont.isSuper() && m_mdScript) {
                        font.setSuper(cellFont.isSuper());
                    }

                    if (font.isSub() != cellFont.isSub() && m_mdScript) {
                        font.setSub(cellFont.isSub());
                    }

                    short fontIdx = (short)cellFontMgr.getIndexOf(font);

                    if (fontIdx != curFontIdx) {        // if font is changed
                        // A changed run gets a new Strun with the same start position and the
                        // interned font index.
                        newStruns[k] = new Strun(newStruns[k].m_sRunStart, fontIdx);
                    }
                }//end for

                // create the changed run
                String content = m_sheet.getCellTextData(row, col, true);
                // The text is written again with the new runs, which interns a new shared string,
                // along with the format index computed above.
                m_sheet.setCellData(row, col,
                        ((ABook)m_sheet.getBook()).m_SharedStringTable.getIndexOf(
                                new CVUnicodeString(content, newStruns)), idx);
            }
        }
    }

    /**
     * Set the attribute for the cell range.
     * @param range cell ranges to be updated
     */
    private final void updateCellRangeForRest(final CVRange range) {
        // for each cells
        int row1 = Math.max(m_sheet.getFirstRow(), range.row1);
        int col1 = Math.max(m_sheet.getFirstCol(), range.col1);
        int row2 = Math.min(m_sheet.getLastRow(), range.row2);
        // The last column is taken as the widest used column within the clipped rows.
        int col2 = Math.min(m_sheet.getLastCol(row1, row2), range.col2);

        for (int row = row2; row >= row1; row--) {
            // skip hidden rows in filter mode
            if (ignoreHiddenRow && m_sheet.isHiddenRow(row)) {
                continue;
            }

            for (int col = col2; col >= col1; col--) {
                // only non-empty cells are updated
                boolean empty = m_sheet.isCellEmpty(row, col);

                if(empty) {
                    continue;
                }
                updateCellRange(row, row, col, col);
            }
        }
    }

    /**
     * Update outline border for cell ranges.
     * @param range cell range whose neighbouring borders are reset
     */
    private void updateOutlineBorderForCellRange(final CVRange range) {
        if (m_mdLeft && m_bUpdateLeftBounds) {          // if need to apply left border
            int col = range.col1 - 1;
            int r1 = range.row1;
            int r2 = range.row2;

            if (col>=0) {
                for (int i = r1; i <= r2; i++) {
                    // skip hidden rows in filter mode
                    if (ignoreHiddenRow && m_sheet.isHiddenRow(i)) {
                        continue;
                    }

                    short cellFormatIdx = m_sheet.getCellFormatIndex(i, col);
                    CellFormat cellFormat   = (CellFormat)m_sheet.getCellFormat(cellFormatIdx).clone();
                    cellFormat.m_btRightColor = 56;
                    cellFormat.m_btRightStyle = 0;
                    short idx = (short)m_cellFormatMgr.getIndexOf(cellFormat);

                    if (cellFormatIdx != idx) {
                        m_sheet.setCellData(i, col, idx);
                    }
                }
            }

        }

        if (m_mdTop && m_bUpdateTopBounds) {          // if need to apply top border
            int row = range.row1 - 1;
            short c1 = range.col1;
            short c2 = range.col2;

            // skip hidden rows in filter mode
            if ((row >= 0) &&
                !(ignoreHiddenRow && m_sheet.isHiddenRow(row))) {
                // newRow makes sure the neighbouring row exists before cells are written into it.
                CVRow rowd = m_sheet.newRow(row);

                for (int i = c1; i <= c2; i++) {
                    short cellFormatIdx = m_sheet.getCellFormatIndex(row, i);
                    CellFormat cellFormat   = (CellFormat)m_sheet.getCellFormat(cellFormatIdx).clone();
                    cellFormat.m_btBottomColor = 56;
                    cellFormat.m_btBottomStyle = 0;
                    short idx = (short)m_cellFormatMgr.getIndexOf(cellFormat);

                    if (cellFormatIdx != idx) {
                        // A non-empty cell keeps its value and only gets a new index. An empty or
                        // missing cell is replaced by a format-only cell.
                        if(rowd.get(i) != null && !rowd.get(i).isEmptyCell()) {
                            ICell cell = rowd.get(i);
                            cell.setCellFormatIndex(idx);
                        } else {
                            m_sheet.setCellData(row, i, idx);
                        }
                    }
                }
            }
        }

        if (m_mdRight && m_bUpdateRightBounds) {          // if need to apply right border
            int col = range.col2 + 1;
            int r1 = range.row1;
            int r2 = range.row2;

            if (col<=m_sheet.getMaxCol()) {
                for (int i = r1; i <= r2; i++) {
                    // skip hidden rows in filter mode
                    if (ignoreHiddenRow && m_sheet.isHiddenRow(i)) {
                        continue;
                    }
                    short cellFormatIdx = m_sheet.getCellFormatIndex(i, col);
                    CellFormat cellFormat   = (CellFormat)m_sheet.getCellFormat(cellFormatIdx).clone();
                    cellFormat.m_btLeftColor = 56;
                    cellFormat.m_btLeftStyle = 0;
                    short idx = (short)m_cellFormatMgr.getIndexOf(cellFormat);

                    if (cellFormatIdx != idx) {
                        m_sheet.setCellData(i, col, idx);
                    }
                }
            }

        }

        if (m_mdBottom && m_bUpdateBottomBounds) {          // if need to apply bottom border
            int row = range.row2 + 1;
            short c1 = range.col1;
            short c2 = range.col2;

            // skip hidden rows in filter mode
            if ((row <= m_sheet.getMaxRow()) &&
                !(ignoreHiddenRow && m_sheet.isHiddenRow(row))) {
                CVRow rowd = m_sheet.newRow(row);

                for (int col = c1; col <= c2; col++) {
                    short cellFormatIdx = m_sheet.getCellFormatIndex(row, col);
                    CellFormat cellFormat   = (CellFormat)m_sheet.getCellFormat(cellFormatIdx).clone();
                    cellFormat.m_btTopColor = 56;
                    cellFormat.m_btTopStyle = 0;
                    short idx = (short)m_cellFormatMgr.getIndexOf(cellFormat);

                    if (cellFormatIdx != idx) {
                        if(rowd.get(col) != null && !rowd.get(col).isEmptyCell()) {
                            ICell cell = rowd.get(col);
                            cell.setCellFormatIndex(idx);
                        } else {
                            m_sheet.setCellData(row, col, idx);
                        }
                    }
                }
            }
        }

        return;
    }

    //----------------------------------------------------------------------------------------------

    /**
     * applies the format
     * @param format CellFormat to change
     * @param left Is left border?
     * @param top Is top border?
     * @param right Is right border?
     * @param bottom Is bottom border?
     */
    public final void updateFormat(
        final CellFormat format,
        final boolean left,
        final boolean top,
        final boolean right,
        final boolean bottom
    ) {
        if (m_mdAlignment) {                        // if need to modify alignment
            if (m_mdIndent) {
                // A zero difference means an absolute indent. Otherwise the indent is shifted by
                // the difference, for example 2 + (-1) = 1. The result is kept at zero or above.
                if (m_diffIndent == 0) {
                    format.setIndent(m_indent);
                } else {
                    int indent = format.getIndent() + m_diffIndent;
                    if (indent < 0) {
                        indent = 0;
                    }

                    format.setIndent((byte)indent);

                    // Any positive indent after a shift clears the rotation.
                    if(indent > 0) {
                        format.setRotate((short)0);
                    }
                }
            }

            if (m_mdHAlign) {
                format.setHAlign(m_hAlign);
            }

            if (m_mdVAlign) {
                format.setVAlign(m_vAlign);
            }

            if (m_mdMerged) {
                format.setMerged(m_merged);
            }

            if (m_mdWrap) {
                format.setWrap(m_wrap);
            }

            if (m_mdShrink) {
                format.setShrink(m_shrink);
            }

            if (m_mdRotate) {
                format.setRotate(m_rotate);
            }

            if (m_mdDirection) {
                // This clears one bit of the alignment word and ORs in m_direction. m_direction is
                // expected to hold only that bit.
                format.m_nAlignment = (format.m_nAlignment & 0x7FFDFFFF) | m_direction;
            }
        }

        if (m_mdPattern) {                      // if need to modify pattern
            byte patternType = format.getPatternType();
            byte newpatternType = patternType;

            if(m_mdPatternType) {
                newpatternType = m_patternType;
            } else if(m_mdFillColor && patternType == 0) {
                newpatternType = (byte)1;
            }

            format.setPatternType(newpatternType);
            // When the pattern type switches to or from 1, the two colours are swapped. With type
            // 1 the roles are reversed, so the visible colour stays the same.
            if(newpatternType == 1 && patternType != 1 ||
               newpatternType != 1 && patternType == 1) {
                byte color = format.getPatternColor();
                format.setPatternColor(format.getFillColor());
                format.setFillColor(color);
            }

            if (m_mdPatternColor) {
                // For type 1 the assignments are crossed: the pattern colour goes into fill and
                // the fill colour goes into pattern, in line with the swap above.
                if(newpatternType == 1) {
                    format.setFillColor(m_patternColor);
                } else {
                    format.setPatternColor(m_patternColor);
                }
            }

            if (m_mdFillColor) {
                if(newpatternType == 1) {
                    format.setPatternColor(m_fillColor);
                } else {
                    format.setFillColor(m_fillColor);
                }
            }
        }

        if (m_mdProtect) {                      // if need to modify protection
            if (m_mdLock) {
                format.setLocked(m_lock);
            }

            if (m_mdHide) {
                format.setHidden(m_hide);
            }
        }

        if (m_mdBorder) {                          // if need to modify border

            // related to Left and Right
            if (left) {
                if (m_mdLeft) {
                    format.m_btLeftColor     = m_leftColor;
                    format.m_btLeftStyle     = m_leftStyle;
                }
                if (right) {
                if (m_mdRight) {
                        format.m_btRightColor     = m_rightColor;
                        format.m_btRightStyle     = m_rightStyle;
                    }
                } else {
                    if (m_mdVertical) {
                        format.m_btRightColor     = m_verticalColor;
                        format.m_btRightStyle     = m_verticalStyle;
                    }
                }
            } else {
                if (right) {
                    if(m_mdVertical) {
                        format.m_btLeftColor     = m_verticalColor;
                        format.m_btLeftStyle     = m_verticalStyle;
                    }
                    if (m_mdRight) {
                        format.m_btRightColor     = m_rightColor;
                        format.m_btRightStyle     = m_rightStyle;
                    }
                } else {
                    if(m_mdVertical) {
                        format.m_btLeftColor     = m_verticalColor;
                        format.m_btLeftStyle     = m_verticalStyle;
                        format.m_btRightColor     = m_verticalColor;
                        format.m_btRightStyle     = m_verticalStyle;
                    }
                }
            }

            // related to Top and Bottom
            if (top) {
                if (m_mdTop) {
                    format.m_btTopColor     = m_topColor;
                    format.m_btTopStyle     = m_topStyle;
                }
                if (bottom) {
                if (m_mdBottom) {
                        format.m_btBottomColor     = m_bottomColor;
                        format.m_btBottomStyle     = m_bottomStyle;
                    }
                } else {
                    if (m_mdHorizon) {
                        format.m_btBottomColor     = m_horizonColor;
                        format.m_btBottomStyle     = m_horizonStyle;
                    }
                }
            } else {
                if (bottom) {
                    if(m_mdHorizon) {
                        format.m_btTopColor     = m_horizonColor;
                         format.m_btTopStyle     = m_horizonStyle;
                     }
                    if(m_mdBottom) {
                        format.m_btBottomColor     = m_bottomColor;
                    format.m_btBottomStyle     = m_bottomStyle;
                    }
                } else {
                    if(m_mdHorizon) {
                        format.m_btTopColor        = m_horizonColor;
                            format.m_btTopStyle        = m_horizonStyle;
                        format.m_btBottomColor  = m_horizonColor;
                        format.m_btBottomStyle  = m_horizonStyle;
                    }
                }
            }

            if (m_mdDiag) {
                format.m_btDiagColor     = m_diagColor;
                format.m_btDiagStyle     = m_diagStyle;
            }

            if (m_mdDiagGrbit) {
                format.m_btDiagGrbit = m_diagGrbit;
            }
        }

        if(m_mdFormat) {                                 // if needed to change format-string
                if(m_mdFormat) {
                    format.m_sFormat    = m_format;
                }
        }

        if (m_mdFont) {                     // if needed to change font
            CellFont cellFont = (CellFont)(((ABook)m_sheet.getBook()).getCellFontMgr()).get(format.m_sCellFont);
            CellFont newFont = (CellFont)cellFont.clone();
            if (m_mdName) {
                newFont.setName(m_name);
            }

            if(m_mdBold) {
                newFont.setBold(m_bold);
            }

            if(m_mdItalic) {
                newFont.setItalic(m_italic);
            }

            if(m_mdSize) {
                float newSize;
                // A zero difference sets the size absolutely. A positive difference steps up,
                // either to the next entry of SIZE_LIST above the old size or, with plusminus set,
                // by 1pt. For example 11 goes to the next list entry above 11. Beyond the last
                // entry the size stays the same.
                if (m_diffFontSize==0) {
                    newSize = m_size;
                    newFont.setSize(newSize);
                } else if(m_diffFontSize > 0) {
                    if(!plusminus) {
                        float oldSize = newFont.getSize();
                        short[] SIZE_LIST = FontResourceManager.SIZE_LIST;
                        int i;
                        for (i = 0 ; i < SIZE_LIST.length; i++) {
                            if(oldSize < SIZE_LIST[i]) {
                                break;
                            }
                        }
                        newSize = i == SIZE_LIST.length ? oldSize : SIZE_LIST[i];
                        newFont.setSize(newSize);
                    } else {
                        // The +1 step is truncated to a whole point through the short cast, so
                        // 10.5 becomes 11.
                        newSize = (short)(newFont.getSize() + 1);
                        newFont.setSize(newSize);
                    }
                } else {
                    if (plusminus) {
                        newSize = (short)(newFont.getSize() - 1);
                    } else {
                        newSize = newFont.getSize();

                        short[] SIZE_LIST = FontResourceManager.SIZE_LIST;
                        int i;
                        // Stepping down goes to the largest list entry below the current size.
                        // Below the first entry the size stays the same.
                        for (i = SIZE_LIST.length-1 ; i >= 0; i--) {
                            if(newSize > SIZE_LIST[i]) {
                                break;
                            }
                        }
                        newSize = i != -1 ? SIZE_LIST[i] : newSize;
                    }
                    newFont.setSize(newSize);
                }
            }

            if(m_mdUnderline) {
                newFont.setUnderline(m_underline);
            }

            if(m_mdColor) {
                newFont.setFontColor(m_color);
            }

            if(m_mdStrike) {
                newFont.setStrike(m_strike);
            }

            if(m_mdScript) {
                newFont.setSuper(m_super);
                newFont.setSub(m_sub);
            }

            // A new font is interned only if something actually changed, so unchanged cells keep
            // their font index.
            if(! newFont.equals(cellFont)) {                       // if font is changed
                short newFontIdx = (short)((ABook)m_sheet.getBook()).getCellFontMgr().getIndexOf(newFont);
                format.m_sCellFont = newFontIdx;
            }
        }

        if(m_mdPivotTableButton == true) {
            format.pivotTableButton = pivotTableButton;
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////////////
    ////    public methods(attribute setters)

    /**
     * Sets the properties of alignment
     * @param mdHAlign Modify HAlignment?
     * @param hAlign Horizontal Alignment
     * @param mdIndent Modify IndentLevel?
     * @param indent Indent Level
     * @param mdVAlign Modify VAlignment?
     * @param vAlign Vertical Alignment
     * @param mdMerged Modify Mergedcells?
     * @param merged Is merged?
     * @param mdWrap Modify Wrapping text?
     * @param wrap Is wrap text?
     * @param mdShrink Modify Shrink to fit?
     * @param shrink Is shrink?
     * @param mdRotate Modify Rotation?
     * @param rotate Rotation angle
     */
    public final void setAlignment(
        final boolean mdHAlign,     final int hAlign,
        final boolean mdIndent,     final byte indent,
        final boolean mdVAlign,     final int vAlign,
        final boolean mdMerged,     final boolean merged,
        final boolean mdWrap,         final boolean wrap,
        final boolean mdShrink,     final boolean shrink,
        final boolean mdRotate,     final short rotate
    ) {
        // Any call to this method turns on the alignment group, even if every md flag is false.
        m_mdAlignment    = true;
        m_mdHAlign    = mdHAlign;
        m_hAlign     = hAlign;
        m_mdIndent    = mdIndent;
        m_indent    = indent;
        m_mdVAlign    = mdVAlign;
        m_vAlign    = vAlign;
        m_mdWrap    = mdWrap;
        m_wrap        = wrap;
        m_mdMerged    = mdMerged;
        m_merged    = merged;
        m_mdShrink    = mdShrink;
        m_shrink    = shrink;
        m_mdRotate    = mdRotate;
        m_rotate    = rotate;
    }

    /**
     * Sets indent difference
     * @param indentDiff Difference of indent
     */
    public final void setIndentDiff(final byte indentDiff) {
        // This switches the indent to relative mode. A later setAlignment does not reset
        // m_diffIndent, so the relative mode stays in effect.
        m_mdAlignment = true;
        m_mdIndent = true;
        m_diffIndent = indentDiff;
    }

    /**
     * Sets the properties of pattern; the fill color is always modified.
     * @param mdFillColor Modify Fill color? (ignored)
     * @param fillColor Filling color
     * @param mdPatternColor Modify Pattern color?
     * @param patternColor Pattern color
     * @param mdPatternType Modify Pattern Type?
     * @param patternType Pattern Type
     */
    public final void setPattern(
        final boolean mdFillColor,            final byte fillColor,
        final boolean mdPatternColor,        final byte patternColor,
        final boolean mdPatternType,        final byte patternType
    ) {
        m_mdPattern    = true;
        // The fill colour is always marked as modified, and the mdFillColor argument is ignored.
        m_mdFillColor = true;
        m_fillColor    = fillColor;
        m_mdPatternColor = mdPatternColor;
        m_patternColor = patternColor;
        m_mdPatternType = mdPatternType;
        m_patternType = patternType;
    }

    /**
     * Sets protection
     * @param mdLock Modify Lock?
     * @param lock Is locked?
     * @param mdHide Modify Hide?
     * @param hide Is Hidden?
     */
    public final void setProtect(
        final boolean mdLock,        final boolean lock,
        final boolean mdHide,        final boolean hide
    ) {
        m_mdProtect    = true;
        m_mdLock    = mdLock;
        m_lock        = lock;
        m_mdHide    = mdHide;
        m_hide        = hide;
    }

    /**
     * Sets the properties of border
     * @param mdLeft Modify left border?
     * @param mdTop Modify top border?
     * @param mdRight Modify right border?
     * @param mdBottom Modify bottom border?
     * @param mdVertical Modify vertical border?
     * @param mdHorizon Modify horizontal border?
     * @param mdDiag Modify diagonal border?
     * @param mdDiagGrbit Modify direction of diagonal border?
     * @param leftColor Left border color
     * @param leftStyle Left border style
     * @param topColor Top border color
     * @param topStyle Top border style
     * @param rightColor Right border color
     * @param rightStyle Right border style
     * @param bottomColor Bottom border color
     * @param bottomStyle Bottom border style
     * @param verticalColor Vertical border color
     * @param verticalStyle Vertical border style
     * @param horizonColor Horizontal border color
     * @param horizonStyle Horizontal border style
     * @param diagColor Diagonal border color
     * @param diagStyle Diagonal border style
     * @param diagGrbit Direction of diagonal border
     */
    public final void setBorder(
        final boolean mdLeft,        final byte leftColor,    final byte leftStyle,
        final boolean mdTop,        final byte topColor,    final byte topStyle,
        final boolean mdRight,        final byte rightColor,    final byte rightStyle,
        final boolean mdBottom,        final byte bottomColor,    final byte bottomStyle,
        final boolean mdVertical,    final byte verticalColor, final byte verticalStyle,
        final boolean mdHorizon,    final byte horizonColor, final byte horizonStyle,
        final boolean mdDiag,        final byte diagColor,    final byte diagStyle,
        final boolean mdDiagGrbit,    final byte diagGrbit
    ) {
        // Calling this method enables the border group. The edge bounds flags decide separately
        // whether the neighbouring cells are reset.
        m_mdBorder = true;

        m_mdLeft    = mdLeft;
        m_leftColor    = leftColor;
        m_leftStyle    = leftStyle;

        m_mdTop        = mdTop;
        m_topColor    = topColor;
        m_topStyle    = topStyle;

        m_mdRight    = mdRight;
        m_rightColor= rightColor;
        m_rightStyle= rightStyle;

        m_mdBottom    = mdBottom;
        m_bottomColor= bottomColor;
        m_bottomStyle= bottomStyle;

        m_mdVertical= mdVertical;
        m_verticalColor = verticalColor;
        m_verticalStyle = verticalStyle;

        m_mdHorizon    = mdHorizon;
        m_horizonColor= horizonColor;
        m_horizonStyle= horizonStyle;

        m_mdDiag    = mdDiag;
        m_diagColor    = diagColor;
        m_diagStyle    = diagStyle;

        m_mdDiagGrbit = mdDiagGrbit;
        m_diagGrbit    = diagGrbit;
    }

    /**
     * Sets format of number
     * @param format format string index
     */
    public final void setFormatStr(final short format) {
        m_mdFormat = true;
        m_format = format;
    }

    /**
     * Sets font
     * @param mdColor Modify Colorindex?
     * @param color Colorindex
     * @param mdName Modify Name?
     * @param name Font name
     * @param mdSize Modify size?
     * @param size Font size
     * @param mdUnderline Modify underline?
     * @param underline underline
     * @param mdBold Modify bold?
     * @param bold Bold
     * @param mdItalic Modify italic?
     * @param italic Italic
     * @param mdStrike Modify stike through?
     * @param strike Is struck through?
     * @param mdScript Modify Script?
     * @param superscript Is superscript?
     * @param sub Is subscript?
     */
    public final void setFont(
        final boolean mdColor,        final byte color,
        final boolean mdName,        final String name,
        final boolean mdSize,        final float size,
        final boolean mdUnderline,    final byte underline,
        final boolean mdBold,        final boolean bold,
        final boolean mdItalic,        final boolean italic,
        final boolean mdStrike,        final boolean strike,
        final boolean mdScript,        final boolean superscript, final boolean sub
    ) {
        m_mdFont    = true;
        m_mdColor    = mdColor;
        m_color        = color;
        m_mdName    = mdName;
        m_name        = name;
        m_mdSize    = mdSize;
        m_size        = size;
        m_mdUnderline= mdUnderline;
        m_underline    = underline;
        m_mdBold    = mdBold;
        m_bold        = bold;
        m_mdItalic    = mdItalic;
        m_italic    = italic;
        m_mdStrike    = mdStrike;
        m_strike    = strike;
        m_mdScript    = mdScript;
        m_super        = superscript;
        m_sub        = sub;
    }

    /**
     * Sets size of font
     * @param size Font size
     */
    public final void setFontSize(final float size) {
        m_mdFont = true;
        m_mdSize = true;
        // Resetting the difference makes this an absolute size. No setter in this class sets
        // m_diffFontSize to a nonzero value.
        m_diffFontSize = 0;
        m_size = size;
    }

    /**
     * Sets updating left border of range
     * @param update Update left border?
     */
    public final void setUpdateLeftBounds(final boolean update) {
        m_bUpdateLeftBounds = update;
    }

    /**
     * Sets updating topborder of range
     * @param update Update top border?
     */
    public final void setUpdateTopBounds(final boolean update) {
        m_bUpdateTopBounds = update;
    }

    /**
     * Sets updating rightborder of range
     * @param update Update right border?
     */
    public final void setUpdateRightBounds(final boolean update) {
        m_bUpdateRightBounds = update;
    }

    /**
     * Sets updating bottomborder of range
     * @param update Update bottom border?
     */
    public final void setUpdateBottomBounds(final boolean update) {
        m_bUpdateBottomBounds = update;
    }

    /**
     * Sets updating all border of range
     * @param update Update all border?
     */
    public final void setUpdateBounds(final boolean update) {
        m_bUpdateLeftBounds = update;
        m_bUpdateTopBounds = update;
        m_bUpdateRightBounds = update;
        m_bUpdateBottomBounds = update;
    }

    /**
     * is it modified left border?
     * @return modified?
     */
    public final boolean isModifyLeft() {
        return m_mdLeft;
    }

    /**
     * get style of left border
     * @return Left border style
     */
    public final byte getLeftStyle() {
        return m_leftStyle;
    }

    /**
     * get color of left border
     * @return Left border color
     */
    public final byte getLeftColor() {
        return m_leftColor;
    }


    /**
     * is it modified top border?
     * @return modified?
     */
    public final boolean isModifyTop() {
        return m_mdTop;
    }

    /**
     * get style of top border
     * @return Top border style
     */
    public final byte getTopStyle() {
        return m_topStyle;
    }

    /**
     * get color of top border
     * @return Top border color
     */
    public final byte getTopColor() {
        return m_topColor;
    }


    /**
     * is it modified right border?
     * @return modified?
     */
    public final boolean isModifyRight() {
        return m_mdRight;
    }

    /**
     * get style of right border
     * @return Right border style
     */
    public final byte getRightStyle() {
        return m_rightStyle;
    }

    /**
     * get color of right border
     * @return Right border color
     */
    public final byte getRightColor() {
        return m_rightColor;
    }


    /**
     * is it modified bottom border?
     * @return modified?
     */
    public final boolean isModifyBottom() {
        return m_mdBottom;
    }

    /**
     * get style of bottom border
     * @return Bottom border style
     */
    public final byte getBottomStyle() {
        return m_bottomStyle;
    }

    /**
     * get color of bottom border
     * @return Bottom border color
     */
    public final byte getBottomColor() {
        return m_bottomColor;
    }

    /**
     * Clones the attributes of CellSetter
     * @return cloned object
     */
    @Override
    public final Object clone() {
        // The constructor resolves the managers and the filter state again from the same sheet,
        // and the fields copied after it then override that state. plusminus is not copied, so the
        // clone starts with it false.
        CVFormatSetter cfSetter = new CVFormatSetter(m_sheet);

        cfSetter.ignoreHiddenRow = ignoreHiddenRow;

        cfSetter.m_bold = m_bold;
        cfSetter.m_bottomColor = m_bottomColor;
        cfSetter.m_bottomStyle = m_bottomStyle;
        cfSetter.m_bUpdateBottomBounds = m_bUpdateBottomBounds;
        cfSetter.m_bUpdateBoundsBorder = m_bUpdateBoundsBorder;
        cfSetter.m_bUpdateLeftBounds = m_bUpdateLeftBounds;
        cfSetter.m_bUpdateRightBounds = m_bUpdateRightBounds;
        cfSetter.m_bUpdateTopBounds = m_bUpdateTopBounds;
        cfSetter.m_cellFormatMgr = m_cellFormatMgr;
        cfSetter.m_colInfos = m_colInfos;
        cfSetter.m_color = m_color;
        cfSetter.m_diagColor = m_diagColor;
        cfSetter.m_diagGrbit = m_diagGrbit;
        cfSetter.m_diagStyle = m_diagStyle;
        cfSetter.m_diffFontSize = m_diffFontSize;
        cfSetter.m_diffIndent = m_diffIndent;
        cfSetter.m_fillColor = m_fillColor;
        cfSetter.m_format = m_format;
        cfSetter.m_formatStrMgr = m_formatStrMgr;
        cfSetter.m_hAlign = m_hAlign;
        cfSetter.m_hide = m_hide;
        cfSetter.m_horizonColor = m_horizonColor;
        cfSetter.m_horizonStyle = m_horizonStyle;
        cfSetter.m_indent = m_indent;
        cfSetter.m_italic = m_italic;
        cfSetter.m_leftColor = m_leftColor;
        cfSetter.m_leftStyle = m_leftStyle;
        cfSetter.m_lock = m_lock;
        cfSetter.m_mdAlignment = m_mdAlignment;
        cfSetter.m_mdBold = m_mdBold;
        cfSetter.m_mdBorder = m_mdBorder;
        cfSetter.m_mdBottom = m_mdBottom;
        cfSetter.m_mdColor = m_mdColor;
        cfSetter.m_mdDiag = m_mdDiag;
        cfSetter.m_mdDiagGrbit = m_mdDiagGrbit;
        cfSetter.m_mdFillColor = m_mdFillColor;
        cfSetter.m_mdFont = m_mdFont;
        cfSetter.m_mdFormat = m_mdFormat;
        cfSetter.m_mdHAlign = m_mdHAlign;
        cfSetter.m_mdHide = m_mdHide;
        cfSetter.m_mdHorizon = m_mdHorizon;
        cfSetter.m_mdIndent = m_mdIndent;
        cfSetter.m_mdItalic = m_mdItalic;
        cfSetter.m_mdLeft = m_mdLeft;
        cfSetter.m_mdLock = m_mdLock;
        cfSetter.m_mdMerged = m_mdMerged;
        cfSetter.m_mdName = m_mdName;
        cfSetter.m_mdPattern = m_mdPattern;
        cfSetter.m_mdPatternColor = m_mdPatternColor;
        cfSetter.m_mdPatternType = m_mdPatternType;
        cfSetter.m_mdProtect = m_mdProtect;
        cfSetter.m_mdRight = m_mdRight;
        cfSetter.m_mdScript = m_mdScript;
        cfSetter.m_mdShrink = m_mdShrink;
        cfSetter.m_mdSize = m_mdSize;
        cfSetter.m_mdStrike = m_mdStrike;
        cfSetter.m_mdTop = m_mdTop;
        cfSetter.m_mdUnderline = m_mdUnderline;
        cfSetter.m_mdVAlign = m_mdVAlign;
        cfSetter.m_mdVertical = m_mdVertical;
        cfSetter.m_mdWrap = m_mdWrap;
        cfSetter.m_mdRotate = m_mdRotate;
        cfSetter.m_rotate = m_rotate;
        cfSetter.m_mdDirection = m_mdDirection;
        cfSetter.m_merged = m_merged;
        cfSetter.m_name = m_name;
        cfSetter.m_patternColor = m_patternColor;
        cfSetter.m_patternType = m_patternType;
        cfSetter.m_rightColor = m_rightColor;
        cfSetter.m_rightStyle = m_rightStyle;
        cfSetter.m_sheet = m_sheet;
        cfSetter.m_shrink = m_shrink;
        cfSetter.m_size = m_size;
        cfSetter.m_strike = m_strike;
        cfSetter.m_sub = m_sub;
        cfSetter.m_super = m_super;
        cfSetter.m_topColor = m_topColor;
        cfSetter.m_topStyle = m_topStyle;
        cfSetter.m_underline = m_underline;
        cfSetter.m_vAlign = m_vAlign;
        cfSetter.m_verticalColor = m_verticalColor;
        cfSetter.m_verticalStyle = m_verticalStyle;
        cfSetter.m_wrap = m_wrap;
        cfSetter.m_direction = m_direction;
        cfSetter.m_mdPivotTableButton = m_mdPivotTableButton;
        cfSetter.pivotTableButton = pivotTableButton;

        return cfSetter;
    }


    /**
     * get sheet
     * @return Sheet
     */
    public final CVSheet getSheet() {
        return m_sheet;
    }
}
