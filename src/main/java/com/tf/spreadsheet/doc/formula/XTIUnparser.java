package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.CVSupBook;
import com.tf.spreadsheet.doc.CVXTI;

/**
 * Writes the sheet part of a 3D reference or of a name for an XTI index (without the closing '!'):
 * "Sheet1", "'My sheet'", "Sheet1:Sheet3", "[Book.xls]Sheet1".
 */
public class XTIUnparser {

    protected final ABook book;

    /** The XTI index of the name being written, for a sheet-level name. */
    private int nameXtiIndex = -1;

    /** True while a book-level name is written. */
    private boolean globalName = true;

    public XTIUnparser(ABook book) {
        this.book = book;
    }

    public final int getNameXtiIndex() {
        return nameXtiIndex;
    }

    public final void setNameXtiIndex(int nameXtiIndex) {
        this.nameXtiIndex = nameXtiIndex;
    }

    public final boolean isGlobalName() {
        return globalName;
    }

    public final void setGlobalName(boolean globalName) {
        this.globalName = globalName;
    }

    public String unparse(short xti) {
        return unparse((int) xti);
    }

    /**
     * The entry's supporting book decides the form: this book gives sheet names only, while
     * another book gives its file name or link number in brackets.
     */
    public String unparse(int xti) {
        CVXTI entry = (CVXTI) book.m_xtiMgr.get(xti);
        CVSupBook supBook = (CVSupBook) book.m_SupBookMgr.get(entry.getIndexSupBook());
        int first = entry.getIndexTabFirst();
        int last = entry.getIndexTabLast();

        if (supBook.isInternalReference()) {
            if (first == 0xFFFE || first < 0) {
                // a name of this book: a sheet-level name shows its sheet
                if (!globalName && nameXtiIndex >= 0 && nameXtiIndex != xti) {
                    // The nameXtiIndex != xti test stops the recursion, so this goes at most one
                    // call deep.
                    return unparse(nameXtiIndex);
                }
                return "";
            }
            String name = book.getSheet(first).getName();
            // The last >= 0 test keeps a single sheet when last is negative. A range comes out as
            // "Sheet1:Sheet3" and is quoted as one part, so "My sheet:Sheet3" becomes "'My
            // sheet:Sheet3'".
            if (last != first && last >= 0) {
                name = name + ":" + book.getSheet(last).getName();
            }
            return quote(name);
        }

        String file = getBookName(supBook);
        if (first == 0xFFFE || first < 0) {
            // A reference to the book alone writes a link number in brackets, such as "[1]". A
            // file name is quoted only if needed.
            return isLinkNumber(file) ? "[" + file + "]" : quote(file);
        }
        String sheets = supBook.getTabName(first);
        if (last != first && last >= 0) {
            sheets = sheets + ":" + supBook.getTabName(last);
        }
        // The book and sheets are quoted together, so "[Book 1.xls]Sheet1" becomes "'[Book
        // 1.xls]Sheet1'".
        return quote("[" + file + "]" + sheets);
    }

    /** @return the file name (without folders) of another book */
    protected String getBookName(CVSupBook supBook) {
        String path = getFilePath(supBook);
        // Both separators count, so "C:\docs/a\b.xls" gives "b.xls".
        int slash = Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
        return slash >= 0 ? path.substring(slash + 1) : path;
    }

    /**
     * @param supBookIndex the index of a supporting book
     * @return the path of the book's file, or "" for this book
     */
    public String getFilePath(int supBookIndex) {
        return getFilePath((CVSupBook) book.m_SupBookMgr.get(supBookIndex));
    }

    private static String getFilePath(CVSupBook supBook) {
        if (supBook == null || supBook.getEncodedFileName() == null) {
            return "";
        }
        return supBook.getEncodedFileName().getText();
    }

    /** @return true if the book part is a link number rather than a file name */
    private static boolean isLinkNumber(String s) {
        // An empty text is not a link number.
        if (s.length() == 0) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isDigit(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** Quotes a sheet part that holds characters other than letters, digits, '_' and '.'. */
    protected static String quote(String s) {
        // A leading digit forces quotes, so "2020" becomes "'2020'". An empty text gives "''".
        // Apostrophes are doubled, so "Bob's" becomes "'Bob''s'".
        boolean plain = s.length() > 0 && !Character.isDigit(s.charAt(0));
        for (int i = 0; i < s.length() && plain; i++) {
            char c = s.charAt(i);
            // The characters ':', '[' and ']' stay plain, so ranges and bracketed books are not
            // quoted for them alone.
            if (!Character.isLetterOrDigit(c) && c != '_' && c != '.' && c != ':' && c != '[' && c != ']') {
                plain = false;
            }
        }
        return plain ? s : "'" + s.replace("'", "''") + "'";
    }
}
