package com.tf.thinkdroid.calc.edit;

/**
 * The cell being edited: its sheet, row and column.
 */
public final class InputCellInfo {

    /**
     * A plain mutable holder whose fields callers set directly.
     */
    public int sheetIndex;

    public int row;

    public int col;
}
