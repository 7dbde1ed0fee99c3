/*
 * Holds the two corners of an object's position, each a row and a column plus an offset inside
 * that row or column, and folds a cell index and its offset into one comparable integer.
 */
package com.tf.cvcalc.doc;

/**
 * Record structure to hold row/col bounds for an object.
 */
public final class CVRCBounds {
    public int row1;
    public short rowOffset1;
    public int col1;
    public short colOffset1;
    public int row2;
    public short rowOffset2;
    public int col2;
    public short colOffset2;

    /**
     * Offsets are narrowed to short, so a value outside -32768..32767 wraps around.
     */
    public CVRCBounds(int row1, int rowOffset1, int col1, int colOffset1, int row2,
            int rowOffset2, int col2, int colOffset2) {
        this.row1 = row1;
        this.rowOffset1 = (short)rowOffset1;
        this.col1 = col1;
        this.colOffset1 = (short)colOffset1;
        this.row2 = row2;
        this.rowOffset2 = (short)rowOffset2;
        this.col2 = col2;
        this.colOffset2 = (short)colOffset2;
    }

    /**
     * Converts row/col and offset pair to a single integer.
     */
    public static int toCanonical(int rowOrCol, short rowOrColOffset, boolean isRow) {
        // Rows use 256 offset steps and columns 1024, so row 3 with offset 128 gives 896 and
        // column 2 with offset 512 gives 2560; the order holds while offsets stay below the step.
        return (isRow ? (rowOrCol * 256 + rowOrColOffset)
                : (rowOrCol * 1024 + rowOrColOffset));
    }

    @Override
    public final String toString() {
        return new StringBuffer("[CVRCBounds] ").append("r1:").append(row1).append(" ro1:")
            .append(rowOffset1).append(" c1:").append(col1).append(" co1:").append(colOffset1)
            .append(" r2:").append(row2).append(" ro2:").append(rowOffset2).append(" c2:")
            .append(col2).append(" co2:").append(colOffset2).toString();
    }
}
