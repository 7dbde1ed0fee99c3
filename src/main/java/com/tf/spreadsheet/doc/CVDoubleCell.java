package com.tf.spreadsheet.doc;

/**
 * A cell holding a floating point number.
 */
public final class CVDoubleCell extends CVNumberCell {

    private double value;

    public CVDoubleCell(ABook book, double value, short cfIndex) {
        super(book, cfIndex);
        this.value = value;
    }

    private CVDoubleCell(CVDoubleCell cell) {
        super(cell);
        this.value = cell.value;
    }

    public Object clone() {
        return new CVDoubleCell(this);
    }

    /** Type 33: a floating point number, as formula cells give for numbers. */
    public short getType() {
        return 33;
    }

    public double getCellDoubleData() {
        return value;
    }

    public void setCellData(ABook book, double data, short cellFormatIndex) {
        // The value and the format index always change together; neither is kept from before.
        this.value = data;
        setCellFormatIndex(cellFormatIndex);
    }
}
