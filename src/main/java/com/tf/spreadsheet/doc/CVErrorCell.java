/*
 * Keeps one error code byte and answers every read from it: the value is what CVErr.getErr gives
 * for the code, and both the content text and the displayed text are CVErr's error characters, so
 * the number format never affects what is shown. setCellData replaces the code and the format
 * index together.
 */
package com.tf.spreadsheet.doc;

import com.tf.spreadsheet.doc.format.Format;
import com.tf.spreadsheet.doc.formula.CVErr;

/**
 * A cell holding an error value (its BIFF error code).
 */
public final class CVErrorCell extends CVAbstractCell {

    private byte error;

    public CVErrorCell(ABook book, byte error, short cfIndex) {
        super(book, cfIndex);
        this.error = error;
    }

    /**
     * Used only by clone; the superclass copies the shared cell state and the error code is copied
     * here.
     */
    private CVErrorCell(CVErrorCell cell) {
        super(cell);
        this.error = cell.error;
    }

    public Object clone() {
        return new CVErrorCell(this);
    }

    /** Type 4: an error. */
    public short getType() {
        return 4;
    }

    public boolean isErrorCell() {
        return true;
    }

    public byte getCellErrorData() {
        return error;
    }

    public Object getCellData(ABook book) {
        return CVErr.getErr(error);
    }

    public String getCellContent(ABook book) {
        return new String(CVErr.getErrorChars(error));
    }

    public char[] getDispCharArray(ABook book) {
        return CVErr.getErrorChars(error);
    }

    public void setCellData(ABook book, byte data, short cellFormatIndex) {
        this.error = data;
        setCellFormatIndex(cellFormatIndex);
    }
}
