/*
 * Gives every numeric cell the same reads from the one double its subclass supplies: a boxed
 * Double, String.valueOf text as content, and display text formatted with the book's number format
 * and 1904 setting.
 */
package com.tf.spreadsheet.doc;

import com.tf.spreadsheet.doc.format.Format;

/**
 * A cell holding a number.
 */
public abstract class CVNumberCell extends CVAbstractCell {

    protected CVNumberCell(ABook book, short cfIndex) {
        super(book, cfIndex);
    }

    protected CVNumberCell(CVNumberCell cell) {
        super(cell);
    }

    public abstract double getCellDoubleData();

    public final boolean isNumericCell() {
        return true;
    }

    public final Object getCellData(ABook book) {
        return new Double(getCellDoubleData());
    }

    public final String getCellContent(ABook book) {
        return String.valueOf(getCellDoubleData());
    }

    public final char[] getDispCharArray(ABook book) {
        // The cell's format string index must name a Format entry in the book's table, whose
        // compiled bytes go to the book's format handler.
        Format fmt = (Format) book.m_FormatStrMgr.get(getNumberFormatStringIndex(book));
        return book.m_FormatHandler.format(fmt.m_compiledFormat, getCellDoubleData(), book.getOptions().is1904Date());
    }
}
