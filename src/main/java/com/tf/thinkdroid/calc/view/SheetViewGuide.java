package com.tf.thinkdroid.calc.view;

import java.awt.Rectangle;

import android.graphics.Rect;

import com.tf.cvcalc.doc.CVColInfoMgr;
import com.tf.cvcalc.doc.CVRCBounds;
import com.tf.cvcalc.doc.CVShapeBounds;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.drawing.IShape;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.thinkdroid.calc.view.data.ColViewInfo;
import com.tf.thinkdroid.calc.view.data.ColViewInfos;
import com.tf.thinkdroid.calc.view.data.RowViewInfo;
import com.tf.thinkdroid.calc.view.data.RowViewInfos;
import com.tf.thinkdroid.calcchart.view.data.CellOffset;

/**
 * The geometry of a sheet as the book view shows it: row heights and column widths at the zoom,
 * the frozen rows and columns, and the scroll position of the rest.
 * <p>
 * Rows are in two lines: line 0 the frozen rows at the top, line 1 the rows that scroll; columns
 * likewise (line 0 the frozen columns at the left). {@link #PAGE_LINE} lays out a page drawn off
 * the screen. A pane (position) has bit 1 set when it lies
 * below the frozen rows and bit 0 set when it lies right of the frozen columns: 0 top left,
 * 1 top right, 2 bottom left, 3 bottom right. Without frozen panes only the bottom right pane
 * shows cells.
 * <p>
 * Sheet pixel coordinates count from the top left of cell A1 at the zoom. {@link #scrollX}[1] and
 * {@link #scrollY}[1] are the sheet coordinates shown at the left and top edge of the scrolling
 * panes; they never go below the frozen width and height.
 */
public final class SheetViewGuide {

    /** How near (in pixels) a touch must be to a row or column edge to grab it. */
    private static final int LINE_SLOP = 8;

    public final BookView bookView;

    public CVSheet sheet;

    public float zoomFactor;

    /** Margin of a cell's text, in pixels at the zoom. */
    public float defaultMargin;

    /**
     * Index 0 is set to 0 in init and never changed here. Index 1 is kept at or above frozenWidth
     * by setScroll.
     */
    public final int[] scrollX = new int[2];

    public final int[] scrollY = new int[2];

    /**
     * One entry per line (0 and 1), refilled in place by _getRowInfos.
     */
    public final RowViewInfos[] rowInfos = { new RowViewInfos(), new RowViewInfos() };

    public final ColViewInfos[] colInfos = { new ColViewInfos(), new ColViewInfos() };

    /** The first row shown in each line and how much of it is scrolled off. */
    public final CellOffset.Row[] rowOffsets = { new CellOffset.Row(), new CellOffset.Row() };

    /** The first column shown in each line and how much of it is scrolled off. */
    public final CellOffset.Col[] colOffsets = { new CellOffset.Col(), new CellOffset.Col() };

    /**
     * The line of a page drawn off the screen (an export or a shared image): its rows and columns
     * start at the cell the offset names, none scrolled off, and fill the page.
     */
    public static final int PAGE_LINE = 3;

    /**
     * Kept apart so that laying out a page never overwrites the rows of the panes on screen.
     */
    private final RowViewInfos pageRowInfos = new RowViewInfos();

    private final ColViewInfos pageColInfos = new ColViewInfos();

    public boolean rowFrozen;

    public boolean colFrozen;

    /** Number of frozen rows (the first row that scrolls). */
    public int frozenRow;

    /** Number of frozen columns (the first column that scrolls). */
    public int frozenCol;

    public int frozenWidth;

    public int frozenHeight;

    /** Whether the row headers (and the column headers) are hidden. */
    public boolean rowsHidden;

    public boolean colsHidden;

    public int maxRow;

    public int maxCol;

    final SmoothScroller scroller;

    /** Width and height of the scrolling panes, as last laid out. */
    private int viewWidth;

    private int viewHeight;

    public SheetViewGuide(BookView bookView, CVSheet sheet, float zoomFactor) {
        this.bookView = bookView;
        this.scroller = new SmoothScroller(this);
        init(sheet, zoomFactor);
    }

    /**
     * Takes the sheet (again) at the zoom: frozen panes, limits and the scroll position the sheet
     * keeps (its top row and left column).
     */
    public void init(CVSheet sheet, float zoomFactor) {
        this.sheet = sheet;
        this.zoomFactor = zoomFactor;
        if (sheet == null) {
            return;
        }
        this.maxRow = sheet.getMaxRow();
        this.maxCol = sheet.getMaxCol();
        this.defaultMargin = sheet.getColInfoMgr().getDefaultMargin() * zoomFactor;
        // Both flags come from the same sheet setting, so they are always equal after init.
        this.rowsHidden = !sheet.isShowRowColHdr();
        this.colsHidden = !sheet.isShowRowColHdr();

        boolean frozen = sheet.isFrozen();
        // A negative split is taken as no split. A split at row 2 gives frozenRow 2 and a
        // frozenHeight equal to the heights of rows 0 and 1.
        this.frozenRow = frozen ? Math.max(0, sheet.getY()) : 0;
        this.frozenCol = frozen ? Math.max(0, sheet.getX()) : 0;
        this.rowFrozen = frozenRow > 0;
        this.colFrozen = frozenCol > 0;
        this.frozenHeight = getRowsHeight(0, frozenRow - 1, false);
        this.frozenWidth = getColsWidth(0, frozenCol - 1, false);

        // A top row inside the frozen rows is raised to the split. With 20 px rows, top row 5
        // gives scrollY[1] = 100.
        int topRow = Math.max(sheet.getTopRow(), frozenRow);
        int leftCol = Math.max(sheet.getLeftCol(), frozenCol);
        scrollX[0] = 0;
        scrollY[0] = 0;
        scrollX[1] = getColsWidth(0, leftCol - 1, false);
        scrollY[1] = getRowsHeight(0, topRow - 1, false);
    }

    public CVSheet getSheet() {
        return sheet;
    }

    public BookView getBookView() {
        return bookView;
    }

    public float getZoomFactor() {
        return zoomFactor;
    }

    public float getDefaultMargin() {
        return defaultMargin;
    }

    public CVColInfoMgr getColInfoMgr() {
        return sheet.getColInfoMgr();
    }

    public boolean isFrozen() {
        return rowFrozen || colFrozen;
    }

    public int getFrozenWidth() {
        return frozenWidth;
    }

    public int getFrozenHeight() {
        return frozenHeight;
    }

    public int getScrollX() {
        return scrollX[1];
    }

    public int getScrollY() {
        return scrollY[1];
    }

    // ------------------------------------------------------------------------------------------
    // sizes

    /**
     * Width of the column in pixels at the zoom; a hidden column is 0 unless hidden ones count.
     */
    public int getColWidth(int col, boolean countHidden) {
        // Returns 0 outside 0..maxCol, so sums running past the sheet add nothing.
        if (col < 0 || col > maxCol) {
            return 0;
        }
        CVColInfoMgr mgr = sheet.getColInfoMgr();
        int width = mgr.getViewColWidth(col, zoomFactor);
        // Only a width of 0 is looked up again. It is rounded half up: a width of 64 at zoom 1.5
        // gives 96.
        if (width == 0 && countHidden) {
            width = (int) (mgr.getColWidthIgnoreHidden(col) * zoomFactor + 0.5f);
        }
        return width;
    }

    /**
     * Height of the row in pixels at the zoom; a hidden row is 0 unless hidden ones count.
     */
    public int getRowHeight(int row, boolean countHidden) {
        if (row < 0 || row > maxRow) {
            return 0;
        }
        return sheet.getViewRowHeight(row, zoomFactor, countHidden);
    }

    /** Width of the columns from col1 to col2 (none when col2 &lt; col1). */
    public int getColsWidth(int col1, int col2, boolean countHidden) {
        int sum = 0;
        // Sums one column at a time, so the cost grows with col2 - col1. The view-position methods
        // sum from column 0 on every call.
        for (int c = col1; c <= col2; c++) {
            sum += getColWidth(c, countHidden);
        }
        return sum;
    }

    /** Height of the rows from row1 to row2 (none when row2 &lt; row1). */
    public int getRowsHeight(int row1, int row2, boolean countHidden) {
        int sum = 0;
        for (int r = row1; r <= row2; r++) {
            sum += getRowHeight(r, countHidden);
        }
        return sum;
    }

    // ------------------------------------------------------------------------------------------
    // lines and panes

    private static int rowLineOf(int position) {
        return (position & 2) != 0 ? 1 : 0;
    }

    private static int colLineOf(int position) {
        return (position & 1) != 0 ? 1 : 0;
    }

    private int rowLineOfRow(int row) {
        return rowFrozen && row < frozenRow ? 0 : 1;
    }

    private int colLineOfCol(int col) {
        return colFrozen && col < frozenCol ? 0 : 1;
    }

    /**
     * Y of the top of the row in the pane at the position.
     */
    public int getYOnView(int position, int row) {
        int y = getRowsHeight(0, row - 1, false);
        // In a scrolling pane the result is relative to the pane's top, where sheet y scrollY[1]
        // sits at 0.
        return rowLineOf(position) == 0 ? y : y - scrollY[1];
    }

    /**
     * X of the left of the column in the pane at the position.
     */
    public int getXOnView(int position, int col) {
        int x = getColsWidth(0, col - 1, false);
        return colLineOf(position) == 0 ? x : x - scrollX[1];
    }

    /**
     * Y of the top of the row in the cell area of the book view (below the column headers).
     */
    public int getYOnView(int row) {
        int y = getRowsHeight(0, row - 1, false);
        // Rows that scroll are placed below the frozen rows. With frozenHeight 40 and scrollY[1]
        // 100, a row whose sheet top is 160 lands at 40 + 160 - 100 = 100.
        return rowLineOfRow(row) == 0 ? y : frozenHeight + y - scrollY[1];
    }

    /**
     * X of the left of the column in the cell area of the book view (right of the row headers).
     */
    public int getXOnView(int col) {
        int x = getColsWidth(0, col - 1, false);
        return colLineOfCol(col) == 0 ? x : frozenWidth + x - scrollX[1];
    }

    /**
     * Y of the top of the row, counted from the first row shown, whose top is startY above the
     * view's top.
     */
    public int getYOnView(int row, int firstRow, int startY) {
        if (row >= firstRow) {
            return getRowsHeight(firstRow, row - 1, false) - startY;
        }
        // Rows before firstRow come out above the view, with a negative y.
        return -getRowsHeight(row, firstRow - 1, false) - startY;
    }

    /**
     * X of the left of the column, counted from the first column shown, whose left is startX left
     * of the view's left.
     */
    public int getXOnView(int col, int firstCol, int startX) {
        if (col >= firstCol) {
            return getColsWidth(firstCol, col - 1, false) - startX;
        }
        return -getColsWidth(col, firstCol - 1, false) - startX;
    }

    /**
     * The row at y in the pane at the position.
     */
    public int getRowOnView(int position, int y) {
        int sheetY = rowLineOf(position) == 0 ? y : y + scrollY[1];
        if (sheetY < 0) {
            // A point above the sheet maps to the first row of its line: 0 when frozen, else
            // frozenRow.
            return rowLineOf(position) == 0 ? 0 : frozenRow;
        }
        int row = 0;
        int top = 0;
        // The walk stops at maxRow, so a point past the last row returns maxRow. Zero-height
        // (hidden) rows are stepped over.
        while (row < maxRow) {
            int h = getRowHeight(row, false);
            if (sheetY < top + h) {
                break;
            }
            top += h;
            row++;
        }
        return row;
    }

    /**
     * The column at x in the pane at the position.
     */
    public int getColOnView(int position, int x) {
        int sheetX = colLineOf(position) == 0 ? x : x + scrollX[1];
        if (sheetX < 0) {
            return colLineOf(position) == 0 ? 0 : frozenCol;
        }
        int col = 0;
        int left = 0;
        while (col < maxCol) {
            int w = getColWidth(col, false);
            if (sheetX < left + w) {
                break;
            }
            left += w;
            col++;
        }
        return col;
    }

    /**
     * The row whose bottom edge is at y (within a few pixels) in the pane at the position; -1 when
     * no row edge is near.
     */
    public int getRowLine(int position, int y) {
        int row = getRowOnView(position, y);
        int top = getYOnView(position, row);
        int bottom = top + getRowHeight(row, false);
        // The bottom edge is tried first, so in a row no taller than twice LINE_SLOP the bottom
        // edge wins. The top edge of row 0 never matches.
        if (Math.abs(y - bottom) <= LINE_SLOP) {
            return row;
        }
        if (row > 0 && Math.abs(y - top) <= LINE_SLOP) {
            return row - 1;
        }
        return -1;
    }

    /**
     * The column whose right edge is at x (within a few pixels) in the pane at the position; -1 when
     * no column edge is near.
     */
    public int getColLine(int position, int x) {
        int col = getColOnView(position, x);
        int left = getXOnView(position, col);
        int right = left + getColWidth(col, false);
        if (Math.abs(x - right) <= LINE_SLOP) {
            return col;
        }
        if (col > 0 && Math.abs(x - left) <= LINE_SLOP) {
            return col - 1;
        }
        return -1;
    }

    /**
     * Bounds of the range in the pane at the position.
     */
    public void getRangeBoundsOnView(int position, CVRange range, Rect bounds) {
        int x1 = getXOnView(position, range.getCol1());
        int y1 = getYOnView(position, range.getRow1());
        // col2 + 1 and row2 + 1 give the right and bottom edges, just past the range's last cell.
        int x2 = getXOnView(position, range.getCol2() + 1);
        int y2 = getYOnView(position, range.getRow2() + 1);
        bounds.set(x1, y1, x2, y2);
    }

    /**
     * Bounds of the range in the cell area of the book view.
     */
    public void getRangeBoundsOnView(CVRange range, Rect bounds) {
        int x1 = getXOnView(range.getCol1());
        // Each corner takes the line of its own row and column, so a range crossing the split
        // spans the frozen edge.
        int y1 = getYOnView(range.getRow1());
        int x2 = getXOnView(range.getCol2() + 1);
        int y2 = getYOnView(range.getRow2() + 1);
        bounds.set(x1, y1, x2, y2);
    }

    // ------------------------------------------------------------------------------------------
    // what the panes show

    /**
     * The rows shown in the pane at the position, filling a height; the first one and how much of
     * it is above the pane go into offset.
     */
    public RowViewInfos getRowInfos(int position, int height, CellOffset.Row offset) {
        int line = rowLineOf(position);
        // Only the scrolling line records its size, which setScroll uses to limit the scroll.
        if (line == 1) {
            viewHeight = height;
        }
        return _getRowInfos(line, height, offset);
    }

    /**
     * The columns shown in the pane at the position, filling a width; the first one and how much
     * of it is left of the pane go into offset.
     */
    public ColViewInfos getColInfos(int position, int width, CellOffset.Col offset) {
        int line = colLineOf(position);
        if (line == 1) {
            viewWidth = width;
        }
        return _getColInfos(line, width, offset);
    }

    public RowViewInfos _getRowInfos(int line, int height, CellOffset.Row offset) {
        // PAGE_LINE must be tested before indexing rowInfos, which has only two entries. Any line
        // other than 0, 1 and PAGE_LINE throws ArrayIndexOutOfBoundsException.
        RowViewInfos infos = line == PAGE_LINE ? pageRowInfos : rowInfos[line];
        int first;
        int startY;
        int last;
        if (line == PAGE_LINE) {
            // For a page, offset is read for the first row as well as written back.
            first = offset.index;
            startY = 0;
            last = maxRow;
        } else if (line == 0) {
            first = 0;
            startY = 0;
            last = rowFrozen ? frozenRow - 1 : -1;
        } else {
            int top = 0;
            first = 0;
            // Skips the rows that end at or above scrollY[1]. With 20 px rows and scrollY[1] = 50,
            // first is row 2 with top 40, and startY is 10.
            while (first < maxRow && top + getRowHeight(first, false) <= scrollY[1]) {
                top += getRowHeight(first, false);
                first++;
            }
            // Keeps the scrolling line from starting inside the frozen rows; startY then counts
            // from the frozen height.
            if (first < frozenRow) {
                first = frozenRow;
                top = frozenHeight;
            }
            startY = scrollY[1] - top;
            last = maxRow;
        }
        int count = 0;
        int y = -startY;
        // Stops once the rows fill the height, so the last row may stick out past it. Hidden rows
        // are listed with height 0.
        for (int row = first; row <= last && y < height; row++) {
            RowViewInfo info = infos.obtain(count++);
            info.index = row;
            info.height = getRowHeight(row, false);
            y += info.height;
        }
        infos.count = count;
        offset.index = first;
        offset.offsetY = startY;
        // A page never touches rowOffsets, so getFirstVisibleRow still reflects the screen.
        if (line != PAGE_LINE) {
            rowOffsets[line].index = first;
            rowOffsets[line].offsetY = startY;
        }
        return infos;
    }

    public ColViewInfos _getColInfos(int line, int width, CellOffset.Col offset) {
        ColViewInfos infos = line == PAGE_LINE ? pageColInfos : colInfos[line];
        int first;
        int startX;
        int last;
        if (line == PAGE_LINE) {
            first = offset.index;
            startX = 0;
            last = maxCol;
        } else if (line == 0) {
            first = 0;
            startX = 0;
            last = colFrozen ? frozenCol - 1 : -1;
        } else {
            int left = 0;
            first = 0;
            while (first < maxCol && left + getColWidth(first, false) <= scrollX[1]) {
                left += getColWidth(first, false);
                first++;
            }
            if (first < frozenCol) {
                first = frozenCol;
                left = frozenWidth;
            }
            startX = scrollX[1] - left;
            last = maxCol;
        }
        int count = 0;
        int x = -startX;
        for (int col = first; col <= last && x < width; col++) {
            ColViewInfo info = infos.obtain(count++);
            info.index = col;
            info.width = getColWidth(col, false);
            x += info.width;
        }
        infos.count = count;
        offset.index = first;
        offset.offsetX = startX;
        if (line != PAGE_LINE) {
            colOffsets[line].index = first;
            colOffsets[line].offsetX = startX;
        }
        return infos;
    }

    public int getFirstVisibleRow() {
        // With frozen rows the top pane always starts at row 0.
        return rowFrozen ? 0 : rowOffsets[1].index;
    }

    public int getFirstVisibleCol() {
        return colFrozen ? 0 : colOffsets[1].index;
    }

    public int getLastVisibleRow() {
        Object last = rowInfos[1].getLastInfo();
        return last != null ? ((RowViewInfo) last).index : getFirstVisibleRow();
    }

    public int getLastVisibleCol() {
        Object last = colInfos[1].getLastInfo();
        return last != null ? ((ColViewInfo) last).index : getFirstVisibleCol();
    }

    // ------------------------------------------------------------------------------------------
    // scrolling

    /**
     * Moves the scrolling panes by dx, dy pixels, kept inside the sheet.
     */
    public void moveBy(int dx, int dy) {
        setScroll(scrollX[1] + dx, scrollY[1] + dy);
    }

    /**
     * Scrolls the scrolling panes to show sheet coordinates x, y at their top left, kept inside the
     * sheet, and keeps the sheet's top row and left column in step on an axis that is not frozen
     * (a frozen sheet's top row and left column stay before the split, as the writers expect).
     */
    public void setScroll(int x, int y) {
        // The range runs from the frozen width to the total width less the pane width. With a
        // total of 5000, a pane of 800 and a frozen width of 100, x is kept within 100..4200.
        int maxX = Math.max(frozenWidth, getColsWidth(0, maxCol, false) - Math.max(viewWidth, 0));
        int maxY = Math.max(frozenHeight, getRowsHeight(0, maxRow, false) - Math.max(viewHeight, 0));
        scrollX[1] = Math.max(frozenWidth, Math.min(x, maxX));
        scrollY[1] = Math.max(frozenHeight, Math.min(y, maxY));
        if (!rowFrozen) {
            // Must follow the scroll update above, since the top row is read from the new
            // scrollY[1].
            sheet.setTopRow(getRowOnView(3, 0));
        }
        if (!colFrozen) {
            sheet.setLeftCol(getColOnView(3, 0));
        }
    }

    /**
     * Scrolls smoothly so that sheet coordinates x, y come to the top left of the scrolling panes.
     */
    public void startScroll(Object source, int x, int y) {
        scroller.scroll(source, x, y, 0);
    }

    /**
     * Starts a fling of the scrolling panes at the given velocity.
     */
    public void startFling(Object source, float velocityX, float velocityY) {
        scroller.fling(source, (int) velocityX, (int) velocityY);
    }

    public boolean isScrollerRunning() {
        return scroller.isRunning();
    }

    public void runScroller() {
        scroller.scrolling();
    }

    /**
     * Whether a fast fling is going on, while which drawing can be lighter.
     */
    public boolean isFastFlingRunning() {
        return scroller.isRunning();
    }

    // ------------------------------------------------------------------------------------------
    // shapes

    /**
     * The bounds of a shape in sheet pixels, at the zoom when zoomed is true (else at 100%).
     */
    public Rectangle modelToSheet(CVShapeBounds bounds, boolean zoomed) {
        float scale = zoomed ? zoomFactor : 1f;
        CVRCBounds rc = bounds.getRcBounds();
        // A base of 0 measures from cell A1 whatever the scroll.
        int x1 = CVShapeBounds.calcX(0, rc.col1, rc.colOffset1, sheet, scale);
        int y1 = CVShapeBounds.calcY(0, rc.row1, rc.rowOffset1, sheet, scale);
        int x2 = CVShapeBounds.calcX(0, rc.col2, rc.colOffset2, sheet, scale);
        int y2 = CVShapeBounds.calcY(0, rc.row2, rc.rowOffset2, sheet, scale);
        return new Rectangle(x1, y1, x2 - x1, y2 - y1);
    }

    public Rectangle modelToSheet(IShape shape, boolean zoomed) {
        // Throws ClassCastException unless the shape's bounds are a CVShapeBounds.
        return modelToSheet((CVShapeBounds) shape.getBounds(), zoomed);
    }

    /**
     * The cell anchored bounds of a rectangle in sheet pixels (at the zoom when zoomed is true,
     * else at 100%).
     */
    public CVShapeBounds sheetToModel(Rectangle rect, boolean zoomed) {
        // A zoom of 0 or below is taken as 100% instead of dividing by it. At zoom 2, x = 300
        // becomes 150, and the lookups below run at scale 1.
        float unzoom = zoomed && zoomFactor > 0 ? 1f / zoomFactor : 1f;
        int x1 = Math.round(rect.x * unzoom);
        int y1 = Math.round(rect.y * unzoom);
        int x2 = Math.round((rect.x + rect.width) * unzoom);
        int y2 = Math.round((rect.y + rect.height) * unzoom);
        int[] r1 = new int[2];
        int[] r2 = new int[2];
        int[] c1 = new int[2];
        int[] c2 = new int[2];
        CVShapeBounds.calcRowNOffset(sheet, 1f, 0, y1, r1);
        CVShapeBounds.calcRowNOffset(sheet, 1f, 0, y2, r2);
        CVShapeBounds.calcColNOffset(sheet, 1f, 0, x1, c1);
        CVShapeBounds.calcColNOffset(sheet, 1f, 0, x2, c2);
        return new CVShapeBounds(new CVRCBounds(r1[0], r1[1], c1[0], c1[1], r2[0], r2[1], c2[0], c2[1]));
    }
}
