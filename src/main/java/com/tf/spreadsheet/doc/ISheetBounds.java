package com.tf.spreadsheet.doc;

/**
 * The largest row and column index a sheet may hold.
 */
public interface ISheetBounds {

    int getMaxRow();

    /**
     * The column limit is a short while the row limit is an int.
     */
    short getMaxCol();
}
