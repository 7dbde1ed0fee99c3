package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVSupBook;
import com.tf.spreadsheet.doc.CVXTI;

import java.util.HashMap;
import java.util.Map;

/**
 * This class is used to load external sheet data.
 */
public class ExternSheetLoader {

    /** book which will be loaded data to **/
    protected ABook book;
    
    /** loaded external books by supbook index **/
    protected Map<Integer, ABook> loadedBook;

    /**
     * Constructor
     * 
     * @param book
     */
    public ExternSheetLoader(ABook book) {
        // External books are cached per supbook index for the life of this loader, until clear()
        // is called.
        this.book = book;
        loadedBook = new HashMap<Integer, ABook>();
    }

    /**
     * Load external sheet data
     * 
     * @param xtiIndex
     * @param dataRange
     */
    public final void load(int xtiIndex, CVRange dataRange) {
        // Internal references are ignored, and so are supbooks that do not refer to an external
        // book.
        if (book.m_xtiMgr.isExternalSupbook(xtiIndex)) {
            CVXTI xti = (CVXTI)book.m_xtiMgr.get(xtiIndex);
            CVSupBook supbook = (CVSupBook)book.m_SupBookMgr.get(xti.getIndexSupBook());
            if (supbook.isExternBookRef()) {
                ABook externalBook = loadedBook.get(xti.getIndexSupBook());
                // Each external book is loaded once, and later calls reuse the cached instance.
                if (externalBook == null) {
                    externalBook = book.m_SupBookMgr.loadExternBook(supbook, xti.getIndexSupBook(), false);
                    loadedBook.put(xti.getIndexSupBook(), externalBook);
                }
                // The sheet data is loaded on every call, even when the book itself came from the
                // cache.
                book.m_SupBookMgr.loadExternalSheet(supbook, externalBook, xti.getIndexTabFirst(),
                        xti.getIndexTabLast(), dataRange);
            }
        }
    }

    /**
     * Load external book without loading its sheet data
     * 
     * @param xtiIndex
     */
    public final void load(int xtiIndex) {
        if (book.m_xtiMgr.isExternalSupbook(xtiIndex)) {
            CVXTI xti = (CVXTI)book.m_xtiMgr.get(xtiIndex);
            CVSupBook supbook = (CVSupBook)book.m_SupBookMgr.get(xti.getIndexSupBook());
            // This is the same caching rule as the two-argument load, but sheet data is never
            // read.
            if (supbook.isExternBookRef() && loadedBook.get(xti.getIndexSupBook()) == null) {
                ABook externalBook = book.m_SupBookMgr.loadExternBook(supbook, xti.getIndexSupBook(), false);
                loadedBook.put(xti.getIndexSupBook(), externalBook);
            }
        }
    }

    /**
     * get external loaded book
     * 
     * @param externIndex
     */
    public final ABook getBook(int externIndex) {
        // The key is a supbook index, not an XTI index. The result is null if that book was never
        // loaded.
        return loadedBook.get(externIndex);
    }

    /**
     * clear book resource
     */
    public final void clear() {
        // Only forgets the cached books. Later loads read them again.
        loadedBook.clear();
    }
}
