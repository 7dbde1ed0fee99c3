package com.tf.spreadsheet.doc;

/**
 * Holds the XTI (external sheet) table: each index stands for a run of sheets.
 */
public interface IXTIContainer {

    /**
     * An XTI index maps to a run of sheets bounded by these two sheet indexes.
     */
    int getFirstSheetIndex(short xtiIndex);

    int getLastSheetIndex(short xtiIndex);
}
