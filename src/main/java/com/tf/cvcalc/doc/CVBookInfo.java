package com.tf.cvcalc.doc;

import com.tf.spreadsheet.doc.ABookInfo;

/**
 * The workbook's settings kept apart from its contents, for a spreadsheet book.
 */
public class CVBookInfo extends ABookInfo {

    public CVBookInfo(CVBook book) {
        super(book);
    }

    public CVBook getCVBook() {
        // Relies on the book being a CVBook, which the constructor requires.
        return (CVBook) getBook();
    }
}
