package com.tf.spreadsheet.doc;

/**
 * The cell of a position that holds nothing; rows hand out one shared instance.
 */
public final class CVEmptyCell extends CVAbstractCell {

    public CVEmptyCell(short cfIndex) {
        super(cfIndex);
    }

    public Object clone() {
        // Not a copy: the one shared instance is handed back.
        return this;
    }

    /** Type 0: empty. */
    public short getType() {
        return 0;
    }

    public boolean isEmptyCell() {
        return true;
    }

    public char[] getDispCharArray(ABook book) {
        return new char[0];
    }
}
