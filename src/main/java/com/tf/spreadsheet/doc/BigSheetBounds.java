package com.tf.spreadsheet.doc;

/**
 * The bounds of the large (xlsx) sheet: 1,048,576 rows and 16,384 columns.
 */
public final class BigSheetBounds implements ISheetBounds {

    public static final BigSheetBounds INSTANCE = new BigSheetBounds();

    private BigSheetBounds() {
    }

    public int getMaxRow() {
        // Indexes are zero-based: 1048575 is the last of 1,048,576 rows.
        return 1048575;
    }

    public short getMaxCol() {
        // 16383 is the last of 16,384 zero-based columns.
        return 16383;
    }
}
