package com.tf.thinkdroid.calc.util;

import java.awt.Rectangle;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

import com.tf.calc.doc.Sheet;
import com.tf.spreadsheet.doc.CVColInfo;
import com.tf.cvcalc.doc.CVColInfoMgr;
import com.tf.cvcalc.doc.CVRow;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.drawing.IClientBounds;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.ICell;
import com.tf.spreadsheet.doc.Ref;
import com.tf.spreadsheet.doc.format.CellFormat;
import com.tf.thinkdroid.calc.view.BookView;
import com.tf.thinkdroid.calc.view.SheetFilm;
import com.tf.thinkdroid.calc.view.SheetViewGuide;

/**
 * Helpers of the calc screens: cell formats and contents, column titles, sheet references and the
 * place of comment boxes.
 */
public final class CalcUtils {

    /** Size of a new comment box, in pixels at 100%. */
    private static final int COMMENT_WIDTH = 144;
    private static final int COMMENT_HEIGHT = 79;

    /** Gap between a cell and its comment box, in pixels at 100%. */
    private static final int COMMENT_GAP_X = 15;
    private static final int COMMENT_GAP_Y = 10;

    private CalcUtils() {
    }

    /**
     * Whether a cell shows nothing: no cell, or a blank one.
     */
    public static boolean isVacantCell(ICell cell) {
        // A null cell counts as vacant, so callers need no null check first.
        return cell == null || cell.isBlankCell() || cell.isEmptyCell();
    }

    /**
     * The format a cell is shown with: its own, else its row's, else its column's.
     */
    public static CellFormat getProperCellFormat(ICell cell, CVSheet sheet, CVRow row, CVColInfoMgr colInfoMgr, int col) {
        // With no column manager no column info is passed, and the format is resolved from the
        // cell and the row alone.
        CVColInfo colInfo = colInfoMgr == null ? null : colInfoMgr.getColInfo(col);
        return sheet.getCellFormat(sheet.getCellFormatIndexFor(row, colInfo, cell));
    }

    /**
     * The format a cell is shown with while a pane is painted (see
     * {@link #getProperCellFormat(ICell, CVSheet, CVRow, CVColInfoMgr, int)}).
     */
    public static CellFormat _getProperCellFormat(ICell cell, CVSheet sheet, CVRow row, CVColInfo colInfo, int col,
            int rowIndex, SheetFilm film) {
        // With neither a row nor a cell there is nothing to resolve an index from, so the sheet is
        // asked by position.
        if (row == null && cell == null) {
            return sheet.getCellFormat(rowIndex, col);
        }
        return sheet.getCellFormat(sheet.getCellFormatIndexFor(row, colInfo, cell));
    }

    /**
     * Whether the text of the cell wraps: its format says so.
     */
    public static boolean isWrap(ICell cell, CellFormat format) {
        return format != null && format.iswrap();
    }

    /**
     * The index in the book's sheet reference table (XTI) of the sheet.
     */
    public static int getXti(CVSheet sheet) {
        ABook book = sheet.getBook();
        return book.m_xtiMgr.getIndexOfInternal(sheet.getSheetIndex());
    }

    public static int getXti(Sheet sheet) {
        return getXti((CVSheet) sheet);
    }

    /**
     * The title of a column header: A to Z, then AA to ZZ, and so on.
     */
    public static String toColHeaderTitle(int col) {
        // Worked: col 0 gives n 1 and "A"; col 26 gives n 27, rem 0 'A', then n 1, rem 0 'A', so
        // "AA"; col 701 gives "ZZ". The n - 1 makes the digits run 1 to 26 with no zero digit.
        StringBuilder sb = new StringBuilder();
        int n = col + 1;
        while (n > 0) {
            int rem = (n - 1) % 26;
            sb.insert(0, (char) ('A' + rem));
            n = (n - 1) / 26;
        }
        return sb.toString();
    }

    /**
     * A row height or column width written with the given number of decimals.
     */
    public static String getRowColResizeStr(double value, int decimals) {
        // toPlainString keeps the result out of exponent form; 1.25 with 1 decimal gives "1.3".
        return new BigDecimal(value).setScale(decimals, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Splits the text at every separator; empty parts are kept.
     */
    public static String[] split(String text, char separator) {
        // Unlike String.split, the separator is no regular expression and trailing empty parts
        // stay: "a,,b," gives "a", "", "b", "", and "" gives one empty part.
        ArrayList<String> parts = new ArrayList<String>();
        int start = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == separator) {
                parts.add(text.substring(start, i));
                start = i + 1;
            }
        }
        parts.add(text.substring(start));
        return parts.toArray(new String[parts.size()]);
    }

    /**
     * The bounds of the comment box of a cell: right of the cell and a little above it, of the
     * given size in view pixels (a default size when -1).
     */
    public static IClientBounds createCommentBounds(BookView view, Ref cell, int width, int height) {
        SheetViewGuide guide = view.getSheetViewGuide();
        // A zoom that is not positive is taken as 100%, so the divisions below never divide by
        // zero.
        float zoom = guide.zoomFactor > 0 ? guide.zoomFactor : 1f;
        int col = cell.getCol1();
        int row = cell.getRow1();
        // Sheet extents come in view pixels and are divided by the zoom to get pixels at 100%, the
        // unit of the gaps and the default size: at zoom 2 a cell ending at 400 puts the box at
        // 200 + 15 = 215.
        int x = Math.round(guide.getColsWidth(0, col, false) / zoom) + COMMENT_GAP_X;
        // The box starts 10 above the cell top, but never above the top of the sheet.
        int y = Math.max(0, Math.round(guide.getRowsHeight(0, row - 1, false) / zoom) - COMMENT_GAP_Y);
        // Any negative size takes the default, which is already at 100% and is not divided by the
        // zoom.
        int w = width < 0 ? COMMENT_WIDTH : Math.round(width / zoom);
        int h = height < 0 ? COMMENT_HEIGHT : Math.round(height / zoom);
        return guide.sheetToModel(new Rectangle(x, y, w, h), false);
    }
}
