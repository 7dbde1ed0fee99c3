package com.tf.spreadsheet.doc;

/**
 * A rectangular block of cells: first and last row, first and last column.
 */
public interface IRange {

    /**
     * Bounds are inclusive: from row1 to row2 and from col1 to col2.
     */
    int getRow1();

    int getCol1();

    int getRow2();

    int getCol2();

    boolean intersects(IRange range);
}
