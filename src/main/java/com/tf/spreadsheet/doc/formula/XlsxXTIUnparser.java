package com.tf.spreadsheet.doc.formula;

import java.util.Map;

import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.CVSupBook;

/**
 * The XTI unparser of xlsx formulas, where another book is written by the number of its external
 * link ("[1]Sheet1").
 */
public class XlsxXTIUnparser extends XTIUnparser {

    /** The number of the external link of each supporting book index, where the writer decided it. */
    private final Map<Integer, Integer> externalLinkNumbers;

    public XlsxXTIUnparser(ABook book) {
        this(book, null);
    }

    public XlsxXTIUnparser(ABook book, Map<Integer, Integer> externalLinkNumbers) {
        super(book);
        this.externalLinkNumbers = externalLinkNumbers;
    }

    protected String getBookName(CVSupBook supBook) {
        // Numbers chosen by the writer come first, so references match the external link parts
        // that were written.
        if (externalLinkNumbers != null) {
            int index = book.m_SupBookMgr.findIndexOf(supBook);
            Integer number = externalLinkNumbers.get(index);
            if (number != null) {
                return number.toString();
            }
        }
        // The counting matches XlsxXTIParser.findSupBook, so a number written here reads back to
        // the same index.
        int count = 0;
        for (int i = 0; i < book.m_SupBookMgr.size(); i++) {
            CVSupBook s = (CVSupBook) book.m_SupBookMgr.get(i);
            if (s == null || s.isInternalReference() || s.isAddInFunction()) {
                continue;
            }
            count++;
            if (s == supBook) {
                return Integer.toString(count);
            }
        }
        // This is reached for a book not counted above, such as an internal or add-in entry; its
        // file name is written instead.
        return super.getBookName(supBook);
    }
}
