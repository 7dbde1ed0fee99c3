package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.CVSupBook;

/**
 * The XTI parser of xlsx formulas, where another book is written by the number of its external
 * link ("[1]Sheet1").
 */
public class XlsxXTIParser extends XTIParser {

    public XlsxXTIParser(ABook book) {
        super(book);
    }

    /**
     * @param bookPart the number of the external link, counted from 1, or a file name
     */
    protected int findSupBook(String bookPart) {
        // Text that is not a number falls back to the file name lookup of the superclass.
        int number;
        try {
            number = Integer.parseInt(bookPart.trim());
        } catch (NumberFormatException e) {
            return super.findSupBook(bookPart);
        }
        // Only external books are counted; internal and add-in entries are skipped. Number 1 is
        // the first external book wherever it sits in the list. A number of 0 or below never
        // matches and gives -1.
        int count = 0;
        for (int i = 0; i < book.m_SupBookMgr.size(); i++) {
            CVSupBook supBook = (CVSupBook) book.m_SupBookMgr.get(i);
            if (supBook == null || supBook.isInternalReference() || supBook.isAddInFunction()) {
                continue;
            }
            if (++count == number) {
                return i;
            }
        }
        return -1;
    }
}
