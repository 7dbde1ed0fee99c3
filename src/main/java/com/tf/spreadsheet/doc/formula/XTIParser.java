package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.CVSupBook;
import com.tf.spreadsheet.doc.CVXTI;

/**
 * Turns the sheet part of a reference ("Sheet1", "'My sheet'", "Sheet1:Sheet3", "[Book.xls]Sheet1",
 * with or without the closing '!') into an XTI index of the book, adding the entry when needed.
 * An unknown sheet or book throws IllegalArgumentException.
 */
public class XTIParser {

    protected final ABook book;

    public XTIParser(ABook book) {
        this.book = book;
    }

    /**
     * @return the XTI index of the sheets named in text
     */
    public int parse(String text) {
        String s = text.trim();
        // The '!' is dropped before unquoting, so "'My sheet'!" also loses its quotes.
        if (s.endsWith("!")) {
            s = s.substring(0, s.length() - 1);
        }
        // A fully quoted text such as "'[Book.xls]Sheet1'" becomes [Book.xls]Sheet1.
        s = unquote(s);

        String bookPart = null;
        if (s.startsWith("[")) {
            // The book part ends at the first ']'.
            int close = s.indexOf(']');
            if (close < 0) {
                throw new IllegalArgumentException(text);
            }
            bookPart = s.substring(1, close);
            s = s.substring(close + 1);
        }

        String first = s;
        String last = s;
        // A ':' inside quotes is not a separator, so "'a:b'" stays one sheet.
        int colon = indexOfSheetSeparator(s);
        if (colon >= 0) {
            // Each side is unquoted on its own, as in "'A b':'C d'".
            first = unquote(s.substring(0, colon));
            last = unquote(s.substring(colon + 1));
        }

        if (bookPart == null) {
            int firstIndex = book.getSheetIndex(first);
            int lastIndex = book.getSheetIndex(last);
            if (firstIndex < 0 || lastIndex < 0) {
                throw new IllegalArgumentException(text);
            }
            // The order is normalised, so "Sheet3:Sheet1" gives the same entry as "Sheet1:Sheet3".
            return book.m_xtiMgr.getIndexOfInternal(Math.min(firstIndex, lastIndex), Math.max(firstIndex, lastIndex));
        }

        int supBookIndex = findSupBook(bookPart);
        if (supBookIndex < 0) {
            throw new IllegalArgumentException(text);
        }
        CVSupBook supBook = (CVSupBook) book.m_SupBookMgr.get(supBookIndex);
        int firstTab;
        int lastTab;
        if (first.length() == 0) {
            // the book itself, as names of another book are written
            firstTab = lastTab = 0xFFFE;
        } else {
            firstTab = supBook.getTabIndex(first);
            lastTab = supBook.getTabIndex(last);
            // Sheet names the supporting book lacks are added to it rather than rejected.
            if (firstTab < 0) {
                firstTab = supBook.addTabName(first);
            }
            if (lastTab < 0) {
                lastTab = supBook.addTabName(last);
            }
        }
        return book.m_xtiMgr.getIndexOf(new CVXTI(supBookIndex, firstTab, lastTab));
    }

    /**
     * @param bookPart the text between the brackets
     * @return the index of the supporting book it names, or -1
     */
    protected int findSupBook(String bookPart) {
        for (int i = 0; i < book.m_SupBookMgr.size(); i++) {
            CVSupBook supBook = (CVSupBook) book.m_SupBookMgr.get(i);
            // Internal references and books without a file name are never matched.
            if (supBook == null || supBook.isInternalReference() || supBook.getEncodedFileName() == null) {
                continue;
            }
            String path = supBook.getEncodedFileName().getText();
            // Matches the whole path ignoring case, or any path ending in the text,
            // case-sensitively. For example, a path ending in "Book.xls" matches "Book.xls". The
            // first match wins.
            if (path.equalsIgnoreCase(bookPart) || path.endsWith(bookPart)) {
                return i;
            }
        }
        return -1;
    }

    /** @return the position of the ':' between two sheet names, outside quotes, or -1 */
    private static int indexOfSheetSeparator(String s) {
        boolean quoted = false;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\'') {
                // A doubled quote inside a quoted name toggles twice and leaves the state
                // unchanged.
                quoted = !quoted;
            } else if (c == ':' && !quoted) {
                return i;
            }
        }
        return -1;
    }

    /** Removes the quotes around a sheet name and undoubles the quotes in it. */
    protected static String unquote(String s) {
        if (s.length() >= 2 && s.charAt(0) == '\'' && s.charAt(s.length() - 1) == '\'') {
            // For example, "'It''s'" becomes It's.
            return s.substring(1, s.length() - 1).replace("''", "'");
        }
        return s;
    }
}
