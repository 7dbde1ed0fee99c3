/*
 * Paints one SheetFilm snapshot of a spreadsheet onto an Android Canvas. paint copies the film's
 * book, sheet, palette, zoom and margins into fields and allocates border tables for the visible
 * range. It then calls paintRow for each visible row, then paintMergedCells, then paintBorders,
 * and finally resetBorderInfo. paintRow and paintMergedCells fill patterns, draw text and write
 * border edges into borderInfo; paintBorders reads those tables last so that lines go on top of
 * the fills. drawCellText is the shared text routine, and a negative return from it asks paintRow
 * to let the text run into neighbouring columns. getNumberValue and its helpers shorten text that
 * is too wide, using exponent form, rounding or a run of '#' characters.
 */
package com.tf.thinkdroid.calc.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;

import com.tf.cvcalc.doc.CVBook;
import com.tf.cvcalc.doc.CVColInfoMgr;
import com.tf.cvcalc.doc.CVComment;
import com.tf.cvcalc.doc.CVRow;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.spreadsheet.doc.CVColInfo;
import com.tf.spreadsheet.doc.CVMergedCells;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.ICell;
import com.tf.spreadsheet.doc.format.CVFormatHandler;
import com.tf.spreadsheet.doc.format.CellFont;
import com.tf.spreadsheet.doc.format.CellFontMgr;
import com.tf.spreadsheet.doc.format.CellFormat;
import com.tf.spreadsheet.doc.format.Format;
import com.tf.spreadsheet.doc.format.Palette;
import com.tf.spreadsheet.doc.text.Strun;
import com.tf.thinkdroid.calc.util.CalcUtils;
import com.tf.thinkdroid.calc.view.data.ColViewInfo;
import com.tf.thinkdroid.calc.view.data.ColViewInfos;
import com.tf.thinkdroid.calc.view.data.RowViewInfo;
import com.tf.thinkdroid.calc.view.data.RowViewInfos;
import com.tf.thinkdroid.calcchart.util.FormatHelper;
import com.tf.thinkdroid.calcchart.view.util.MultiStyledText;
import com.tf.thinkdroid.calcchart.view.util.PaintUtils;
import com.tf.thinkdroid.calcchart.view.util.SafeTextMeasurer;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Painter class. Paints sheet on the canvas.<br>
 */
public final class SheetPainter {

    /** The palette. */
    private Palette palette ;

    /** Cell Format Text paint. */
    private Paint cellPaint;

    /** Text painter. */
    private Paint textPaint;

    /** Outer color text paint for out of sheet. */
    private Paint outerPaint;

    /** Sheet background paint */
    private Paint sheetBgPaint;

    /** Margin of cell. */
    private float defaultMargin;

    /** The CVSheet. */
    private CVSheet sheet;

    /** CVBook. */
    private CVBook book;

    /** Base paint for the default font. */
    private Paint defaultTextPaint;

    /** Current view's sheet width. */
    protected int width;

    /** Current view's sheet height. */
    protected int height;

    /** Number of displayable columns. */
    private int visibleCols;

    /** formatting helper */
    private FormatHelper formatHelper;

    /**
     * Records one cell of the current row whose text is wider than its column. paintRow collects
     * these in its first pass and paints them in a second pass. colBegin..colEnd are the columns
     * the cell already owns: just its own column, or, for alignment 268435456, also the vacant
     * neighbours to its right that have the same alignment. x is the left pixel of colBegin, and
     * cellWidth is the summed width of the owned columns.
     */
    private final static class SpannedCellInfo {
        int rowIndex;
        int colIndex;
        ICell cell;
        CellFormat cellFormat;
        int colBegin;
        int colEnd;
        int x;
        /**
         * Positive text width, taken as the negation of the negative value drawCellText returned
         * for this cell.
         */
        float contentWidth;
        int cellWidth;
        // These fields are computed when the spanned cell is painted
        int[] vGridErasionCoords;
        /**
         * The value -1 means not computed yet. The second pass of paintRow computes the clip and
         * span geometry only while clipX or clipWidth is still -1, and stores the result here
         * together with vGridErasionCoords.
         */
        int clipX = -1;
        int clipWidth = -1;
        int spannedX = -1;
        int spannedWidth = -1;
    }

    /**
     * Reused list that holds only the current row's SpannedCellInfo entries; paintRow clears it
     * before its first pass over the row.
     */
    private AbstractList<SpannedCellInfo> spannedCells;

    // Scale factor for base font of cell
    private float zoomFactor;

    /**
     * While this is false, paint allocates the paints, the list, the format helper and the border
     * holder before it uses them.
     */
    private boolean preparedForPainting = false;

    /**
     * Per-pass tables of border style and colour for each edge of the visible cells. paintRow and
     * paintMergedCells write them and paintBorders reads them. The arrays exist only between
     * initializeBorderInfo and resetBorderInfo inside paint.
     */
    private BorderRenderingInfo borderInfo;

    /**
     * Used in place of a row for which the sheet returns null, so cell and format lookups still
     * work. paintRow also compares against it by identity to skip the overflow pass for such rows.
     */
    private CVRow emptyRow;

    /**
     * Column infos of the visible columns, filled by paint and indexed by column index minus the
     * first visible column. paintRow reads it only for columns inside the visible range.
     */
    private CVColInfo[] colInfoCache;

    /**
     * Copied from the book at the start of each paint; paintRow reads it to decide whether to draw
     * memo tabs on single cells.
     */
    private boolean isCommentEnabled = false;

    /**
     * Coloring the given range.
     *
     * @param canvas The canvas.
     * @param film The snapshot of sheet.
     */
    private void paintMergedCells(Canvas canvas, SheetFilm film) {
        final CVSheet sheet = film.sheet;
        final CVMergedCells merged = sheet.getMergedCells();
        // A sheet with no merged ranges leaves the row painting untouched.
        final int count = merged.getMergeCount();
        if (count <= 0) {
            return;
        }

        SheetViewGuide guide = film.viewGuide;

        Palette palette = film.palette;

        int firstRow = film.firstRow;
        int firstCol = film.firstCol;
        int startX = film.firstOffsetX;
        int startY = film.firstOffsetY;
        int canvasColor = film.sheetBg;

        Paint basePaint = this.defaultTextPaint;
        Paint patternPaint = this.cellPaint;
        Paint textPaint = this.textPaint;

        // maxRow and maxCol are one past the last visible row and column. A range that starts
        // beyond them, or ends before firstRow or firstCol, cannot touch the view and is skipped.
        // For example, with firstRow 10 and 20 visible rows, maxRow is 30, so a merge that starts
        // at row 31 is skipped.
        final int maxRow = firstRow + film.rowInfos.count;
        final int maxCol = firstCol + film.colInfos.count;

        for (int i = 0; i < count; i++) {
            final CVRange range = merged.getMerge(i);

            final int row1 = range.getRow1();
            final int col1 = range.getCol1();

            // Is the merged region are in view area
            if (row1 > maxRow || col1 > maxCol) {
                continue;
            }

            final int row2 = range.getRow2();
            final int col2 = range.getCol2();

            if (row2 < firstRow || col2 < firstCol) {
                continue;
            }

            // Pixel box of the merge: x2 and y2 are where the column after col2 and the row after
            // row2 begin, and the minus one puts every edge on the grid line. x_2 and y_2 clamp
            // the box to the painter size given to setSize. A box whose left or top edge lies
            // beyond the clamped right or bottom edge is off screen.
            final int x1 = guide.getXOnView(col1, firstCol, startX) - 1;
            final int y1 = guide.getYOnView(row1, firstRow, startY) - 1;
            final int x2 = guide.getXOnView(col2 + 1, firstCol, startX) - 1;
            final int y2 = guide.getYOnView(row2 + 1, firstRow, startY) - 1;
            final int x_2 = Math.min(x2, width);
            final int y_2 = Math.min(y2, height);
            if (x1 > x_2 || y1 > y_2) {
                continue;
            }

            // fill the region
            final ICell cell = sheet.getCell(row1, col1);
            // The whole merged area takes the format of its top-left cell. If a conditional
            // formatting rule evaluates to another format index for that cell, that index is used
            // instead.
            short cellformatIndex = sheet.getCellFormatIndex(row1, col1);
            int evaluate = sheet.getConditionalFormattingRuleManager()
                    .evaluate(sheet.getBook(), sheet.getSheetIndex(), row1, col1, cellformatIndex);
            if (evaluate != cellformatIndex) {
                cellformatIndex = (short) evaluate;
            }

            final CellFormat cellFormat = sheet.getCellFormat(cellformatIndex);
            final int patternType = cellFormat.getPatternType();
            // A pattern type of 0 fills the region with the sheet background colour so row fills
            // under the merge are covered. The rectangle starts one pixel in so the left and top
            // grid lines stay visible.
            if (patternType != 0) {
                PaintUtils.fillPattern(canvas, patternPaint, cellFormat, palette, x1, y1, x_2 - x1, y_2 - y1);
            } else {
                patternPaint.setColor(canvasColor);
                patternPaint.setStyle(Paint.Style.FILL);
                canvas.drawRect(x1 + 1, y1 + 1, x_2, y_2, patternPaint);
            }

            // draw text
            if (!CalcUtils.isVacantCell(cell)) {
                // Clip
                canvas.save(Canvas.CLIP_SAVE_FLAG);
                // Text is clipped to the clamped box but laid out in the full unclamped width and
                // height, so its alignment is relative to the whole merged area. Passing false
                // means drawCellText never asks for overflow here, and its return value is
                // ignored.
                canvas.clipRect(x1, y1, x_2, y_2);

                textPaint.set(basePaint);
                drawCellText(canvas, textPaint, cell, cellFormat, x1, y1, x2 - x1, y2 - y1,
                        false, row1, col1);

                canvas.restore();
            }

            // set the border source
            final int endRow = film.rowInfos.count + firstRow - 1;
            final int endCol = film.colInfos.count + firstCol - 1;

            // For each visible cell of the merge this rewrites the four edges. The top and left
            // edges of the first row and column come from the cell's own borders, interior edges
            // are removed so no line crosses the merged area, and the bottom and right edges of
            // the last row and column come from that cell's bottom and right borders.
            for (int r = (row1 > firstRow ? row1 : firstRow); r <= row2 && r <= endRow; r++) {
                for (int c = (col1 > firstCol ? col1 : firstCol); c <= col2 && c <= endCol; c++) {
                    final CellFormat cf = sheet.getCellFormat(r, c);

                    // top border of the merged region
                    if(r == range.getRow1()) {
                        boolean needSkip = false;

                        // skip the border if the cell above already has the same bottom border.
                        if (r > 0) {
                            final CellFormat upCf = sheet.getCellFormat(r - 1, c);
                            if (cf.getTopStyle() == upCf.getBottomStyle() && cf.getTopColor() == upCf.getBottomColor()) {
                                needSkip = true;
                            }
                        }

                        // if there is no need to skip this border, set it for the borderInfo.
                        if (!needSkip) {
                            borderInfo.setHorizontalBorder(r, c, cf.getTopStyle(), cf.getTopColor());
                        }
                    } else {
                        // if the border is from the internal of merged cell, draw no border.
                        borderInfo.removeHorizontalBorder(r, c);
                    }

                    // vertical border.
                    if (c == range.getCol1()) {
                        boolean needSkip = false;

                        // Same duplicate test for the left edge against the right border of the
                        // cell to the left; column 0 has no neighbour.
                        if (c > 0) {
                            final CellFormat leftCf = sheet.getCellFormat(r, c - 1);
                            if (cf.getLeftStyle() == leftCf.getRightStyle() && cf.getLeftColor() == leftCf.getRightColor()) {
                                needSkip = true;
                            }
                        }

                        if (!needSkip) {
                            borderInfo.setVerticalBorder(r, c, cf.getLeftStyle(), cf.getLeftColor());
                        }
                    } else {
                        borderInfo.removeVerticalBorder(r, c);
                    }

                    // Edge r+1 is the line below row r. The horizontal tables have one more row
                    // than the visible range, so the line under the last visible row still fits.
                    if (r == range.getRow2()) {
                        borderInfo.setHorizontalBorder(r + 1, c, cf.getBottomStyle(), cf.getBottomColor());
                    } else {
                        borderInfo.removeHorizontalBorder(r + 1, c);
                    }

                    // Edge c+1 is the line right of column c; the vertical tables also have one
                    // extra column for it.
                    if (c == range.getCol2()) {
                        borderInfo.setVerticalBorder(r, c + 1, cf.getRightStyle(), cf.getRightColor());
                    } else {
                        borderInfo.removeVerticalBorder(r, c + 1);
                    }
                }
            }

            // get merged cell border.
            BorderRenderingInfo.MergedCellDiagBorderInfo diagBorderInfo = new BorderRenderingInfo.MergedCellDiagBorderInfo();
            diagBorderInfo.x1 = x1;
            diagBorderInfo.x2 = x2;
            diagBorderInfo.y1 = y1;
            diagBorderInfo.y2 = y2;

            // In the diagonal flag byte, bit value 2 sets diagUp and bit value 1 sets diagDown;
            // both can be set at once.
            byte grbit = cellFormat.getDiagGrbit();
            if (grbit != 0) {
                diagBorderInfo.diagStyle = cellFormat.getDiagStyle();
                diagBorderInfo.diagColor = cellFormat.getDiagColor();

                diagBorderInfo.diagUp = (grbit & 2) == 2;
                diagBorderInfo.diagDown = (grbit & 1) == 1;
            }

            // An entry is added even when the flag byte is 0. paintBorders skips any entry whose
            // diagStyle is 0.
            this.borderInfo.mergedDiagInfos.add(diagBorderInfo);

            // Only the first comment found inside the range matters. Its tab goes at the top-right
            // corner of the whole merged box rather than at the commented cell.
            if (!book.isCommentDisabled()) {
                CVComment comment = null;

                Iterator<CVComment> iter = sheet.getCommentMgr().getCommentsIn(range);
                if (iter.hasNext()) {
                    comment = iter.next();
                }

                // paint memo pin
                if (comment != null) {
                    paintMemoTab(canvas, x2, y1);
                }
            }
        }
    }

    /*
     * draw memo tab
     */
    private static void paintMemoTab(Canvas canvas, int x, int y) {
        // Draws a filled red right triangle whose right angle sits at (x, y), with 15-pixel legs
        // running left and down. The size does not change with zoom, and a new Path and Paint are
        // built on every call.
        Path path = new Path();
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.FILL);
        path.moveTo(x, y);
        path.lineTo(x - 15, y);
        path.lineTo(x, y + 15);
        canvas.drawPath(path, paint);
    }

    /**
     * Draws one straight border segment from (x1, y1) to (x2, y2). Style -1 draws nothing. Style 0
     * means the cell has no border of its own, so film.gridPaint draws a style-1 line, and only
     * when film.drawsGrids is set. Any other style uses the palette colour for borderColor in
     * cellPaint.
     */
    private void drawHorizontalVerticalBorder(SheetFilm film, Canvas canvas, byte borderStyle, byte borderColor,
            int x1, int y1, int x2, int y2) {
        if (borderStyle != -1) {
            // Drawing cell border
            if (borderStyle != 0) {
                cellPaint.setColor(palette.getRGB(borderColor));
                PaintUtils.drawBorderLine(canvas, cellPaint, borderStyle, x1, y1, x2, y2);
            } else if (film.drawsGrids) {
                // use Grid border
                Paint grid = film.gridPaint;
                PaintUtils.drawBorderLine(canvas, grid, 1, x1, y1, x2, y2);
            }
        }
    }

    /**
     * Painting borders for all rows and columns.
     *
     * @param canvas - graphic canvas
     * @param film - sheet film data
     * @param rowInfos - an array of row view infos
     * @param colInfos - an array of column view infos
     */
    private void paintBorders(Canvas canvas, SheetFilm film, RowViewInfos rowInfos, ColViewInfos colInfos) {
        // Both directions are drawn as runs: consecutive edges with the same style and colour
        // become one line, drawn when the next edge differs or the run ends. For example, three
        // adjacent cells with the same top border give one line across all three. The starting y
        // is one pixel above the scrolled top, as in paint.
        int yOnView = -(film.firstOffsetY) - 1;
        int totalRowCount = rowInfos.count;

        // For each visible column these hold where the current vertical run started and its style
        // and colour. They start at y 0 with style and colour 0 and are carried from row to row.
        int[] topSegmentYs = new int[colInfos.count];
        byte[] topSegmentStyles = new byte[topSegmentYs.length];
        byte[] topSegmentColors = new byte[topSegmentYs.length];

        for (int ri = 0; ri < totalRowCount; ri++) {
            RowViewInfo rowInfo = (RowViewInfo) rowInfos.infos[ri];
            int rowHeight = rowInfo.height;
            if (rowHeight <= 0) { // hidden
                continue;
            }

            // Horizontal runs do not cross rows, so x and the start of the run reset at the left
            // edge of every row.
            int xOnView = -(film.firstOffsetX) - 1;
            int x = xOnView;

            // The starting colour -1 usually differs from the first value read from the tables, so
            // the first visible column opens a new run. The run flushed at that point has zero
            // length because xOnView still equals x.
            byte horizontalBorderStyle = 0;
            byte horizontalBorderColor = -1;

            // visibleCols was set from film.colInfos.count in paint, so it matches the number of
            // entries in colInfos.
            for (int ci = 0; ci < visibleCols; ci++) {
                ColViewInfo colInfo = (ColViewInfo) colInfos.infos[ci];
                int colWidth = colInfo.width;
                if (colWidth <= 0) { // hidden
                    continue;
                }

                // drawing horizontal border
                byte[] currentBorder = getHorizontalBorder(rowInfo.index, colInfo.index);
                if (horizontalBorderStyle != currentBorder[0] || horizontalBorderColor != currentBorder[1]) {
                    drawHorizontalVerticalBorder(film, canvas, horizontalBorderStyle, horizontalBorderColor, xOnView,
                            yOnView, x, yOnView);

                    xOnView = x;
                    horizontalBorderStyle = currentBorder[0];
                    horizontalBorderColor = currentBorder[1];
                }

                // drawing vertical border
                byte[] verticalBorder = getVerticalBorder(rowInfo.index, colInfo.index);
                if (topSegmentStyles[ci] != verticalBorder[0] || topSegmentColors[ci] != verticalBorder[1]) {
                    drawHorizontalVerticalBorder(film, canvas, topSegmentStyles[ci], topSegmentColors[ci], x,
                            topSegmentYs[ci], x, yOnView);

                    topSegmentStyles[ci] = verticalBorder[0];
                    topSegmentColors[ci] = verticalBorder[1];
                    topSegmentYs[ci] = yOnView;
                }

                // On the last visible row, every column's open vertical run is drawn down to the
                // bottom of that row.
                if (ri + 1 == totalRowCount) {
                    drawHorizontalVerticalBorder(film, canvas, topSegmentStyles[ci], topSegmentColors[ci], x,
                            topSegmentYs[ci], x, yOnView + rowHeight);
                }

                // Diagonals are drawn per cell across its own rectangle: the up line runs from
                // bottom-left to top-right and the down line from top-left to bottom-right. Both
                // use the cell's single diagonal style and colour.
                byte[] diagUpBorder = getDiagUpBorder(rowInfo.index, colInfo.index);
                if (diagUpBorder[0] != 0) {
                    cellPaint.setColor(palette.getRGB(diagUpBorder[1]));
                    PaintUtils.drawBorderLine(canvas, cellPaint, diagUpBorder[0],
                            x, yOnView + rowHeight, x + colWidth, yOnView);
                }

                byte[] diagDownBorder = getDiagDownBorder(rowInfo.index, colInfo.index);
                if (diagDownBorder[0] != 0) {
                    cellPaint.setColor(palette.getRGB(diagDownBorder[1]));
                    PaintUtils.drawBorderLine(canvas, cellPaint, diagDownBorder[0],
                            x, yOnView, x + colWidth, yOnView + rowHeight);
                }

                // Hidden columns were skipped before this line, so they add no width.
                x += colWidth;
            }

            // Draws the row's last open horizontal run up to the right end reached by x.
            drawHorizontalVerticalBorder(film, canvas, horizontalBorderStyle, horizontalBorderColor, xOnView,
                    yOnView, x, yOnView);

            yOnView += rowHeight;
        }

        // Merged Diagonal Border
        for (BorderRenderingInfo.MergedCellDiagBorderInfo diagInfo : this.borderInfo.mergedDiagInfos) {
            if (diagInfo.diagStyle == 0) {
                continue;
            }

            int diagColor = palette.getRGB(diagInfo.diagColor);
            if (diagInfo.diagUp) {
                cellPaint.setColor(diagColor);
                PaintUtils.drawBorderLine(canvas, cellPaint, diagInfo.diagStyle, diagInfo.x1, diagInfo.y2,
                        diagInfo.x2, diagInfo.y1);
            }
            if (diagInfo.diagDown) {
                cellPaint.setColor(diagColor);
                PaintUtils.drawBorderLine(canvas, cellPaint, diagInfo.diagStyle, diagInfo.x1, diagInfo.y1,
                        diagInfo.x2, diagInfo.y2);
            }
        }
    }

    /**
     * Returns style and color of the horizontal border of the given cell; zeros when out of scope.
     */
    private byte[] getHorizontalBorder(int row, int col) {
        BorderRenderingInfo info = this.borderInfo;
        byte[] border = new byte[2];
        // Indices are made relative to rowStart and colStart. isInScope guards them, so a cell
        // outside the table range yields style 0 and colour 0, the same as a cell that has no
        // border.
        if (info.isInScope(row, col)) {
            border[0] = info.horizontalStyles[row - info.rowStart][col - info.colStart];
            border[1] = info.horizontalColors[row - info.rowStart][col - info.colStart];
        }
        return border;
    }

    /**
     * Returns style and color of the vertical border of the given cell; zeros when out of scope.
     */
    private byte[] getVerticalBorder(int row, int col) {
        BorderRenderingInfo info = this.borderInfo;
        byte[] border = new byte[2];
        if (info.isInScope(row, col)) {
            border[0] = info.verticalStyles[row - info.rowStart][col - info.colStart];
            border[1] = info.verticalColors[row - info.rowStart][col - info.colStart];
        }
        return border;
    }

    /**
     * Returns style and color of the diagonal-up border of the given cell; zeros when there is none.
     */
    private byte[] getDiagUpBorder(int row, int col) {
        BorderRenderingInfo info = this.borderInfo;
        byte[] border = new byte[2];
        // The diagonal style and colour are shared by both directions; the diagUp flag decides
        // whether they apply to this direction.
        if (info.isInScope(row, col) && info.diagUp[row - info.rowStart][col - info.colStart]) {
            border[0] = info.diagStyles[row - info.rowStart][col - info.colStart];
            border[1] = info.diagColors[row - info.rowStart][col - info.colStart];
        }
        return border;
    }

    /**
     * Returns style and color of the diagonal-down border of the given cell; zeros when there is none.
     */
    private byte[] getDiagDownBorder(int row, int col) {
        BorderRenderingInfo info = this.borderInfo;
        byte[] border = new byte[2];
        // Same lookup as the up direction, gated by the diagDown flag instead.
        if (info.isInScope(row, col) && info.diagDown[row - info.rowStart][col - info.colStart]) {
            border[0] = info.diagStyles[row - info.rowStart][col - info.colStart];
            border[1] = info.diagColors[row - info.rowStart][col - info.colStart];
        }
        return border;
    }

    /**
     * Uses the film's visible width when col lies within the visible columns, counted from fscol,
     * and otherwise asks the guide, as for columns scrolled past that text may run into. For
     * example, with fscol 5 and 10 visible columns, column 7 reads infos[2] while column 3 goes to
     * the guide.
     */
    private static int getColWidth(SheetViewGuide gu, ColViewInfos cvi, int col, int fscol) {
        final int index = col - fscol;
        if (index < 0 || index >= cvi.count) {
            return gu.getColWidth(col, false);
        }

        return ((ColViewInfo) cvi.infos[index]).width;
    }

    /**
     * Paint row
     *
     * @param canvas
     * @param film
     * @param fromX - start x on the view
     * @param fromY - start y on the view
     * @param rowInfo
     * @param colInfos
     */
    private void paintRow(Canvas canvas, SheetFilm film, int fromX, int fromY, RowViewInfo rowInfo, ColViewInfos colInfos) {
        // A hidden row draws nothing, and paint does not advance y for it either.
        int rowHeight = rowInfo.height;
        if (rowHeight <= 0) { // hidden row
            return;
        }

        final CVSheet sheet = film.sheet;

        final Palette palette = film.palette;
        final Paint patternPaint = this.cellPaint;

        // A row that is missing in the sheet is read through emptyRow so the per-column lookups
        // below still work.
        CVRow row = sheet.get(rowInfo.index);
        SheetViewGuide guide = film.viewGuide;
        if (row == null) {
            row = emptyRow;
        }

        final CVColInfoMgr cim = sheet.getColInfoMgr();

        final Paint basePaint = this.defaultTextPaint;
        final Paint textPaint = this.textPaint;

        int firstCol = film.firstCol;
        int fcol = firstCol;
        // lcol is the index of the last visible column.
        final int lcol = ((ColViewInfo) colInfos.getLastInfo()).index;

        // Get extra colspan area
        if (CalcUtils.isVacantCell(row.get(fcol))) {
            ICell firstCell = null;
            short firstEntityCol = row.getFirstCol();

            do {
                fcol--;
                firstCell = row.get(fcol);
            } while (CalcUtils.isVacantCell(firstCell) && fcol > firstEntityCol);

            CVColInfo colInfo = cim.getColInfo(fcol);
            CellFormat cellFormat = CalcUtils._getProperCellFormat(firstCell, sheet, row, colInfo,
                    fcol, rowInfo.index, film);

            boolean isExtraArea = false;

            if (!cellFormat.isMerged()) {
                int align = cellFormat.getHAlign();
                if (align == 268435456) {
                    isExtraArea = true;

                } else if (firstCell.isTextCell() && !cellFormat.iswrap()) {
                    isExtraArea = (align == 0 || (align & 0x1800000) != 0);
                }
            }

            if (isExtraArea) {
                // Get extra area
                // extra-area:
                //    [VisiableColInfo][#####################][VisiableColInfo]

                int extraArea = 0;
                // The start moves left by the widths of the skipped columns so the found cell is
                // painted at its true position. For example, with firstCol 10 and fcol 7, the
                // widths of columns 9, 8 and 7 are summed and fromX moves left by that sum.
                for (int i = firstCol - 1; i >= fcol; i--) {
                    extraArea += getColWidth(guide, colInfos, i, firstCol);
                }

                // Correcting the actual coordinate of item
                fromX -= extraArea;

            } else {
                // Nothing can spill in from the left, so painting starts at the first visible
                // column again.
                fcol = firstCol;
            }
        }

        // Get extra colspan area
        // extra-area:
        //    [VisiableColInfo][#####################][VisiableColInfo]
        int lcol2 = lcol;

        // The same idea on the right. If the column before the last visible one is vacant, the
        // scan goes right until it finds a non-vacant cell or the row's last column. If that cell
        // can spill left, meaning it is not merged and either has alignment 268435456 or is a
        // non-wrapped text cell with a bit of 0x3000000 set, lcol2 moves past it so the loop below
        // reaches it.
        if (CalcUtils.isVacantCell(row.get(lcol2 - 1))) {
            int col = lcol2 - 1;
            ICell firstCell = null;
            short lastEntityCol = row.getLastCol();

            do {
                col++;
                firstCell = row.get(col);
            } while (CalcUtils.isVacantCell(firstCell) && col < lastEntityCol);

            CVColInfo colInfo = cim.getColInfo(col);
            CellFormat cf = CalcUtils._getProperCellFormat(firstCell, sheet, row, colInfo, col, rowInfo.index, film);

            boolean isExtraArea = false;
            if (!cf.isMerged()) {
                int alignment = cf.getHAlign();
                if (alignment == 268435456) {
                    isExtraArea = true;

                } else if (firstCell.isTextCell() && !cf.iswrap()) {
                    isExtraArea = (alignment & 0x3000000) != 0;
                }
            }

            if (isExtraArea) {
                lcol2 = col + 1;
            }
        }

        // Fill spanCellVector
        AbstractList<SpannedCellInfo> spanCellVector = spannedCells;
        // Entries left from the previous row are dropped so the second pass sees only this row.
        spanCellVector.clear();

        // Draw cell patterns
        for (int col = fcol; col <= lcol2; col++) {
            int colWidth = getColWidth(guide, colInfos, col, firstCol);
            if (colWidth == 0) {
                continue;
            }

            final ICell cell = row.get(col);
            final boolean isVacant = CalcUtils.isVacantCell(cell);

            CellFormat cellFormat;
            // Columns inside the visible range get their pattern and their border recorded.
            // Columns outside that range are skipped when vacant; otherwise only their text is
            // drawn, clipped to their own box, so that overflow into view can be detected.
            final boolean drawActual = col <= lcol && col >= firstCol;
            final CVColInfo colInfo = drawActual ?
                    colInfoCache[col - firstCol] : cim.getColInfo(col);

            // Drawing pattern
            if (drawActual) {
                cellFormat = CalcUtils._getProperCellFormat(cell, sheet, row, colInfo, col, rowInfo.index, film);

                // Merged cells are left to paintMergedCells, which runs after all rows and fills
                // the whole merged box.
                if (cellFormat.isMerged()) {
                    fromX += colWidth;
                    continue;
                }

                // Set border info
                this.borderInfo.setCellBorder(rowInfo.index, col, cellFormat);

                // Paint pattern
                PaintUtils.fillPattern(canvas, patternPaint, cellFormat, palette, fromX, fromY, colWidth, rowHeight);

            } else if (isVacant) { // Has no value
                fromX += colWidth;
                continue;

            } else {
                cellFormat = CalcUtils._getProperCellFormat(cell, sheet, row, colInfo, col, rowInfo.index, film);
            }

            // Painting contents
            float currentContentWidth = 0f;
            if (!isVacant) {
                textPaint.set(basePaint);

                canvas.save(Canvas.CLIP_SAVE_FLAG);
                // The text is clipped to this one cell. A negative return from drawCellText means
                // the text wants more room, and the cell is recorded for the second pass.
                canvas.clipRect(fromX, fromY, fromX + colWidth, fromY + rowHeight);

                currentContentWidth = drawCellText(canvas, textPaint, cell, cellFormat,
                        fromX, fromY, colWidth, rowHeight, true, rowInfo.index, col);

                canvas.restore();
            }

            // A negative content width means the content spans into neighbouring cells
            if (currentContentWidth < 0) {
                SpannedCellInfo spci = new SpannedCellInfo();
                spci.rowIndex = rowInfo.index;
                spci.colIndex = col;
                spci.cell = cell;
                spci.cellFormat = cellFormat;
                spci.colBegin = col;
                spci.x = fromX;
                spci.contentWidth = -currentContentWidth;

                // With alignment 268435456 the entry absorbs the following cells that are vacant
                // and have the same alignment, paints their pattern and records their borders, and
                // adds their widths. col is decremented because the loop stops one past the last
                // absorbed column. For example, a cell at column 4 with vacant same-aligned
                // columns 5 and 6, each 60 wide, gives colEnd 6 and cellWidth 180; fromX then
                // moves by 180 and the outer loop goes on at column 7.
                if (cellFormat.getHAlign() == 268435456) {
                    int x = fromX + colWidth;
                    while (true) {
                        col++;
                        final ICell nextCell = row.get(col);
                        CellFormat nextCf = CalcUtils._getProperCellFormat(nextCell, sheet, row, cim.getColInfo(col), col, rowInfo.index, film);
                        if (nextCf.getHAlign() != 268435456 || !CalcUtils.isVacantCell(nextCell)) {
                            break;
                        }

                        int nextColWidth = getColWidth(guide, colInfos, col, firstCol);

                        // Drawing pattern
                        PaintUtils.fillPattern(canvas, patternPaint, nextCf, palette, x, fromY, nextColWidth, rowHeight);
                        this.borderInfo.setCellBorder(rowInfo.index, col, nextCf);

                        x += nextColWidth;
                        colWidth += nextColWidth;
                    }
                    --col;
                }
                spci.colEnd = col;
                spci.cellWidth = colWidth;
                spanCellVector.add(spci);
            }

            // Paint memo pin
            if (isCommentEnabled) {
                CVComment comment = sheet.getCommentMgr().getComment(rowInfo.index, col);

                if (comment != null) {
                    paintMemoTab(canvas, (fromX + colWidth), fromY);
                }
            }

            fromX += colWidth;
        }

        // Spanned area contents
        if (row == emptyRow || spanCellVector.isEmpty()) {
            return;
        }

        // Ink now in the area of spanned cell block. This block considers the following things:
        //    1) area where covered by other spanned cell block   (clipRegion)
        //    2) area where vertical line on sheet need not be painted (spanX/Y/W)
        //    3) area where background need not be painted              (spanX/Y/W)
        Paint basePaint2 = this.defaultTextPaint;
        Paint sBgPaint = this.sheetBgPaint;
        final CVColInfoMgr cim2 = this.sheet.getColInfoMgr();

        // Only inks current visual area
        final int firstCol2 = film.firstCol;
        // lastCol2 lies one column beyond the last visible column.
        final int lastCol2 = firstCol2 + visibleCols; // One extra frame

        // Picks the entries to paint. The range starts one entry before the first entry that
        // begins in view, so text from a cell left of the view is included, and ends one entry
        // after the last entry that begins at or before lastCol2. For example, with colBegin
        // values 3, 8, 12 and 30, firstCol2 5 and lastCol2 20, the range is entries 0 to 3. If no
        // entry starts in view, the start stays -1 and only the end entry is painted.
        int spannedCellEntry = -1;
        int spannedCellEnd = spanCellVector.size() - 1;

        for (int i = 0; i <= spannedCellEnd; i++) {
            SpannedCellInfo spci = spanCellVector.get(i);
            if (spci.colBegin >= firstCol2) {
                spannedCellEntry = Math.max(0, i - 1);
                break;
            }
        }

        for (int i = spannedCellEnd; i >= 0; i--) {
            SpannedCellInfo spci = spanCellVector.get(i);
            if (spci.colBegin <= lastCol2) {
                spannedCellEnd = Math.min(spannedCellEnd, i + 1);
                break;
            }
        }

        // y1 starts one pixel below the row's top line, so painting in this pass leaves the line
        // above untouched.
        int y1 = fromY + 1;
        int y2 = fromY + rowHeight;

        for (int i = (spannedCellEntry < 0) ? spannedCellEnd : spannedCellEntry; i <= spannedCellEnd; i++) {
            SpannedCellInfo spci = spanCellVector.get(i);
            int x = spci.x;

            // PaintUtils.getExceededWidth gives how many pixels the text needs beyond the owned
            // width, given the alignment, indent, margin and zoom. The alignment then decides
            // which sides may receive those pixels. Alignments 0 and 8388608 extend right,
            // 33554432 extends left, and others extend nowhere. For 16777216 or 268435456 with an
            // excess of 50, each side gets 25.
            if (spci.clipX == -1 || spci.clipWidth == -1) { // clip area not computed yet
                // 1) Calculate the width the content exceeds the cell by
                // 2) Calculate maximum space the cell could extend to
                CellFormat cf = spci.cellFormat;

                int actualWidth = spci.cellWidth;

                final int align = cf.getHAlign();
                final float margin = defaultMargin;
                final float extraIntent = PaintUtils.getExceededWidth(spci.contentWidth,
                        actualWidth, align, cf.getIndent(), margin, zoomFactor);
                int extraTotalWidth = (int) extraIntent;

                // Extend to both sides to half width if text align is center
                final boolean extendTowardLeft;
                final boolean extendTowardRight;

                switch (align) {
                case 0:
                case 8388608:
                    extendTowardLeft = false;
                    extendTowardRight = true;
                    break;

                case 16777216:
                case 268435456:
                    if (extraTotalWidth > 0) {
                        extendTowardLeft = true;
                        extendTowardRight = true;
                        extraTotalWidth >>= 1; // shrink only half width
                    } else { // no extra-area
                        extendTowardLeft = false;
                        extendTowardRight = false;
                    }
                    break;

                case 33554432:
                    extendTowardLeft = true;
                    extendTowardRight = false;
                    break;

                default:
                    extendTowardLeft = false;
                    extendTowardRight = false;
                }

                // The final checking
                ArrayList<Integer> erasionVec = new ArrayList<Integer>();

                int colBegin = spci.colBegin;
                int colEnd = spci.colEnd;

                // Check loop start from the leftest column. Set pattern-erasion and border when draw text
                CVRow row1 = row;
                SheetViewGuide guide2 = film.viewGuide;
                ColViewInfos colInfos2 = film.colInfos;

                CellFormat formerCf = cf;
                int updatingX = x + getColWidth(guide2, colInfos2, colBegin, firstCol2);

                // Columns after colBegin up to colEnd already belong to the span. Each interior
                // column has both sides opened. colEnd has only the first side opened, and
                // colBegin has its second side opened.
                for (int col = colBegin + 1; col <= colEnd; col++) {
                    final ICell cell = row1.get(col);
                    final CellFormat nextCf = CalcUtils.getProperCellFormat(cell, this.sheet, row1, cim2, col);
                    if (col < colEnd) {
                        this.borderInfo.openSideBorder(spci.rowIndex, col, true, true);
                    } else { // col == colEnd
                        this.borderInfo.openSideBorder(spci.rowIndex, col, true, false);
                        this.borderInfo.openSideBorder(spci.rowIndex, spci.colBegin, false, true);
                    }

                    if (formerCf.getPatternType() == 0
                            && nextCf.getPatternType() == 0) {
                        erasionVec.add(updatingX);
                    }

                    int colWidth = getColWidth(guide2, colInfos2, col, firstCol2);
                    updatingX += colWidth;

                    formerCf = nextCf;

                } // End of for-loop

                // initialize to its actual coordinate first then examine the possible extent
                int spanX = x;
                int spanWidth = actualWidth;

                int clipStartX = x;
                int clipWidth = actualWidth;

                // Walks left from colBegin-1 until column 0, a merged cell, or until enough width
                // for extraTotalWidth has been crossed. Hidden columns are passed over and keep
                // the previous format for the pattern comparison. After the first non-vacant cell,
                // columns still count toward extendedWidth but no longer toward vacantWidth, so
                // the clip stops at that cell.
                if (extendTowardLeft) {
                    int c = colBegin - 1;
                    CellFormat rightCf = cf;
                    boolean vacantOnly = true;
                    int vacantWidth = 0;
                    int extendedWidth = 0;
                    while (c >= 0) {
                        CellFormat leftCf;
                        if (!this.sheet.isHiddenCol(c)) {
                            final ICell leftCell = row1.get(c);
                            if (vacantOnly && !CalcUtils.isVacantCell(leftCell)) {
                                vacantOnly = false;
                            }
                            leftCf = CalcUtils.getProperCellFormat(leftCell, this.sheet, row1, cim2, c);
                            if (leftCf.isMerged()) {
                                break;
                            }
                            if (vacantOnly && rightCf.getPatternType() == 0 && leftCf.getPatternType() == 0) {
                                // Before this column's width is added, x - extendedWidth is the
                                // boundary between column c and column c+1.
                                erasionVec.add(x - extendedWidth);
                            }
                            if (vacantOnly && c + 1 < colBegin) {
                                this.borderInfo.openSideBorder(spci.rowIndex, c + 1, true, true);
                            }
                            int colWidth = getColWidth(guide2, colInfos2, c, firstCol2);
                            extendedWidth += colWidth;
                            if (vacantOnly) {
                                vacantWidth += colWidth;
                            }
                            if (extendedWidth >= extraTotalWidth) {
                                break;
                            }
                        } else {
                            leftCf = rightCf;
                        }
                        c--;
                        rightCf = leftCf;
                    }

                    // Layout moves by the whole excess while the clip covers only the vacant
                    // columns. For example, with an excess of 70, a vacant column 40 wide and then
                    // an occupied column 40 wide, spanX is x-70 and clipStartX is x-40.
                    if (extendedWidth > 0) {
                        spanX = x - extraTotalWidth;
                        spanWidth = actualWidth + extraTotalWidth;
                        clipStartX = x - vacantWidth;
                        clipWidth = actualWidth + vacantWidth;
                        if (vacantWidth > 0) {
                            this.borderInfo.openSideBorder(spci.rowIndex, spci.colBegin, true, false);
                        }
                        if (vacantOnly && c + 1 < colBegin) {
                            this.borderInfo.openSideBorder(spci.rowIndex, c + 1, false, true);
                        }
                    }
                }

                // Mirror of the left walk, bounded by lastCol2 instead of column 0. rightEdge +
                // extendedWidth is the boundary between column c-1 and column c.
                if (extendTowardRight) {
                    int rightEdge = x + actualWidth;
                    int c = colEnd + 1;
                    CellFormat leftCf = cf;
                    boolean vacantOnly = true;
                    int vacantWidth = 0;
                    int extendedWidth = 0;
                    while (c < lastCol2 + 1) {
                        CellFormat rightCf;
                        if (!this.sheet.isHiddenCol(c)) {
                            final ICell rightCell = row1.get(c);
                            if (vacantOnly && !CalcUtils.isVacantCell(rightCell)) {
                                vacantOnly = false;
                            }
                            rightCf = CalcUtils.getProperCellFormat(rightCell, this.sheet, row1, cim2, c);
                            if (rightCf.isMerged()) {
                                break;
                            }
                            if (vacantOnly && leftCf.getPatternType() == 0 && rightCf.getPatternType() == 0) {
                                erasionVec.add(rightEdge + extendedWidth);
                            }
                            if (vacantOnly && c - 1 > colEnd) {
                                this.borderInfo.openSideBorder(spci.rowIndex, c - 1, true, true);
                            }
                            int colWidth = getColWidth(guide2, colInfos2, c, firstCol2);
                            extendedWidth += colWidth;
                            if (vacantOnly) {
                                vacantWidth += colWidth;
                            }
                            if (extendedWidth >= extraTotalWidth) {
                                break;
                            }
                        } else {
                            rightCf = leftCf;
                        }
                        c++;
                        leftCf = rightCf;
                    }

                    // The text box grows by the full excess to the right, but the clip grows only
                    // by the vacant columns crossed.
                    if (extendedWidth > 0) {
                        spanWidth += extraTotalWidth;
                        clipWidth += vacantWidth;
                        if (vacantOnly && c - 1 > colEnd) {
                            this.borderInfo.openSideBorder(spci.rowIndex, c - 1, true, false);
                        }
                        if (vacantWidth > 0) {
                            this.borderInfo.openSideBorder(spci.rowIndex, spci.colBegin, false, true);
                        }
                    }
                }

                // Get inked coordinate(merged)
                int[] vEa = new int[erasionVec.size()];
                for (int j = vEa.length - 1; j >= 0; --j) {
                    vEa[j] = erasionVec.get(j);
                }
                spci.vGridErasionCoords = vEa;
                spci.clipX = clipStartX;
                spci.clipWidth = clipWidth;
                spci.spannedX = spanX;
                spci.spannedWidth = spanWidth;
            }

            //
            // 2) Paint out the area where need not be coloured (merged areas)
            //
            int[] ea = spci.vGridErasionCoords;
            if (ea != null) {
                for (int j = ea.length - 1; j >= 0; j--) {
                    // Draw background instead of drawing line
                    final int cx = ea[j];
                    canvas.drawLine(cx, y1, cx, y2, sBgPaint);
                }
            }

            // 3) draw spanned cell contents
            textPaint.set(basePaint2);

            int clipX = spci.clipX;
            canvas.save(Canvas.CLIP_SAVE_FLAG);
            canvas.clipRect(clipX, y1, clipX + spci.clipWidth, y2);

            CellFormat cf = spci.cellFormat;
            // If the alignment has any bit of 0x14000000 set, the text is laid out in the owned
            // width. Otherwise it uses the extended span starting at spannedX. The clip set above
            // limits what appears in either case. Passing false stops drawCellText from asking for
            // overflow again.
            int cellWidth = ((cf.getHAlign() & 0x14000000) != 0) ? spci.cellWidth : spci.spannedWidth;

            drawCellText(canvas, textPaint, spci.cell, cf, spci.spannedX, fromY,
                    cellWidth, rowHeight, false, spci.rowIndex, spci.colIndex);

            canvas.restore();
        } // End of spanned cell painting
    }

    /**
     * This is really main drawing cell data function.<br>
     *
     * @param canvas - graphics view area.
     * @param textPaint - base paint which has default font information.
     * @param cell - cell object.
     * @param cellF - cell format.
     * @param x - X coordinate to draw.
     * @param y - Y coordinate to draw.
     * @param width - width of cell.
     * @param height - height of cell.
     * @param isAboveCanvasColor - if the draw cell color is above canvas color.
     * @param rowIndex - row index.
     * @param colIndex - column index.
     * @return the drawn width; negative if the content has to span neighbouring cells.
     */
    private float drawCellText(Canvas canvas, Paint textPaint, ICell cell, CellFormat cellF,
            int x, int y, int width, int height, boolean isAboveCanvasColor,
            int rowIndex, int colIndex) {
        // A zero width returns 0, so paintRow never records such a cell as overflowing.
        if (width == 0) { // invisible
            return 0f;
        }
        if (cell == null || CalcUtils.isVacantCell(cell)) {
            return 0f;
        }

        // Basic font, color, alignments
        final CVBook book = this.book;
        final CellFont baseFont = sheet.getCellFont(cellF);
        int halign = cellF.getHAlign();
        // The wrap flag is read from bits of getAlign, not from the horizontal alignment.
        final boolean wrap = (cellF.getAlign() & 0x28640000) != 0;

        // Type 2 takes the text branch, the four codes 1, 33, 25 and 17 go through getNumberValue,
        // and other types fall through to the common drawing at the end. A nonzero format code, or
        // type 8, 4 or 3, marks the value as formatted.
        int type = sheet.getCellType(rowIndex, colIndex);
        int formattingColor = 0;
        String data = null;
        boolean isFormat = false;
        short formatCode = cellF.getFormat();

        if (formatCode != 0 || type == 8 || type == 4 || type == 3) {
            isFormat = true;
        }

        // Unformatted text is taken as stored. Formatted text comes from FormatHelper, which may
        // also supply a colour; a colour of 0 means the font colour is kept.
        if (type == 2) { // Text type
            if (!isFormat) {
                data = cell.getCellTextData(book, true);
            } else {
                FormatHelper formatHelper = this.formatHelper;
                formatHelper.prepare(book, this.sheet, cell, formatCode);
                data = formatHelper.getFormattedText(); // formatting
                formattingColor = formatHelper.getFormattedColor(); // color
            }

            // With alignment 67108864 all line breaks are removed by joining the pieces, so "a\nb"
            // becomes "ab". Text that is empty after this draws nothing and returns 0.
            if (halign == 67108864) {
                // line breaks are dropped for this alignment
                if (data.indexOf('\n') >= 0) {
                    StringBuilder builder = new StringBuilder(data.length());
                    TextUtils.SimpleStringSplitter splitter = new TextUtils.SimpleStringSplitter('\n');
                    splitter.setString(data);
                    while (splitter.hasNext()) {
                        builder.append(splitter.next());
                    }
                    if (builder.length() == 0) {
                        return 0f;
                    }
                    data = builder.toString();
                }
            } else {
                if (!isFormat) {
                    // Unformatted text with rich-text runs is drawn through MultiStyledText. A
                    // non-null line list is drawn as several lines and returns the full width,
                    // except that an overflow request with alignment 268435456 returns -width
                    // without drawing. A null list means one line, whose own returned width,
                    // possibly negative, is passed on. The objects are released back after
                    // drawing.
                    Strun[] struns = book.getStruns(cell.getSharedStringTableIndexData());
                    if (struns != null) {
                        // Rich text with several runs
                        byte indent = cellF.getIndent();
                        int valign = cellF.getVAlign();
                        CellFontMgr fontMgr = book.getCellFontMgr();
                        MultiStyledText text = MultiStyledText.obtain(textPaint, zoomFactor);
                        ArrayList<MultiStyledText> lines = PaintUtils.buildMultiStyledText(text, fontMgr,
                                baseFont, data, struns, zoomFactor);
                        if (lines != null) {
                            if (isAboveCanvasColor && halign == 268435456) {
                                return -width;
                            }
                            PaintUtils.drawMultiStyledText(canvas, textPaint, lines, baseFont, palette, zoomFactor,
                                    indent, defaultMargin, halign, valign, x, y, width, height, wrap);
                            MultiStyledText.release(lines);
                            return width;
                        }
                        float drawed = PaintUtils.drawMultiStyledText(canvas, textPaint, text, baseFont, palette,
                                zoomFactor, indent, defaultMargin, halign, valign, x, y, width, height, wrap,
                                isAboveCanvasColor);
                        MultiStyledText.release(text);
                        return drawed;
                    }
                }

                // Plain text with a line break: an overflow request with alignment 268435456
                // returns -width. Wrapped text is drawn as separate lines and returns the full
                // width. Otherwise the breaks are removed and the text is drawn as one line. Text
                // without a break goes on to the common drawing at the end.
                if (data.indexOf('\n') >= 0) {
                    if (isAboveCanvasColor && halign == 268435456) {
                        // return minus width which the min width to prohibit fill align to expand.
                        return -width;
                    }
                    textPaint.setColor(formattingColor == 0 ? palette.getRGB(baseFont.getFontColor()) : formattingColor);
                    if (wrap) {
                        PaintUtils.drawStyledText(canvas, textPaint, CalcUtils.split(data, '\n'), baseFont,
                                zoomFactor, cellF.getIndent(), defaultMargin, halign, cellF.getVAlign(),
                                x, y, width, height, wrap);
                        return width;
                    }
                    data = data.replaceAll(String.valueOf('\n'), "");
                    return PaintUtils.drawStyledText_RTL_support(canvas, textPaint, data, baseFont, zoomFactor,
                            cellF.getIndent(), defaultMargin, halign, cellF.getVAlign(), x, y, width, height,
                            wrap, isAboveCanvasColor, !cell.isTextCell(), this.width, CVSheet.isArabic());
                }
            }
        } else {
            // Outside the text branch only alignment 268435456 keeps the overflow request.
            if (halign != 268435456) {
                isAboveCanvasColor = false;
            }

            if (type != 1 && type != 33 && type != 25 && type != 17) {
                // Logical and error cells with alignment 0 are drawn with alignment 16777216
                // instead.
                if (halign == 0 && (cell.isLogicalCell() || cell.isErrorCell())) {
                    halign = 16777216;
                }
                if (isFormat) {
                    FormatHelper formatHelper = this.formatHelper;
                    formatHelper.prepare(book, this.sheet, cell, formatCode);
                    data = formatHelper.getFormattedText();
                    formattingColor = formatHelper.getFormattedColor();
                }
            } else {
                // For these four types the text always comes from FormatHelper. Its colour and its
                // isText flag are used only when the value is marked formatted.
                boolean isText = false;
                FormatHelper formatHelper = this.formatHelper;
                formatHelper.prepare(book, this.sheet, cell, formatCode);

                data = formatHelper.getFormattedText(); // formatting
                if (isFormat) {
                    formattingColor = formatHelper.getFormattedColor(); // color
                    isText = formatHelper.isText;
                }

                // A value that is not text and not aligned 268435456 is shortened to fit and drawn
                // by drawNumericValue. An alignment of 0 becomes 33554432 for this drawing only.
                if (!isText && halign != 268435456) {
                    // general alignment draws numbers right aligned
                    int numAlign = halign == 0 ? 33554432 : halign;

                    if (data == null) {
                        data = cell.getCellContent(book); // default formatting
                    }

                    SafeTextMeasurer textMeasurer = PaintUtils.getSafeTextMeasurer();
                    textMeasurer.prepare(textPaint);

                    PaintUtils.injectBasicStyles(textPaint, baseFont, zoomFactor);

                    // The measured width plus the default margin is the length that getNumberValue
                    // and getSharpString compare against the cell width.
                    float measuredWidth = textMeasurer.measureText(data) + defaultMargin;

                    String numberValue = getNumberValue(data, measuredWidth, cellF, width, textMeasurer, type);

                    // The format colour can replace the font colour only when the font colour
                    // index is 56. Any other font colour index is always taken from the palette.
                    if (baseFont.getFontColor() == 56) {
                        if (formattingColor != 0) {
                            textPaint.setColor(formattingColor);

                        } else {
                            textPaint.setColor(palette.getRGB(baseFont.getFontColor())); // default color
                        }
                    } else {
                        textPaint.setColor(palette.getRGB(baseFont.getFontColor())); // default color
                    }

                    byte indent = cellF.getIndent();
                    int valign = cellF.getVAlign();
                    return PaintUtils.drawNumericValue(canvas, textPaint, numberValue,
                            baseFont, zoomFactor, indent, defaultMargin, numAlign, valign, x, y, width, height,
                            isFormat, this.width, CVSheet.isArabic());
                }
            }
        }

        // Falls back to the cell's default content when no earlier step produced text.
        if (data == null) { // general or exist format/multi-run data
            data = cell.getCellContent(book); // default formatting
        }

        // calculate the number value depend on the whole length of the string.
        if (type == 1 || type == 33 || type == 25 || type == 17) {
            SafeTextMeasurer textMeasurer = PaintUtils.getSafeTextMeasurer();
            textMeasurer.prepare(textPaint);

            PaintUtils.injectBasicStyles(textPaint, baseFont, zoomFactor);

            float measuredWidth = textMeasurer.measureText(data) + defaultMargin;

            data = getNumberValue(data, measuredWidth, cellF, width, textMeasurer, type);
        }

        // In this common path any nonzero format colour replaces the font colour.
        if (formattingColor != 0) {
            textPaint.setColor(formattingColor);

        } else {
            textPaint.setColor(palette.getRGB(baseFont.getFontColor()));
        }

        int valign = cellF.getVAlign();
        byte indent = cellF.getIndent();
        // The result is passed back unchanged. Per this method's contract a negative value asks
        // the caller to let the text overflow.
        float drawed = PaintUtils.drawStyledText_RTL_support(canvas, textPaint, data,
                baseFont, zoomFactor, indent, defaultMargin, halign, valign, x, y, width, height,
                wrap, isAboveCanvasColor, !cell.isTextCell(),
                this.width, CVSheet.isArabic());

        return drawed;
    }

    /**
     * Paints the given sheet film on the canvas.<br>
     */
    public final void paint(Canvas canvas, SheetFilm film) {
        // Builds the paints, the overflow list, the format helper and the border holder when the
        // preparation flag is false.
        if (!preparedForPainting) {
            emptyRow = new CVRow(CVSheet.DEFAULT_ROW_HEIGHT, (short) 0, true);
            defaultTextPaint = new Paint();
            defaultTextPaint.setAntiAlias(true);
            textPaint = new Paint();
            cellPaint = new Paint();
            outerPaint = new Paint();
            sheetBgPaint = new Paint();
            spannedCells = new ArrayList<SpannedCellInfo>();
            formatHelper = new FormatHelper();
            borderInfo = new BorderRenderingInfo();
        }

        this.book = film.book;
        this.sheet = film.sheet;
        this.palette = film.palette;

        // State shared by every step of this pass is copied from the film before anything is
        // drawn.
        zoomFactor = film.viewGuide.getZoomFactor();
        outerPaint.setColor(film.outerColor);
        sheetBgPaint.setColor(film.sheetBg);
        visibleCols = film.colInfos.count;
        defaultMargin = film.viewGuide.getDefaultMargin();

        // The drawing origin is minus the scroll offset into the first row and column, minus one,
        // so a partly scrolled first cell begins above and left of the canvas and its lines fall
        // on the grid.
        int xOnCanvas = -(film.firstOffsetX) - 1;
        int yOnCanvas = -(film.firstOffsetY) - 1;

        RowViewInfos rowInfos = film.rowInfos;
        ColViewInfos colInfos = film.colInfos;

        int rowCount = rowInfos.count;
        // With nothing visible the method returns before any border tables are allocated.
        if (rowCount <= 0 || visibleCols <= 0) {
            return;
        }

        // The border tables cover exactly the visible rows, from firstRow, and the visible
        // columns, from firstCol through the last column's index.
        initializeBorderInfo(film.firstRow, film.firstRow + rowCount - 1,
                film.firstCol, ((ColViewInfo) colInfos.getLastInfo()).index);

        isCommentEnabled = !book.isCommentDisabled();
        int fcol = ((ColViewInfo) film.colInfos.infos[0]).index;
        int lcol = ((ColViewInfo) film.colInfos.getLastInfo()).index;

        // Column infos are looked up once per pass here, so paintRow can index them for every row
        // instead of asking the manager again.
        colInfoCache = new CVColInfo[lcol - fcol + 1];
        CVColInfoMgr cim = sheet.getColInfoMgr();
        for (int col = fcol, i = 0; col <= lcol; col++, i++) {
            colInfoCache[i] = cim.getColInfo(col);
        }

        // Rows are painted top to bottom. A hidden row is skipped without moving y.
        for (int ri = 0; ri < rowCount; ri++) {
            RowViewInfo rinfo = (RowViewInfo) rowInfos.infos[ri];
            if (rinfo.height <= 0) { // Is hidden row
                continue;
            }

            CVRow r = sheet.get(rinfo.index);
            if (r == null) {
                r = emptyRow;
            }

            // Rendering
            paintRow(canvas, film, xOnCanvas, yOnCanvas, rinfo, colInfos);
            // next...
            yOnCanvas += rinfo.height;
        }

        // Merged cells come after all rows so their fill covers the row patterns beneath them and
        // their edge edits override the per-cell borders. Borders are drawn last from the finished
        // tables, and the tables are then dropped.
        paintMergedCells(canvas, film);

        paintBorders(canvas, film, rowInfos, colInfos);

        resetBorderInfo();
    }

    /**
     * Allocates the border tables for the given visible range.
     */
    private void initializeBorderInfo(int rowStart, int rowEnd, int colStart, int colEnd) {
        // The edge tables get one extra row and column for the bottom and right lines of the last
        // visible row and column, while the diagonal tables match the cells. For example, rows 10
        // to 29 and columns 2 to 8 give 21 by 8 edge tables and 20 by 7 diagonal tables.
        BorderRenderingInfo info = this.borderInfo;
        info.rowStart = rowStart;
        info.rowEnd = rowEnd;
        info.colStart = colStart;
        info.colEnd = colEnd;

        int rows = rowEnd - rowStart + 1;
        int cols = colEnd - colStart + 1;
        info.horizontalStyles = new byte[rows + 1][cols + 1];
        info.horizontalColors = new byte[rows + 1][cols + 1];
        info.verticalStyles = new byte[rows + 1][cols + 1];
        info.verticalColors = new byte[rows + 1][cols + 1];
        info.diagStyles = new byte[rows][cols];
        info.diagColors = new byte[rows][cols];
        info.diagUp = new boolean[rows][cols];
        info.diagDown = new boolean[rows][cols];
        info.mergedDiagInfos = new ArrayList<>();
    }

    /**
     * Releases the border tables.
     */
    private void resetBorderInfo() {
        // Sets the ranges back to -1 and drops the arrays and the merged diagonal list until the
        // next paint allocates them again.
        BorderRenderingInfo info = this.borderInfo;
        info.rowStart = -1;
        info.rowEnd = -1;
        info.colStart = -1;
        info.colEnd = -1;
        info.horizontalStyles = null;
        info.horizontalColors = null;
        info.verticalStyles = null;
        info.verticalColors = null;
        info.diagStyles = null;
        info.diagColors = null;
        info.diagUp = null;
        info.diagDown = null;
        info.mergedDiagInfos = null;
    }

    /**
     * Sets the size of sheet painter.
     * @param width The width of sheet painter.
     * @param height The height of sheet painter.
     */
    public final void setSize(int width, int height) {
        // These bounds clamp merged regions in paintMergedCells and are passed to the text and
        // number drawing helpers.
        this.width = width;
        this.height = height;
    }

    /**
     * get exponential value.
     * @param s data value
     * @return exponential value.
     */
    private static String getExpValue(char[] s) {
        // A string without 'E' and without '.' gets a point after its first digit, after the sign
        // for negatives, and E+ followed by the number of remaining digits: "12345" becomes
        // "1.2345E+4" and "-123" becomes "-1.23E+2". A string with '.' but no 'E' is returned
        // unchanged. With "E-" the text is rebuilt unchanged; any other 'E' becomes "E+", so
        // "1.5E10" becomes "1.5E+10".
        String strVal = new String(s);
        String val = "";
        int index = strVal.indexOf("E");
        if (index == -1) {
            if (strVal.indexOf(".") == -1) {
                if (s[0] == '-') {
                    val = strVal.substring(0, 2) + "." + strVal.substring(2) + "E+" + (strVal.length() - 2);
                    strVal = val;
                } else {
                    val = strVal.substring(0, 1) + "." + strVal.substring(1) + "E+" + (strVal.length() - 1);
                    strVal = val;
                }
            }
        } else {
            if (strVal.indexOf("E-") >= 0) {
                val = strVal.substring(0, index) + "E-" + strVal.substring(index + 2, strVal.length());
                strVal = val;
            } else {
                val = strVal.substring(0, index) + "E+" + strVal.substring(index + 1, strVal.length());
                strVal = val;
            }
        }
        return strVal;
    }

    /**
     * Get value which data length is over max length(pixel).<br>
     * @param str data value which by string.
     * @param length max length which depend on cell length & default interval(pixel).
     * @param textMeasurer text measurer.
     * @param type data type
     * @return value by String type.<br>
     * @see FormatHelper
     */
    private String getNumberValue(String str, float length, CellFormat cf, int maxWidth, SafeTextMeasurer textMeasurer, int type) {
        boolean isExp = false;
        CVFormatHandler h = this.sheet.getBook().m_FormatHandler;
        short fcode = cf.getFormat();
        byte[] fstr = ((Format) this.sheet.getBook().m_FormatStrMgr.get(fcode)).m_compiledFormat;

        // Only a compiled format of general type is shortened by rounding; date and time formats
        // fall back to '#' characters, and every other format goes to getSharpString.
        if (h.isGeneralType(fstr)) {
            try {
                double value;
                if (type == 1 || type == 33 || type == 25 || type == 17) {
                    // Text that already fits, measured without the margin, is returned as it is.
                    // Types other than the four codes are also returned unchanged in this branch.
                    if (textMeasurer.measureText(str) < maxWidth) {
                        return str;
                    }

                    // If value length is over data length which commes by float type,
                    // change string length by exponential type.
                    // check exponential value(isExp)
                    String expValue = getExpValue(str.toCharArray());
                    char[] s = expValue.toCharArray();

                    int numLength = 0;
                    int index = expValue.indexOf("E");
                    // With an exponent, the mantissa is rounded to the number of characters that
                    // fit and the exponent text is put back on. When nothing fits, a negative
                    // exponent collapses to "0" or "-0". Every result passes through
                    // getSharpString, which compares the length measured by the caller for the
                    // original text.
                    if (index >= 0) {
                        if (s[index + 1] == '-') {
                            isExp = true; // minus index double value
                        } else {
                            isExp = false;
                        }

                        // Parsing the mantissa throws for text that is not a number, which sends
                        // control to the catch and then to getSharpString.
                        double d = Double.parseDouble(expValue.substring(0, index)); // validates the mantissa
                        numLength = getDispNumPos(s, width, textMeasurer); // length of value part except length of index.

                        if (s[0] == '-') { // minus value
                            if (numLength <= 0) {
                                if (isExp) { // minus value index double number
                                    expValue = "-0";
                                    str = getSharpString(maxWidth, length, textMeasurer, expValue);
                                    return str;
                                } else {
                                    str = getSharpString(maxWidth, length, textMeasurer, expValue);
                                    return str;
                                }

                            } else if (numLength == 1) { // round 0 downpoint 1
                                expValue = getRoundValue(expValue.substring(0, index), numLength) + expValue.substring(index, expValue.length());
                                str = getSharpString(maxWidth, length, textMeasurer, expValue);
                                return str;

                            } else {
                                expValue = getRoundValue(expValue.substring(0, index), (numLength - 1))
                                        + expValue.substring(index, expValue.length());
                                str = getSharpString(maxWidth, length, textMeasurer, expValue);
                                return str;
                            }
                        } else { // plus value
                            if (numLength <= 0) { // plus number which whole number length is big
                                if (isExp) { // minus value index double number
                                    expValue = "0";
                                    str = getSharpString(maxWidth, length, textMeasurer, expValue);
                                    return str;
                                } else {
                                    str = getSharpString(maxWidth, length, textMeasurer, expValue);
                                    return str;
                                }

                            } else if (numLength == 1) { // round 0 downpoint 1
                                expValue = getRoundValue(expValue.substring(0, index), numLength) + expValue.substring(index, expValue.length());
                                str = getSharpString(maxWidth, length, textMeasurer, expValue);
                                return str;

                            } else {
                                expValue = getRoundValue(expValue.substring(0, index), (numLength - 1))
                                        + expValue.substring(index, expValue.length());
                                str = getSharpString(maxWidth, length, textMeasurer, expValue);
                                return str;
                            }
                        }
                    } else { // no index number
                        // Without an exponent, the index returned by getDispNumPos is compared
                        // with the position of the point. If fewer characters fit than the integer
                        // part needs, the integer part is rewritten in exponent form and its
                        // mantissa is rounded; a negative value drops one more digit for the sign.
                        value = Double.parseDouble(expValue);
                        numLength = getDispNumPos(s, maxWidth, textMeasurer);

                        index = expValue.indexOf(".");

                        if (numLength < index) {                                // move pointnumber
                            String expForm = getExpValue((expValue.substring(0, index).toCharArray()));
                            s = expForm.toCharArray();
                            index = expForm.indexOf("E");
                            numLength = (int) textMeasurer.measureText(str.substring(0, index));
                            double dex = Double.parseDouble(expForm.substring(0, index));     // validates the mantissa
                            numLength = getDispNumPos(s, numLength, textMeasurer);
                            if (value < 0) {
                                numLength--;
                            }
                            str = getSharpString(maxWidth, length, textMeasurer, getRoundValue(expForm.substring(0, index), numLength)
                                    + expForm.substring(index, expForm.length()));
                            return str;
                        } else {                          // not move pointnumber
                            // Otherwise only the fraction is rounded, as "1.fraction", and the
                            // integer part minus one is added back to its leading digit so a
                            // rounding carry reaches the integer part. For example, "12.3456" with
                            // 4 fitting characters rounds "1.3456" to "1.35", adds 11, and gives
                            // "12.35".
                            numLength = numLength - index + 1;                  // length which be rounded.
                            long code = Long.parseLong(expValue.substring(0, index)) - 1L;
                            String rounded = getRoundValue("1." + expValue.substring(++index), numLength);

                            long intPart = Integer.parseInt(rounded.substring(0, 1)) + code;
                            rounded = intPart + rounded.substring(1);

                            // For "-0.5" the integer part is -1 + 1 = 0 and the sign would be
                            // lost, so it is put back here.
                            if (intPart == 0 && value < 0) {
                                rounded = "-" + rounded;
                            }

                            // close display data which length is over than cell's length.
                            length = textMeasurer.measureText(rounded);
                            str = getSharpString(maxWidth, length, textMeasurer, rounded);
                            return str;
                        }
                    }

                } else {
                    return str;
                }
            } catch (Exception e) { // isn't number type(!!)
                // falls back to the sharp string below
            }
        } else if (h.isDateTimeType(fstr)) {
            // Date and time text that is too wide becomes as many '#' characters as fit, with the
            // same counting as getSharpString.
            if (length > maxWidth) {
                StringBuffer buf = new StringBuffer();
                float ctemp = textMeasurer.measureText("#");
                for (int ci = (int) ctemp; ci < maxWidth; ci += ctemp) {
                    buf.append('#');
                }
                str = buf.toString();
                return str;
            }
        }

        str = getSharpString(maxWidth, length, textMeasurer, str);
        return str;
    }

    /**
     * Get data value. check length and round value.<br>
     *
     * @param str data value
     * @param numlen max length of whole number part.
     * @return <code>String</code> value of data.<br>
     */
    private static String getRoundValue(String str, int numlen) {
        // Rounds half up to numlen-1 decimal places by scaling, adding 0.5, taking the floor and
        // scaling back. If the printed double still has more decimals than numlen, it is cut to
        // numlen-1 decimals, and a cut '9' carries leftwards over '9's and the point. For example,
        // a string such as "2.3499999999999996" with numlen 3 becomes "2.35".
        double val = Double.parseDouble(str);                                          // convert double value
        str = String.valueOf((Math.floor((val * Math.pow(10, numlen - 1) + (float) 0.5)) * Math.pow(10, ((numlen - 1) * -1))));  // round steps
        char[] roundedChars = str.toCharArray();

        int pointpos = str.indexOf(".");                          // pos of pointnumber..
        int declen = str.length() - (pointpos + 1);               // length of float point section
        int digit = str.length() - declen + numlen;
        if (declen > numlen) {
            char[] cutChars = new char[digit - 1];

            boolean carry = (roundedChars[digit - 1] == '9');
            for (int j = digit - 2; j >= 0; j--) {
                if (carry && roundedChars[j] == '9') {
                    cutChars[j] = '0';
                } else if (carry && roundedChars[j] != '.') {
                    cutChars[j] = (char) (roundedChars[j] + 1);
                    carry = false;
                } else {
                    cutChars[j] = roundedChars[j];
                }
            }
            str = new String(cutChars);
        }
        return str;
    }

    /**
     * Set string value which appear on view.
     * @param maxLength
     * @param length
     * @param textMeasurer
     * @param toStr
     * @return <code>String</code> value of data.<br>
     */
    private String getSharpString(int maxLength, float length, SafeTextMeasurer textMeasurer, String toStr) {
        // Text whose measured length exceeds maxLength is replaced by '#' characters, one per '#'
        // width starting at one width while the running total stays below maxLength. For example,
        // with '#' 7 pixels wide and maxLength 30 the totals are 7, 14, 21 and 28, so four '#' are
        // produced. Text that fits is returned unchanged.
        if (length > maxLength) {
            StringBuffer buf = new StringBuffer();
            char[] chars = toStr.toCharArray();
            getExpValue(chars);
            float ctemp = textMeasurer.measureText("#");
            if (length > maxLength) {
                for (int ci = (int) ctemp; ci < maxLength; ci += ctemp) {
                    buf.append('#');
                }
            }
            toStr = buf.toString();
        }
        return toStr;
    }

    /**
     * get the real digit.
     * @param c data value
     * @param numLen available width in pixels.
     * @param textMeasurer text measurer.
     * @return index of the last character that fits into the width.<br>
     */
    private static int getDispNumPos(char[] c, int numLen, SafeTextMeasurer textMeasurer) {
        // Subtracts each character's width from the pixel budget in order and returns the index
        // before the one where the budget reached zero or below. For example, with characters 8
        // pixels wide and a budget of 30, the budget drops to 22, 14, 6 and then -2 at index 3, so
        // the result is 2. If every character fits, the last index is returned.
        double fPram = 50;

        int i = 0;
        do {
            //adjusting width
            numLen -= textMeasurer.measureText("" + c[i]);
            if (numLen <= 0) {
                break;
            }
            if (fPram < 10) {
                fPram = fPram / 10;
                if (numLen <= 0) {
                    break;
                }
            }
            if (c[i] == '.') {
                fPram = (fPram / 10);
            }
            i++;
        } while (i != c.length); //is over data length

        return (i-1);
    }
}
