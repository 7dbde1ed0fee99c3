package com.tf.spreadsheet.doc;

/**
 * A data table (what-if table) of a sheet: its range, how it is laid out and its input cells.
 */
public class TableInfo {

    /** The cells of the table, results and headers included. */
    public CVRange range;

    /** 0 a column input cell, 1 a row input cell, 2 two input cells (row and column). */
    public byte mode;

    /** The second flag of the table record. */
    public boolean flag2;

    /** Whether the table is always recalculated. */
    public boolean flag1;

    /**
     * The input cell, row then column; inputRow2 and inputCol2 hold the second one when mode is 2.
     */
    public int inputRow;
    public int inputCol;
    public int inputRow2;
    public int inputCol2;

    /**
     * flag2 comes before flag1 in the parameter list, so callers must pass them in that order.
     */
    public TableInfo(CVRange range, byte mode, boolean flag2, boolean flag1, int inputRow, int inputCol, int inputRow2,
            int inputCol2) {
        this.range = range;
        this.mode = mode;
        this.flag2 = flag2;
        this.flag1 = flag1;
        this.inputRow = inputRow;
        this.inputCol = inputCol;
        this.inputRow2 = inputRow2;
        this.inputCol2 = inputCol2;
    }
}
