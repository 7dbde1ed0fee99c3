package com.tf.spreadsheet.doc.formula;

import java.util.HashMap;
import java.util.Map;

import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.CVSupBook;
import com.tf.spreadsheet.doc.CVXTI;

/**
 * Loads the other books that the 3D references and names of a token tree point at, keeping each
 * loaded book until {@link #clear()}.
 */
public class PtgNodeExternSheetLoader {

    private final ABook book;
    private final Map<Integer, ABook> books = new HashMap<Integer, ABook>();

    public PtgNodeExternSheetLoader(ABook book) {
        this.book = book;
    }

    /** Loads the books the tree refers to. */
    public void load(RootPtgNode root) {
        if (root != null) {
            load((PtgNode) root);
        }
    }

    private void load(PtgNode node) {
        int xti = -1;
        if (node instanceof RefPtgNode && ((RefPtgNode) node).getRange() instanceof com.tf.spreadsheet.doc.CVRange3D) {
            xti = ((com.tf.spreadsheet.doc.CVRange3D) ((RefPtgNode) node).getRange()).getXtiIndex();
        } else if (node instanceof NameXPtgNode) {
            xti = ((NameXPtgNode) node).xti;
        } else if (node instanceof RefErr3dPtgNode) {
            xti = ((RefErr3dPtgNode) node).xti;
        }
        if (xti >= 0 && xti < book.m_xtiMgr.size() && book.m_xtiMgr.isExternalSupbook(xti)) {
            getBook(((CVXTI) book.m_xtiMgr.get(xti)).getIndexSupBook());
        }
        for (int i = 0; i < node.getChildCount(); i++) {
            load(node.getChild(i));
        }
    }

    /**
     * @param supBookIndex the index of a supporting book
     * @return the book it stands for (this book for the internal one), loading it if needed; null
     *         when it can not be loaded
     */
    public ABook getBook(int supBookIndex) {
        Integer key = Integer.valueOf(supBookIndex);
        if (books.containsKey(key)) {
            return books.get(key);
        }
        CVSupBook supBook = (CVSupBook) book.m_SupBookMgr.get(supBookIndex);
        ABook result;
        if (supBook == null || supBook.isAddInFunction()) {
            result = null;
        } else if (supBook.isInternalReference()) {
            result = book;
        } else {
            result = book.m_SupBookMgr.loadExternBook(supBook, supBookIndex, false);
        }
        books.put(key, result);
        return result;
    }

    public void clear() {
        books.clear();
    }
}
