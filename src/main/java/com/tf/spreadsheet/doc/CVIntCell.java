package com.tf.spreadsheet.doc;

/**
 * A cell holding a whole number that fits an int.
 */
public final class CVIntCell extends CVNumberCell {

    private int value;

    public CVIntCell(ABook book, int value, short cfIndex) {
        super(book, cfIndex);
        this.value = value;
    }

    private CVIntCell(CVIntCell cell) {
        super(cell);
        this.value = cell.value;
    }

    public Object clone() {
        return new CVIntCell(this);
    }

    /** Type 17: a whole number. */
    public short getType() {
        return 17;
    }

    public double getCellDoubleData() {
        return value;
    }

    public final int getCellIntData() {
        return value;
    }

    /** A new whole number for this cell (rows only hand whole numbers to an int cell). */
    public void setCellData(ABook book, double data, short cellFormatIndex) {
        // Truncates toward zero: 2.9 gives 2 and -2.9 gives -2. Values beyond the int range give
        // Integer.MAX_VALUE or MIN_VALUE.
        this.value = (int) data;
        setCellFormatIndex(cellFormatIndex);
    }
}
