/*
 * Gathers the shared formatting of the active sheet's selection into one set of fields, so a
 * caller can tell which attributes are uniform and which are mixed. readSelectionRange seeds every
 * field from the first range through initCellFormat. It then visits each range by its shape (whole
 * sheet, whole rows, whole columns or a plain block) and merges each visited format through
 * readCellFormatExceptBorder and readBorder. A field collapses to a marker value on its first
 * mismatch and never recovers: -1 for most values, 2 for on/off flags, 56 for font and border
 * colors, 83 for border styles and "" for the font name. The four get*CellFormat helpers resolve
 * one side of a cell against its neighbor and leave the result in the shared
 * m_tempColor/m_tempStyle pair. m_style finally encodes whether the selection spans several rows,
 * several columns, or both.
 */
package com.tf.cvcalc.doc.util;

import com.tf.cvcalc.doc.CVBook;
import com.tf.cvcalc.doc.CVDocUtility;
import com.tf.cvcalc.doc.CVRow;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.spreadsheet.doc.CVBlankCell;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVSelection;
import com.tf.spreadsheet.doc.format.CellFont;
import com.tf.spreadsheet.doc.format.CellFormat;
import com.tf.spreadsheet.doc.format.ColorValues;

public final class CVFormatGetter implements ColorValues {

    /**
     * Every read goes through this book's active sheet, so the active sheet must be the one whose
     * selection is passed in.
     */
    public CVBook m_book = null;

    // : cell phase
    private int m_hAlign = 0;

    private byte m_indent = 0;

    private int m_vAlign = 0;

    private int m_wrap = 0;

    private int m_merged = 0;

    private int m_shrink = 0;

    private int m_direct = 0;

    /**
     * Once two visited cells disagree, this holds -1.
     */
    public int m_rotate = 0;

    private byte m_patternType = 0;

    private byte m_fillColor = 0;

    private byte m_patternColor = 0;

    private int m_lock = 0;

    private int m_hide = 0;

    private byte m_leftColor = 0;

    private byte m_leftStyle = 0;

    private byte m_topColor = 0;

    private byte m_topStyle = 0;

    private byte m_rightColor = 0;

    private byte m_rightStyle = 0;

    private byte m_bottomColor = 0;

    private byte m_bottomStyle = 0;

    private byte m_verticalColor = 0;

    private byte m_verticalStyle = 0;

    private byte m_horizonColor = 0;

    private byte m_horizonStyle = 0;

    private byte m_diagColor = 0;

    private byte m_diagStyle = 0;

    private byte m_diagGrbit = 0;

    /**
     * Set at the end of readSelectionRange: 0 means no counted range spans several rows or
     * columns, 1 means several rows only, 2 means several columns only, 3 means both.
     */
    public int m_style = 0;

    // : character phase
    private short m_format = 0;

    private byte m_color = 0;

    private String m_name = null;

    private float m_size = 0;

    private byte m_underline = 0;

    private int m_bold = 0;

    private int m_italic = 0;

    private int m_strike = 0;

    private int m_super = 0;

    private int m_sub = 0;

    // For Border works
    private byte m_tempColor = 0;

    private byte m_tempStyle = 0;

    public CVFormatGetter(CVBook book) {
        m_book = book;
    }

    /**
     * Uses the active sheet's own current selection.
     */
    public final void readSelectionRange() {
        readSelectionRange(m_book.getSheet(m_book.getActiveSheetIndex()).getSelection());
    }

    /**
     * m_style is written last, so it reflects every range in the selection.
     */
    public final void readSelectionRange(CVSelection selection) {
        CVSheet sheet = m_book.getSheet(m_book.getActiveSheetIndex());
        boolean isOhterRow_p = true;
        boolean isOhterCol_p = true;

        int refCount = selection.getRefCount();
        // getRef(0) is read unconditionally, so the selection must hold at least one range. Its
        // first range seeds all fields before any merging happens.
        CVRange firstRange_p = selection.getRef(0);
        initCellFormat(firstRange_p);
        // If the selection touches more than one merged area, merge state is marked mixed (2) up
        // front, even though each cell may report itself as merged.
        CVRange[] vr = sheet.getMergedCells().getIntersectedRanges(selection);
        if (vr != null && vr.length > 1) {
            m_merged = 2;
        }
        for (int i = 0; i < refCount; i++) {
            CVRange range = selection.getRef(i);
            // The first matching shape wins, so the whole-sheet test comes before the row and
            // column tests.
            if (range.isWholeSheet(m_book)) {
                readWholeSheet(range);
            } else if (range.isEntireRow(m_book)) {
                readWholeRows(range);
            } else if (range.isEntireCol(m_book)) {
                readWholeCols(range);
            } else {
                readRange1(range);
            }
            // A range that equals the active range reported at its own top-left corner is not
            // counted toward m_style. Only other ranges spanning more than one row or column clear
            // the flags.
            if (!(sheet.getActiveRange(range.getRow1(), range.getCol1())).equals(range)) {
                if (range.getRowCount() > 1) {
                    isOhterRow_p = false;
                }
                if (range.getColCount() > 1) {
                    isOhterCol_p = false;
                }
            }
        }

        // Example: one counted range of 3 rows by 1 column clears only isOhterRow_p, so m_style
        // becomes 1.
        if (isOhterRow_p) {
            // there is only one row or column include in selection.
            m_style = isOhterCol_p ? 0 : 2;
        } else {
            // there is more than two rows and one column include in selection.
            m_style = isOhterCol_p ? 1 : 3;
        }
    }

    /**
     * Only rows between the sheet's first and last used row are visited, and rows with no row
     * object are skipped. Column formats are merged afterwards without border checks.
     */
    public void readWholeSheet(CVRange range) {
        CVSheet sheet = m_book.getSheet(m_book.getActiveSheetIndex());

        int startRow = sheet.getFirstRow();
        int endRow = sheet.getLastRow();
        int startCol = range.getCol1();
        int endCol = range.getCol2();

        int row, col;
        CVRow vectrow;
        for (row = startRow; row <= endRow; row++) {
            vectrow = sheet.get(row);
            if (vectrow != null) {
                // In a formatted row, only blank-cell entries within the row's own column span are
                // merged, followed by the row format itself. In an unformatted row, every existing
                // cell in the range's columns is merged.
                if (vectrow.isFormatted()) {
                    CellFormat rowFormat = null;
                    for (col = vectrow.getFirstCol(); col <= vectrow.getLastCol(); col++) {
                        if (vectrow.get(col) instanceof CVBlankCell) {
                            CellFormat celformat = sheet.getCellFormat(row, col);
                            readCellFormatExceptBorder(celformat);
                            // Edge flags here use the sheet's limits (column 0, row 0, max column,
                            // max row), not the range bounds.
                            readBorder(celformat,
                                    row,
                                    col,
                                    (col == 0),
                                    (row == 0),
                                    (col == m_book.getMaxCol()),
                                    (row == m_book.getMaxRow()));
                        }
                    }

                    rowFormat = sheet.getRowFormat(vectrow);
                    readCellFormatExceptBorder(rowFormat);
                    // The row format is checked at column 0 with left and right off, so only its
                    // inner vertical sides are compared. Its top and bottom count as outer edges
                    // only on the first and last used row.
                    readBorder(rowFormat, row, 0, false, (row == startRow), false, (row == endRow));
                } else {
                    for (col = startCol; col <= endCol; col++) {
                        if (vectrow.get(col) != null) {
                            CellFormat celformat = sheet.getCellFormat(row, col);
                            readCellFormatExceptBorder(celformat);
                            readBorder(celformat,
                                    row,
                                    col,
                                    (col == 0),
                                    (row == 0),
                                    (col == m_book.getMaxCol()),
                                    (row == m_book.getMaxRow()));
                        }
                    }
                }
            }
        }

        // Every column format in the range is merged so that empty cells contribute their column's
        // format. Borders are not compared here.
        for (col = startCol; col <= endCol; col++) {
            CellFormat celformat = sheet.getColFormat(col);
            readCellFormatExceptBorder(celformat);
        }

    }

    /**
     * Covers the range's rows across all columns, starting at column 0. A row with no row object
     * is skipped entirely.
     */
    public void readWholeRows(CVRange range) {
        CVSheet sheet = m_book.getSheet(m_book.getActiveSheetIndex());
        int startRow = range.getRow1();
        int endRow = range.getRow2();
        int startCol = 0;

        int row, col;
        CVRow vectrow;
        for (row = startRow; row <= endRow; row++) {
            vectrow = sheet.get(row);
            if (vectrow != null) {
                // The book's max column serves as the right edge for both the loop bound and the
                // right-edge flag.
                short endCol = m_book.getMaxCol();
                if (vectrow.isFormatted()) {
                    CellFormat rowFormat = null;
                    for (col = vectrow.getFirstCol(); col <= vectrow.getLastCol(); col++) {
                        if (vectrow.get(col) instanceof CVBlankCell) {
                            CellFormat celformat = sheet.getCellFormat(row, col);
                            readCellFormatExceptBorder(celformat);
                            readBorder(celformat,
                                    row,
                                    col,
                                    (col == startCol),
                                    (row == 0),
                                    (col == endCol),
                                    (row == m_book.getMaxRow()));
                        }
                    }
                    rowFormat = sheet.getRowFormat(vectrow);
                    readCellFormatExceptBorder(rowFormat);
                    readBorder(rowFormat, row, startCol, false, (row == startRow), false, (row == endRow));
                } else {
                    // An unformatted row has the effective format of each column read, whether or
                    // not a cell exists there.
                    for (col = startCol; col < endCol; col++) {
                        CellFormat celformat = sheet.getCellFormat(row, col);
                        readCellFormatExceptBorder(celformat);
                        readBorder(celformat, row, col, (col == startCol), (row == startRow), (col == endCol), (row == endRow));
                    }
                }
            }

        }

    }

    /**
     * Rows are limited to the sheet's used rows. Cells are merged only where a row holds an entry,
     * and afterwards each selected column's own format is merged.
     */
    public void readWholeCols(CVRange range) {
        CVSheet sheet = m_book.getSheet(m_book.getActiveSheetIndex());
        int startRow = sheet.getFirstRow();
        int endRow = sheet.getLastRow();
        int startCol = range.getCol1();
        int endCol = range.getCol2();

        int row, col;
        CVRow vectrow;
        for (row = startRow; row <= endRow; row++) {
            vectrow = sheet.get(row);
            if (vectrow != null) {
                if (vectrow.isFormatted()) {
                    // The loop runs over the intersection of the row's column span and the
                    // selected columns. For example, a row spanning columns 0–10 with columns 3–5
                    // selected visits only 3–5.
                    for (col = Math.max(vectrow.getFirstCol(), startCol); col <= Math.min(vectrow.getLastCol(), endCol); col++) {
                        if (vectrow.get(col) instanceof CVBlankCell) {
                            CellFormat celformat = sheet.getCellFormat(row, col);
                            readCellFormatExceptBorder(celformat);
                            readBorder(celformat,
                                    row,
                                    col,
                                    (col == startCol),
                                    (row == startRow),
                                    (col == endCol),
                                    (row == endRow));
                        }
                    }
                } else {
                    for (col = startCol; col <= endCol; col++) {
                        if (vectrow.get(col) != null) {
                            CellFormat celformat = sheet.getCellFormat(row, col);
                            readCellFormatExceptBorder(celformat);
                            readBorder(celformat, row, col, (col == startCol), (row == startRow), (col == endCol), (row == endRow));
                        }
                    }
                }

            }
        }

        // for empty cells, just read format of column.
        for (col = startCol; col <= endCol; col++) {
            CellFormat celformat = sheet.getColFormat(col);
            readCellFormatExceptBorder(celformat);
            // The column format is treated as both the top and the bottom edge, at row 0, so its
            // top and bottom are compared with the outer top and bottom fields.
            readBorder(celformat, 0, col, (col == startCol), (true), (col == endCol), (true));
        }

    }

    /**
     * Every cell of the block is read, including empty ones, with edge flags taken from the
     * block's own bounds. For example, in a 2×2 block the top-left cell is left+top and the
     * bottom-right cell is right+bottom.
     */
    public void readRange1(CVRange range) {
        CVSheet sheet = m_book.getSheet(m_book.getActiveSheetIndex());
        int startRow = range.getRow1();
        int startCol = range.getCol1();
        int endRow = range.getRow2();
        int endCol = range.getCol2();

        int row, col;
        for (row = startRow; row <= endRow; row++) {
            for (col = startCol; col <= endCol; col++) {
                CellFormat celformat = sheet.getCellFormat(row, col);
                readCellFormatExceptBorder(celformat);
                readBorder(celformat, row, col, (col == startCol), (row == startRow), (col == endCol), (row == endRow));
            }
        }
    }

    /**
     * Seeds all fields from the range's top-left cell, except the right and bottom borders. Those
     * come from the bottom-right cell at (row2, col2).
     */
    public void initCellFormat(CVRange range_p) {
        CVSheet sheet = m_book.getSheet(m_book.getActiveSheetIndex());
        CellFormat cellformat = sheet.getCellFormat(range_p.getRow1(), range_p.getCol1());
        // read Cell Format.
        m_hAlign = cellformat.getHAlign();
        m_indent = cellformat.getIndent();
        m_vAlign = cellformat.getVAlign();
        m_merged = booleanToInt(cellformat.isMerged());
        m_wrap = booleanToInt(cellformat.iswrap());
        m_shrink = booleanToInt(cellformat.isShrink());
        m_direct = cellformat.getDirection();
        m_rotate = cellformat.getRotate();
        m_patternType = cellformat.getPatternType();
        // for pattern type 1 the fill and pattern colors are read swapped
        if (cellformat.getPatternType() == 1) {
            m_fillColor = cellformat.getPatternColor();
            m_patternColor = cellformat.getFillColor();
        } else {
            m_fillColor = cellformat.getFillColor();
            m_patternColor = cellformat.getPatternColor();
        }
        m_lock = booleanToInt(cellformat.isLocked());
        m_hide = booleanToInt(cellformat.isHidden());

        // and read cell character format.
        m_format = cellformat.getFormat();
        // The cell format holds a font index, which is resolved through the book's font manager.
        CellFont cellfont = (CellFont) m_book.getCellFontMgr().get(cellformat.getCellFont());
        m_color = cellfont.getFontColor();
        m_name = cellfont.getName();
        m_size = cellfont.getSize();
        m_underline = cellfont.getUnderline();
        m_bold = booleanToInt(cellfont.isBold());
        m_italic = booleanToInt(cellfont.isItalic());
        m_strike = booleanToInt(cellfont.isStrike());
        m_sub = booleanToInt(cellfont.isSub());
        m_super = booleanToInt(cellfont.isSuper());

        // read cell border format.
        int row1 = range_p.getRow1();
        int row2 = range_p.getRow2();
        int col1 = range_p.getCol1();
        int col2 = range_p.getCol2();
        // Each side is resolved against the neighboring cell and copied out of the temp pair right
        // away, because the next helper call overwrites that pair.
        getLeftCellFormat(cellformat, row1, col1);
        m_leftColor = m_tempColor;
        m_leftStyle = m_tempStyle;
        getTopCellFormat(cellformat, row1, col1);
        m_topColor = m_tempColor;
        m_topStyle = m_tempStyle;
        CellFormat lastCellFormat = sheet.getCellFormat(row2, col2);
        getRightCellFormat(lastCellFormat, row2, col2);
        m_rightColor = m_tempColor;
        m_rightStyle = m_tempStyle;
        getBottomCellFormat(lastCellFormat, row2, col2);
        m_bottomColor = m_tempColor;
        m_bottomStyle = m_tempStyle;
        m_diagColor = cellformat.getDiagColor();
        m_diagStyle = cellformat.getDiagStyle();
        m_diagGrbit = cellformat.getDiagGrbit();
        sheet = m_book.getSheet(m_book.getActiveSheetIndex());
        // The inner vertical and horizontal borders reset to 0 for a single-column or single-row
        // range. Otherwise they are seeded from the first cell's right and bottom sides.
        m_verticalColor = 0;
        m_verticalStyle = 0;
        int rowStart = range_p.getRow1();
        int colStart = range_p.getCol1();
        // Example: col1=2 and col2=4 give 4-2=2>0, so the range has inner vertical borders.
        if (range_p.getCol2() - colStart > 0) {
            CellFormat vformat = sheet.getCellFormat(rowStart, colStart);
            m_verticalColor = vformat.getRightColor();
            m_verticalStyle = vformat.getRightStyle();
        }
        sheet = m_book.getSheet(m_book.getActiveSheetIndex());
        m_horizonColor = 0;
        m_horizonStyle = 0;
        rowStart = range_p.getRow1();
        int rowEnd = range_p.getRow2();
        colStart = range_p.getCol1();
        if (rowEnd - rowStart > 0) {
            CellFormat hformat = sheet.getCellFormat(rowStart, colStart);
            m_horizonColor = hformat.getBottomColor();
            m_horizonStyle = hformat.getBottomStyle();
        }
    }

    /**
     * Reads cell format except border format.
     * 
     */
    private void readCellFormatExceptBorder(CellFormat cellFormat) {
        // Read cell format.
        if (m_hAlign != -1 && cellFormat.getHAlign() != m_hAlign)
            m_hAlign = -1;
        if (m_indent != (byte) -1 && cellFormat.getIndent() != m_indent)
            m_indent = (byte) -1;
        if (m_vAlign != -1 && cellFormat.getVAlign() != m_vAlign)
            m_vAlign = -1;
        if (m_wrap != 2 && booleanToInt(cellFormat.iswrap()) != m_wrap)
            m_wrap = 2;
        if (m_shrink != 2 && booleanToInt(cellFormat.isShrink()) != m_shrink)
            m_shrink = 2;
        if (m_merged != 2 && booleanToInt(cellFormat.isMerged()) != m_merged)
            m_merged = 2;
        if (m_direct != -1 && cellFormat.getDirection() != m_direct)
            m_direct = -1;
        if (m_rotate != -1 && cellFormat.getRotate() != m_rotate)
            m_rotate = -1;
        if (m_patternType != -1 && m_patternType != cellFormat.getPatternType())
            m_patternType = -1;
        // Applies the same swap for pattern type 1 as initCellFormat, so the comparisons match
        // what was stored there.
        if (cellFormat.getPatternType() == 1) {
            if (m_fillColor != (byte) -1 && m_fillColor != cellFormat.getPatternColor())
                m_fillColor = (byte) -1;
            if (m_patternColor != (byte) -1 && m_patternColor != cellFormat.getFillColor())
                m_patternColor = (byte) -1;
        } else {
            if (m_fillColor != (byte) -1 && m_fillColor != cellFormat.getFillColor())
                m_fillColor = (byte) -1;
            if (m_patternColor != (byte) -1 && m_patternColor != cellFormat.getPatternColor())
                m_patternColor = (byte) -1;
        }
        if (m_lock != 2 && m_lock != booleanToInt(cellFormat.isLocked()))
            m_lock = 2;
        if (m_hide != 2 && m_hide != booleanToInt(cellFormat.isHidden()))
            m_hide = 2;

        // Read cell font.
        if (m_format != -1 && m_format != cellFormat.getFormat())
            m_format = -1;
        CellFont cellfont = (CellFont) m_book.getCellFontMgr().get(cellFormat.getCellFont());
        // 56 is the mixed marker for the font color.
        if (m_color != 56 && m_color != cellfont.getFontColor())
            m_color = 56;
        // Names are compared by value against the mixed marker "".
        if (m_name != "" && !(m_name == null ? cellfont.getName() == null : m_name.equals(cellfont.getName())))
            m_name = "";
        if (m_size != -1 && m_size != cellfont.getSize())
            m_size = -1;
        if (m_underline != -1 && m_underline != cellfont.getUnderline())
            m_underline = -1;
        if (m_bold != 2 && m_bold != booleanToInt(cellfont.isBold()))
            m_bold = 2;
        if (m_italic != 2 && m_italic != booleanToInt(cellfont.isItalic()))
            m_italic = 2;
        if (m_strike != 2 && m_strike != booleanToInt(cellfont.isStrike()))
            m_strike = 2;
        if (m_sub != 2 && m_sub != booleanToInt(cellfont.isSub()))
            m_sub = 2;
        if (m_super != 2 && m_super != booleanToInt(cellfont.isSuper()))
            m_super = 2;
    }

    /**
     * The four edge flags decide which stored field each side is compared against. An outer side
     * goes to the left/top/right/bottom fields after neighbor resolution, and an inner side goes
     * to the vertical/horizontal fields. For example, the middle cell of a 1×3 block is neither
     * left nor right, so both its left and right sides are compared with the vertical field.
     */
    private void readBorder(CellFormat cellFormat,
            int y,
            int x,
            boolean isLeft_p,
            boolean isTop_p,
            boolean isRight_p,
            boolean isBottom_p) {
        // Read left
        if (isLeft_p) {
            getLeftCellFormat(cellFormat, y, x);
            // A style already at 83 stays mixed, and a mismatch in either color or style marks the
            // side mixed.
            if (m_leftStyle != 83 && (m_leftColor != m_tempColor || m_leftStyle != m_tempStyle)) {
                m_leftColor = 56;
                m_leftStyle = 83;
            }
            // A cell that is both the left and right edge (a single-column range) is compared only
            // with the outer fields and never touches the vertical field.
            if (isRight_p) {
                getRightCellFormat(cellFormat, y, x);
                if (m_rightStyle != 83 && (m_rightColor != m_tempColor || m_rightStyle != m_tempStyle)) {
                    m_rightColor = 56;
                    m_rightStyle = 83;
                }
            } else {
                // On a left-edge cell that is not the right edge, its right side is an inner
                // border.
                if (m_verticalStyle != 83
                        && (m_verticalColor != cellFormat.getRightColor() || m_verticalStyle != cellFormat.getRightStyle())) {
                    m_verticalColor = 56;
                    m_verticalStyle = 83;
                }
            }
        } else {
            if (isRight_p) {
                if (m_verticalStyle != 83
                        && (m_verticalColor != cellFormat.getLeftColor() || m_verticalStyle != cellFormat.getLeftStyle())) {
                    m_verticalColor = 56;
                    m_verticalStyle = 83;
                }
                getRightCellFormat(cellFormat, y, x);
                if (m_rightStyle != 83 && (m_rightColor != m_tempColor || m_rightStyle != m_tempStyle)) {
                    m_rightColor = 56;
                    m_rightStyle = 83;
                }
            } else {
                // In an interior column, both the left and right sides of the cell are inner
                // borders, checked one after the other.
                if (m_verticalStyle != 83
                        && (m_verticalColor != cellFormat.getLeftColor() || m_verticalStyle != cellFormat.getLeftStyle())) {
                    m_verticalColor = 56;
                    m_verticalStyle = 83;
                }
                if (m_verticalStyle != 83
                        && (m_verticalColor != cellFormat.getRightColor() || m_verticalStyle != cellFormat.getRightStyle())) {
                    m_verticalColor = 56;
                    m_verticalStyle = 83;
                }
            }
        }

        // Read top
        if (isTop_p) {
            // The top side is resolved against the cell above before it is compared.
            getTopCellFormat(cellFormat, y, x);
            if (m_topStyle != 83 && (m_topColor != m_tempColor || m_topStyle != m_tempStyle)) {
                m_topColor = 56;
                m_topStyle = 83;
            }
            if (isBottom_p) {
                getBottomCellFormat(cellFormat, y, x);
                // When this side differs, it is set to 56/83.
                if (m_bottomColor != m_tempColor || m_bottomStyle != m_tempStyle) {
                    m_bottomColor = 56;
                    m_bottomStyle = 83;
                }
            } else {
                if (m_horizonStyle != 83
                        && (m_horizonColor != cellFormat.getBottomColor()|| m_horizonStyle != cellFormat.getBottomStyle())){
                    m_horizonColor = 56;
                    m_horizonStyle = 83;
                }
            }
        } else {
            if (isBottom_p) {
                if (m_horizonStyle != 83
                        && (m_horizonColor != cellFormat.getTopColor() || m_horizonStyle != cellFormat.getTopStyle())) {
                    m_horizonColor = 56;
                    m_horizonStyle = 83;
                }
                getBottomCellFormat(cellFormat, y, x);
                if (m_bottomColor != m_tempColor || m_bottomStyle != m_tempStyle) {
                    m_bottomColor = 56;
                    m_bottomStyle = 83;
                }
            } else {
                // In an interior row, both the top and bottom sides of the cell are inner borders.
                if (m_horizonStyle != 83
                        && (m_horizonColor != cellFormat.getTopColor() || m_horizonStyle != cellFormat.getTopStyle())) {
                    m_horizonColor = 56;
                    m_horizonStyle = 83;
                }
                if (m_horizonStyle != 83
                        && (m_horizonColor != cellFormat.getBottomColor() || m_horizonStyle != cellFormat.getBottomStyle())) {
                    m_horizonColor = 56;
                    m_horizonStyle = 83;
                }
            }
        }

        // Read diagonal border
        if (m_diagStyle != 83
                && (m_diagColor != cellFormat.getDiagColor()
                        || m_diagStyle != cellFormat.getDiagStyle() || m_diagGrbit != cellFormat.getDiagGrbit())) {
            m_diagColor = 56;
            m_diagStyle = 83;

            // The grbit is combined rather than marked mixed. A stored 1 or 2 meeting a cell value
            // of 1, 2 or 3 becomes 3, so stored 1 and cell 2 give 3. A stored 0 takes the cell's
            // value.
            if ((m_diagGrbit == 1 || m_diagGrbit == 2)
                    && (cellFormat.getDiagGrbit() == 1
                    || cellFormat.getDiagGrbit() == 2 || cellFormat.getDiagGrbit() == 3)) {
                m_diagGrbit = 3;
            } else if (m_diagGrbit == 0) {
                m_diagGrbit = cellFormat.getDiagGrbit();
            }
        }
    }

    /**
     * Starts from the cell's own left side. If a column exists to the left and that cell's right
     * border is set and wins under CVDocUtility.isBorderPriorityHigh(neighbor, own), the
     * neighbor's side replaces it. Column 0 has no neighbor.
     */
    private void getLeftCellFormat(CellFormat cellformat, int row, int col) {
        m_tempColor = cellformat.getLeftColor();
        m_tempStyle = cellformat.getLeftStyle();

        col--;
        if (col >= 0) {
            CellFormat tformat = m_book.getSheet(m_book.getActiveSheetIndex()).getCellFormat(row, col);

            if (tformat.getRightStyle() != 0
                    && CVDocUtility.isBorderPriorityHigh(tformat.getRightStyle(), m_tempStyle)) {
                m_tempColor = tformat.getRightColor();
                m_tempStyle = tformat.getRightStyle();
            }
        }
    }

    /**
     * Works like getLeftCellFormat, using the bottom side of the row above. Row 0 has no neighbor.
     */
    private void getTopCellFormat(CellFormat cellformat, int row, int col) {
        m_tempColor = cellformat.getTopColor();
        m_tempStyle = cellformat.getTopStyle();

        row--;
        if (row >= 0) {
            CellFormat tformat = m_book.getSheet(m_book.getActiveSheetIndex()).getCellFormat(row, col);

            if (tformat.getBottomStyle() != 0
                    && CVDocUtility.isBorderPriorityHigh(tformat.getBottomStyle(), m_tempStyle)) {
                m_tempColor = tformat.getBottomColor();
                m_tempStyle = tformat.getBottomStyle();
            }
        }
    }

    /**
     * Unlike the left and top helpers, this test puts the cell's own style first and negates the
     * result. The neighbor's left side is therefore taken whenever it is set and
     * isBorderPriorityHigh(own, neighbor) is false.
     */
    private void getRightCellFormat(CellFormat cellformat, int row, int col) {
        m_tempColor = cellformat.getRightColor();
        m_tempStyle = cellformat.getRightStyle();

        col++;
        // The neighbor lookup stops at the book's max column.
        if (col <= m_book.getMaxCol()) {
            CellFormat tformat = m_book.getSheet(m_book.getActiveSheetIndex()).getCellFormat(row, col);

            if (tformat.getLeftStyle() != 0
                    && !(CVDocUtility.isBorderPriorityHigh(m_tempStyle, tformat.getLeftStyle()))) {
                m_tempColor = tformat.getLeftColor();
                m_tempStyle = tformat.getLeftStyle();
            }
        }
    }

    /**
     * Works like getRightCellFormat, using the top side of the row below, bounded by the book's
     * max row.
     */
    private void getBottomCellFormat(CellFormat cellformat, int row, int col) {
        m_tempColor = cellformat.getBottomColor();
        m_tempStyle = cellformat.getBottomStyle();

        row++;
        if (row <= m_book.getMaxRow()) {
            CellFormat tformat = m_book.getSheet(m_book.getActiveSheetIndex()).getCellFormat(row, col);
            if (tformat.getTopStyle() != 0
                    && !(CVDocUtility.isBorderPriorityHigh(m_tempStyle, tformat.getTopStyle()))) {
                m_tempColor = tformat.getTopColor();
                m_tempStyle = tformat.getTopStyle();
            }
        }
    }

    /**
     * Maps booleans to 0 or 1, which leaves 2 free as the mixed marker for flags.
     */
    private static int booleanToInt(boolean bval) {
        return bval == false ? 0 : 1;
    }

    // / additional getters //
    public final int getWrap() {
        // 0 or 1 when all visited cells agree, 2 when mixed.
        return m_wrap;
    }

    public final int getRotate() {
        return m_rotate;
    }

    public final short getFormatStr() {
        // The number-format value, or -1 when visited cells differ.
        return m_format;
    }

    public final byte getUnderLine() {
        // -1 when visited cells have different underlines.
        return m_underline;
    }

    public final int getBold() {
        // Like the other font flags below, this is 0 or 1 when uniform and 2 when mixed.
        return m_bold;
    }

    public final int getItalic() {
        return m_italic;
    }

    public final int getStrike() {
        return m_strike;
    }

    public final int getSuper() {
        return m_super;
    }

    public final int getSub() {
        return m_sub;
    }

}
