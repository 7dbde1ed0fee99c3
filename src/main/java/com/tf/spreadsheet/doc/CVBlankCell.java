package com.tf.spreadsheet.doc;

/**
 * A cell with a format but no value.
 */
public final class CVBlankCell extends CVAbstractCell {

    public CVBlankCell(ABook book, short cfIndex) {
        super(book, cfIndex);
    }

    private CVBlankCell(CVBlankCell cell) {
        super(cell);
    }

    public Object clone() {
        return new CVBlankCell(this);
    }

    /** Type 36: a blank cell. */
    public short getType() {
        // Type 36: a blank cell, which has a format but no value.
        return 36;
    }

    public boolean isBlankCell() {
        return true;
    }

    public char[] getDispCharArray(ABook book) {
        // A blank cell shows nothing. A new empty array is returned on every call.
        return new char[0];
    }
}
