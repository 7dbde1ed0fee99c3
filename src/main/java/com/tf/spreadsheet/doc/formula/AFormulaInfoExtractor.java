package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.CVSupBook;
import com.tf.spreadsheet.doc.CVXTI;
import com.tf.spreadsheet.doc.format.FormulaSymbols;

/**
 * Gives information taken from the token bytes of a formula of a book.
 */
public class AFormulaInfoExtractor {

    /**
     * Whether a formula refers to another book: one of its 3D references, 3D reference errors or
     * external names goes through an XTI whose supporting book is an external book.
     *
     * @param book the book the formula belongs to
     * @param formula the formula token bytes (token length in the first two bytes)
     * @return true if the formula refers to an external book
     */
    public static boolean isExternBookRef(ABook book, byte[] formula) {
        ExternBookFinder finder = new ExternBookFinder(book);
        // Unparsing walks every token; each XTI of the formula is written through the finder.
        new CVFormulaUnparser(book, finder, new FormulaSymbols(), false)
                .unparse((byte) 0, formula, book.getActiveSheetIndex(), 0, 0);
        return finder.externBookRef;
    }

    /**
     * An XTI unparser that notes whether an XTI it writes points to an external book.
     */
    private static final class ExternBookFinder extends XTIUnparser {

        private final ABook book;
        boolean externBookRef = false;

        ExternBookFinder(ABook book) {
            super(book);
            this.book = book;
        }

        @Override
        public String unparse(int xti) {
            CVXTI entry = (CVXTI) book.m_xtiMgr.get(xti);
            CVSupBook supBook = (CVSupBook) book.m_SupBookMgr.get(entry.getIndexSupBook());
            if (supBook.isExternBookRef()) {
                externBookRef = true;
            }
            return super.unparse(xti);
        }
    }
}
