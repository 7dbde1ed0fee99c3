/*
 * Keeps a two-dimensional array of cell texts, draws the part of it that the row and column
 * headers say is visible, and edits it at the cell the headers mark as selected. The headers are
 * read on every draw and edit, so scrolling and selection live in them, not here. The array can be
 * larger than the active range, which activeRows and activeCols bound; getData returns only that
 * range. Edits set the changed flag, which only setSheetData clears, and each edit ends with
 * invalidate. Touches pass through a GestureDetector into the gesture callbacks, which forward
 * events to the notifier.
 */
package com.tf.thinkdroid.calcchart.gridcontrol.view;

import java.awt.Point;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.tf.thinkdroid.calcchart.IEventNotifier;
import com.tf.thinkdroid.calcchart.gridcontrol.view.data.GridControlSheetInfo;
import com.tf.thinkdroid.calcchart.util.CVMutableEvent;

/**
 * The cells of the chart data grid: the texts of the data (the active range) in cells of one size,
 * scrolled and selected through the row and column headers. Touches are reported as events
 * ("touchDown", "scrolling", "singleTap", "fling") to the screen.
 */
public class GridControlSheetView extends View implements PropertyChangeListener, GestureDetector.OnGestureListener {

    /**
     * Width in pixels of every cell; with start index 1 and no offset, column 3 sits at x = (3 -
     * 1) * 120 = 240.
     */
    private static final int DEFAULT_CELL_WIDTH = 120;

    /**
     * Height of every cell; the text size is set to half of it, 20.
     */
    private static final int DEFAULT_CELL_HEIGHT = 40;

    private final GridControlRowHeaderView rowHeader;

    private final GridControlColHeaderView colHeader;

    private final GestureDetector gestureDetector;

    private final Paint textPaint;

    private final Paint linePaint;

    private final Paint selectionPaint;

    /**
     * Stays null until setEventNotifier is called, and fire drops events while it is null.
     */
    private IEventNotifier notifier;

    /** The cells, [row][col]; the data lies in the first activeRows rows and activeCols columns. */
    private String[][] data = new String[0][0];

    /**
     * Number of leading rows holding data; it can be below data.length, and getData copies only
     * this many.
     */
    private int activeRows;

    private int activeCols;

    /**
     * Set by every edit that alters the cells, cleared by setSheetData; isChangeData reports it.
     */
    private boolean changed;

    public GridControlSheetView(Context context, GridControlRowHeaderView rowHeader, GridControlColHeaderView colHeader) {
        super(context);
        this.rowHeader = rowHeader;
        this.colHeader = colHeader;
        gestureDetector = new GestureDetector(context, this);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(DEFAULT_CELL_HEIGHT / 2f);
        linePaint = new Paint();
        linePaint.setColor(Color.LTGRAY);
        selectionPaint = new Paint();
        selectionPaint.setColor(Color.BLACK);
        selectionPaint.setStyle(Paint.Style.STROKE);
        selectionPaint.setStrokeWidth(3);
        setBackgroundColor(Color.WHITE);
    }

    public static int getDefault_cell_Width() {
        return DEFAULT_CELL_WIDTH;
    }

    public static int getDefault_cell_height() {
        return DEFAULT_CELL_HEIGHT;
    }

    public void setEventNotifier(IEventNotifier notifier) {
        this.notifier = notifier;
    }

    // ------------------------------------------------------------------------------------------
    // data

    /**
     * Takes the data; the grid has rowSize rows and colSize columns.
     */
    public void setSheetData(int rowSize, int colSize, String[][] sheetData) {
        // The grid is at least 1x1, so data[0] always exists for ensureSize and the insert code;
        // setSheetData(0, 0, x) gives one cell, and input wider or taller than the given size is
        // cut off.
        data = new String[Math.max(rowSize, 1)][Math.max(colSize, 1)];
        activeRows = sheetData == null ? 0 : Math.min(sheetData.length, data.length);
        activeCols = 0;
        for (int r = 0; r < activeRows; r++) {
            // A null input row stays empty but still counts toward activeRows.
            if (sheetData[r] == null) {
                continue;
            }
            int cols = Math.min(sheetData[r].length, data[r].length);
            System.arraycopy(sheetData[r], 0, data[r], 0, cols);
            // activeCols becomes the widest copied row, so shorter rows are padded with nulls in
            // getData.
            activeCols = Math.max(activeCols, cols);
        }
        changed = false;
        invalidate();
    }

    /**
     * The data of the active range.
     */
    public GridControlSheetInfo getData() {
        // Copies the active range so later edits leave the returned info unchanged; with no data
        // this is a 0x0 array.
        String[][] out = new String[activeRows][activeCols];
        for (int r = 0; r < activeRows; r++) {
            System.arraycopy(data[r], 0, out[r], 0, activeCols);
        }
        return new GridControlSheetInfo(out);
    }

    public boolean isChangeData() {
        return changed;
    }

    public void deleteAllData() {
        // Keeps the array size and only clears the cells.
        for (String[] row : data) {
            java.util.Arrays.fill(row, null);
        }
        activeRows = 0;
        activeCols = 0;
        changed = true;
        invalidate();
    }

    public String getSelectionCellText() {
        int r = rowHeader.getSelectionIndex();
        int c = colHeader.getSelectionIndex();
        // Returns null when the selection lies outside the array, for example at index -1.
        return r >= 0 && r < data.length && c >= 0 && c < data[r].length ? data[r][c] : null;
    }

    /**
     * Puts the text in the selected cell; the active range grows to hold it.
     */
    public void changeSelectionCellText(String text) {
        int r = rowHeader.getSelectionIndex();
        int c = colHeader.getSelectionIndex();
        // Grows the array when the selection lies past its edge.
        ensureSize(r + 1, c + 1);
        String old = data[r][c];
        // Compares with null in mind; changed is set only when the text really differs, yet the
        // active range still grows, so selecting row 4, column 2 of a 3x2 range grows it to 5x3.
        if (old == null ? text != null : !old.equals(text)) {
            data[r][c] = text;
            changed = true;
        }
        activeRows = Math.max(activeRows, r + 1);
        activeCols = Math.max(activeCols, c + 1);
        invalidate();
    }

    private void ensureSize(int rows, int cols) {
        // Reads the width from data[0]; every row has the same length because this class creates
        // all rows with that width.
        if (rows <= data.length && cols <= data[0].length) {
            return;
        }
        // Keeps the larger of each size, so ensureSize(5, 1) on a 3x2 array gives 5x2.
        String[][] grown = new String[Math.max(rows, data.length)][Math.max(cols, data[0].length)];
        for (int r = 0; r < data.length; r++) {
            System.arraycopy(data[r], 0, grown[r], 0, data[r].length);
        }
        data = grown;
    }

    public boolean isFullActiveRangeRow() {
        // Full once the active rows reach the header's maximum; insertRow then does nothing.
        return activeRows >= rowHeader.getMaxSize();
    }

    public boolean isFullActiveRangeCol() {
        return activeCols >= colHeader.getMaxSize();
    }

    public boolean isMinimumActiveRange() {
        // True when either size is one or less, so deleteRow and deleteCol refuse even when only
        // the other dimension is at its minimum.
        return activeRows <= 1 || activeCols <= 1;
    }

    /** Inserts an empty row at the selected row, moving the rows below down. */
    public void insertRow() {
        int at = rowHeader.getSelectionIndex();
        if (at < 0 || at >= activeRows || isFullActiveRangeRow()) {
            return;
        }
        ensureSize(activeRows + 1, data[0].length);
        // Moves row references from the bottom up so none is overwritten before it is copied.
        for (int r = activeRows; r > at; r--) {
            data[r] = data[r - 1];
        }
        // The slot at the insert point gets a fresh empty row instead of still sharing the
        // reference it held before the shift.
        data[at] = new String[data[0].length];
        activeRows++;
        changed = true;
        invalidate();
    }

    /** Inserts an empty column at the selected column, moving the columns right. */
    public void insertCol() {
        int at = colHeader.getSelectionIndex();
        if (at < 0 || at >= activeCols || isFullActiveRangeCol()) {
            return;
        }
        ensureSize(data.length, activeCols + 1);
        for (String[] row : data) {
            // System.arraycopy copies overlapping ranges correctly; with three active columns and
            // at = 1, cells 1..2 move to 2..3, then cell 1 is cleared.
            System.arraycopy(row, at, row, at + 1, activeCols - at);
            row[at] = null;
        }
        activeCols++;
        changed = true;
        invalidate();
    }

    /** Deletes the selected row, moving the rows below up. */
    public void deleteRow() {
        int at = rowHeader.getSelectionIndex();
        if (at < 0 || at >= activeRows || isMinimumActiveRange()) {
            return;
        }
        // Shifts every row up, inactive ones included, and puts a fresh empty row last so no row
        // is referenced twice.
        for (int r = at; r < data.length - 1; r++) {
            data[r] = data[r + 1];
        }
        data[data.length - 1] = new String[data[0].length];
        activeRows--;
        // Keeps the row header in step with the removed row.
        rowHeader.deleteRow(false);
        changed = true;
        invalidate();
    }

    /** Deletes the selected column, moving the columns right of it left. */
    public void deleteCol() {
        int at = colHeader.getSelectionIndex();
        if (at < 0 || at >= activeCols || isMinimumActiveRange()) {
            return;
        }
        for (String[] row : data) {
            // Shifts the whole row width left and clears the last cell.
            System.arraycopy(row, at + 1, row, at, row.length - at - 1);
            row[row.length - 1] = null;
        }
        activeCols--;
        colHeader.deleteCol(false);
        changed = true;
        invalidate();
    }

    // ------------------------------------------------------------------------------------------
    // drawing

    private int cellX(int col) {
        // Gives the x in this view: columns left of the start index come out negative, and the
        // start offset subtracts the part of the first column scrolled away; start 2, offset 30,
        // column 3 gives 120 - 30 = 90.
        return (col - colHeader.getStartIndex()) * DEFAULT_CELL_WIDTH - colHeader.getStartCellOffset();
    }

    private int cellY(int row) {
        return (row - rowHeader.getStartIndex()) * DEFAULT_CELL_HEIGHT - rowHeader.getStartCellOffset();
    }

    /**
     * Bounds of the selected cell in this view.
     */
    public Rect getSelectionBounds() {
        // When the selection is scrolled away, these bounds lie outside the view.
        int x = cellX(colHeader.getSelectionIndex());
        int y = cellY(rowHeader.getSelectionIndex());
        return new Rect(x, y, x + DEFAULT_CELL_WIDTH, y + DEFAULT_CELL_HEIGHT);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int firstRow = rowHeader.getStartIndex();
        int firstCol = colHeader.getStartIndex();
        // Only the number of cells the headers report as shown is drawn.
        int rows = rowHeader.getCellInfoSize();
        int cols = colHeader.getCellInfoSize();
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        for (int r = firstRow; r < firstRow + rows; r++) {
            int y = cellY(r);
            for (int c = firstCol; c < firstCol + cols; c++) {
                int x = cellX(c);
                // Draws the right edge of each cell.
                canvas.drawLine(x + DEFAULT_CELL_WIDTH, y, x + DEFAULT_CELL_WIDTH, y + DEFAULT_CELL_HEIGHT, linePaint);
                // Cells past the end of the array draw as empty.
                String text = r < data.length && c < data[r].length ? data[r][c] : null;
                if (text != null && text.length() > 0) {
                    canvas.save();
                    // Clipping keeps long text inside its cell.
                    canvas.clipRect(x, y, x + DEFAULT_CELL_WIDTH, y + DEFAULT_CELL_HEIGHT);
                    // Ascent is negative, so this baseline puts the middle of the text box at the
                    // middle of the cell.
                    float baseline = y + (DEFAULT_CELL_HEIGHT - fm.ascent - fm.descent) / 2f;
                    canvas.drawText(text, x + 4, baseline, textPaint);
                    canvas.restore();
                }
            }
            // Draws the line under each row across the full view width.
            canvas.drawLine(0, y + DEFAULT_CELL_HEIGHT, getWidth(), y + DEFAULT_CELL_HEIGHT, linePaint);
        }
        // Drawn last so the selection frame lies over the lines and text.
        canvas.drawRect(getSelectionBounds(), selectionPaint);
    }

    /**
     * Any property change from a source this view listens to just forces a redraw.
     */
    public void propertyChange(PropertyChangeEvent evt) {
        invalidate();
    }

    // ------------------------------------------------------------------------------------------
    // touch

    private void fire(String name, Object value) {
        if (notifier != null) {
            CVMutableEvent e = CVMutableEvent.obtain(this, name, null, value);
            notifier.fireEvent(e);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch goes through the detector, which calls the gesture methods below.
        return gestureDetector.onTouchEvent(event);
    }

    public boolean onDown(MotionEvent e) {
        fire("touchDown", null);
        // Returning true from onDown makes onTouchEvent claim the gesture, so later events of it
        // reach this view.
        return true;
    }

    public void onShowPress(MotionEvent e) {
    }

    public boolean onSingleTapUp(MotionEvent e) {
        fire("singleTap", new Point((int) e.getX(), (int) e.getY()));
        return true;
    }

    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Sends the distance since the previous scroll event, cut to whole pixels.
        fire("scrolling", new Point((int) distanceX, (int) distanceY));
        return true;
    }

    public void onLongPress(MotionEvent e) {
    }

    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Sends the fling velocity in pixels per second, cut to whole numbers.
        fire("fling", new Point((int) velocityX, (int) velocityY));
        return true;
    }
}
