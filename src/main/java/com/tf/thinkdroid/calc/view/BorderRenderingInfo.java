package com.tf.thinkdroid.calc.view;

import java.util.ArrayList;

import com.tf.spreadsheet.doc.format.CellFormat;

/**
 * The cell borders of the rows rowStart..rowEnd and columns colStart..colEnd being painted, so a
 * border shared by two cells is drawn once. A horizontal border at (r, c) is the top edge of cell
 * (r, c) (the bottom edge of the last row is at rowEnd + 1); a vertical one at (r, c) is the left
 * edge of cell (r, c) (the right edge of the last column is at colEnd + 1).
 */
public final class BorderRenderingInfo {

    /**
     * The diagonal borders of a merged region, drawn across the whole region.
     */
    public static final class MergedCellDiagBorderInfo {
        public int x1;
        public int y1;
        public int x2;
        public int y2;
        public byte diagStyle;
        public byte diagColor;
        public boolean diagUp;
        public boolean diagDown;
    }

    /**
     * With the -1 bounds and null arrays nothing is in scope, so every setter does nothing until
     * the arrays are made.
     */
    public int rowStart = -1;
    public int rowEnd = -1;
    public int colStart = -1;
    public int colEnd = -1;

    /**
     * Indexed [row - rowStart][col - colStart]. The edge setters also accept rowEnd + 1 and colEnd
     * + 1, so these four arrays need (rowEnd - rowStart + 2) by (colEnd - colStart + 2) slots.
     * Only horizontalStyles is tested for null, so all arrays must be set together.
     */
    public byte[][] horizontalStyles;
    public byte[][] horizontalColors;
    public byte[][] verticalStyles;
    public byte[][] verticalColors;
    /**
     * The diagonal arrays are written only for cells in scope, so one slot per painted row and
     * column is enough.
     */
    public byte[][] diagStyles;
    public byte[][] diagColors;
    public boolean[][] diagUp;
    public boolean[][] diagDown;

    public ArrayList<MergedCellDiagBorderInfo> mergedDiagInfos;

    /**
     * Whether the cell is one of those being painted.
     */
    public boolean isInScope(int row, int col) {
        return horizontalStyles != null && row >= rowStart && row <= rowEnd && col >= colStart && col <= colEnd;
    }

    /** Whether the edge (which may lie one past the last row or column) has a slot. */
    private boolean isEdgeInScope(int row, int col) {
        return horizontalStyles != null && row >= rowStart && row <= rowEnd + 1 && col >= colStart
                && col <= colEnd + 1;
    }

    /**
     * An edge outside the painted area is dropped without notice.
     */
    public void setHorizontalBorder(int row, int col, byte style, byte color) {
        if (isEdgeInScope(row, col)) {
            horizontalStyles[row - rowStart][col - colStart] = style;
            horizontalColors[row - rowStart][col - colStart] = color;
        }
    }

    public void removeHorizontalBorder(int row, int col) {
        setHorizontalBorder(row, col, (byte) 0, (byte) 0);
    }

    public void setVerticalBorder(int row, int col, byte style, byte color) {
        if (isEdgeInScope(row, col)) {
            verticalStyles[row - rowStart][col - colStart] = style;
            verticalColors[row - rowStart][col - colStart] = color;
        }
    }

    public void removeVerticalBorder(int row, int col) {
        setVerticalBorder(row, col, (byte) 0, (byte) 0);
    }

    /**
     * Takes the borders of the cell's format; an edge with no border keeps what the neighbouring
     * cell put there.
     */
    public void setCellBorder(int row, int col, CellFormat cf) {
        if (cf == null) {
            return;
        }
        // A zero style is skipped, so the neighbouring cell's border on the shared edge survives.
        // Of two nonzero borders on one edge, the cell set last wins.
        if (cf.getTopStyle() != 0) {
            setHorizontalBorder(row, col, cf.getTopStyle(), cf.getTopColor());
        }
        if (cf.getBottomStyle() != 0) {
            setHorizontalBorder(row + 1, col, cf.getBottomStyle(), cf.getBottomColor());
        }
        if (cf.getLeftStyle() != 0) {
            setVerticalBorder(row, col, cf.getLeftStyle(), cf.getLeftColor());
        }
        if (cf.getRightStyle() != 0) {
            setVerticalBorder(row, col + 1, cf.getRightStyle(), cf.getRightColor());
        }
        // Value 2 marks the rising diagonal and value 1 the falling one; 3 draws both.
        byte grbit = cf.getDiagGrbit();
        if (grbit != 0 && isInScope(row, col)) {
            diagStyles[row - rowStart][col - colStart] = cf.getDiagStyle();
            diagColors[row - rowStart][col - colStart] = cf.getDiagColor();
            diagUp[row - rowStart][col - colStart] = (grbit & 2) == 2;
            diagDown[row - rowStart][col - colStart] = (grbit & 1) == 1;
        }
    }

    /**
     * Takes away the left and/or the right border of the cell (where text runs over into the next
     * cell).
     */
    public void openSideBorder(int row, int col, boolean left, boolean right) {
        if (left) {
            removeVerticalBorder(row, col);
        }
        // The right border is the left edge of the next column, hence col + 1.
        if (right) {
            removeVerticalBorder(row, col + 1);
        }
    }
}
