package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.CVSupBook;
import com.tf.spreadsheet.doc.CVXTI;

/**
 * Carries references of another book (the extern book) over to this book: an XTI index of the
 * extern book is turned into the XTI index of the same sheets in this book.
 */
public class CVExternBookContext {

    private final ABook externBook;
    private final ABook book;

    public CVExternBookContext(ABook externBook, ABook book) {
        this.externBook = externBook;
        this.book = book;
    }

    public final ABook getExternBook() {
        return externBook;
    }

    public final ABook getBook() {
        return book;
    }

    public int handleXti(short xti) {
        return handleXti((int) xti);
    }

    /**
     * @param externXti an XTI index of the extern book
     * @return the XTI index in this book of the same sheets (-1 when the extern book is not one of
     *         this book's supporting books)
     */
    public int handleXti(int externXti) {
        // externXti must name an entry of the extern book's XTI table.
        CVXTI xti = (CVXTI) externBook.m_xtiMgr.get(externXti);
        CVSupBook externSupBook = (CVSupBook) externBook.m_SupBookMgr.get(xti.getIndexSupBook());
        // The XTI names the extern book's own sheets, so this book needs the supporting book that
        // loads the extern book.
        if (externSupBook.isInternalReference()) {
            // sheets of the extern book itself
            int supBookIndex = findSupBookOf(externBook);
            if (supBookIndex < 0) {
                return -1;
            }
            CVSupBook supBook = (CVSupBook) book.m_SupBookMgr.get(supBookIndex);
            int first = tabIndex(supBook, xti.getIndexTabFirst());
            int last = tabIndex(supBook, xti.getIndexTabLast());
            return book.m_xtiMgr.getIndexOf(new CVXTI(supBookIndex, first, last));
        }
        // sheets of a third book, or of this book, named from the extern book
        ABook target = externBook.m_SupBookMgr.loadExternBook(externSupBook, xti.getIndexSupBook(), true);
        // The third book is this book itself, so the extern tabs are matched to this book's sheets
        // by name.
        if (target == book) {
            return book.m_xtiMgr.getIndexOfInternal(sheetIndex(externSupBook, xti.getIndexTabFirst()),
                    sheetIndex(externSupBook, xti.getIndexTabLast()));
        }
        int supBookIndex = target == null ? -1 : findSupBookOf(target);
        if (supBookIndex < 0) {
            return -1;
        }
        CVSupBook supBook = (CVSupBook) book.m_SupBookMgr.get(supBookIndex);
        int first = tabIndex(supBook, externSupBook, target, xti.getIndexTabFirst());
        int last = tabIndex(supBook, externSupBook, target, xti.getIndexTabLast());
        return book.m_xtiMgr.getIndexOf(new CVXTI(supBookIndex, first, last));
    }

    /** @return the tab of the supporting book that has the name of the extern supporting book's tab */
    private int tabIndex(CVSupBook supBook, CVSupBook externSupBook, ABook target, int externTab) {
        for (int i = 0; i < target.getSheetCount(); i++) {
            String name = target.getSheet(i).getName();
            if (externSupBook.getTabIndex(name) == externTab) {
                int tab = supBook.getTabIndex(name);
                // A tab name missing from the supporting book is added to it, so this call can
                // change the supporting book.
                return tab < 0 ? supBook.addTabName(name) : tab;
            }
        }
        // When no sheet name matches, the extern tab index is kept unchanged.
        return externTab;
    }

    /** @return the sheet of this book that has the name of the extern supporting book's tab */
    private int sheetIndex(CVSupBook externSupBook, int externTab) {
        for (int i = 0; i < book.getSheetCount(); i++) {
            if (externSupBook.getTabIndex(book.getSheet(i).getName()) == externTab) {
                return i;
            }
        }
        // With no matching name, the extern tab index stands as the sheet index.
        return externTab;
    }

    /** @return the index in this book of the supporting book of the loaded book, or -1 */
    private int findSupBookOf(ABook other) {
        for (int i = 0; i < book.m_SupBookMgr.size(); i++) {
            CVSupBook supBook = (CVSupBook) book.m_SupBookMgr.get(i);
            // Internal and add-in entries are skipped, and so are null entries.
            if (supBook == null || supBook.isInternalReference() || supBook.isAddInFunction()) {
                continue;
            }
            if (book.m_SupBookMgr.loadExternBook(supBook, i, true) == other) {
                return i;
            }
        }
        return -1;
    }

    /** @return the tab of the supporting book that has the extern book's sheet's name */
    private int tabIndex(CVSupBook supBook, int externSheet) {
        // An index outside the extern book's sheets, such as -1, is passed through unchanged.
        if (externSheet < 0 || externSheet >= externBook.getSheetCount()) {
            return externSheet;
        }
        String name = externBook.getSheet(externSheet).getName();
        int tab = supBook.getTabIndex(name);
        return tab < 0 ? supBook.addTabName(name) : tab;
    }
}
