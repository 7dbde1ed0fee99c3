/*
 * Records one reference entry: a supbook index and the first and last tab it spans. The
 * constructor turns 65535 into -1 for either tab, and hasDeletedSheet reports that case.
 */
package com.tf.spreadsheet.doc;

import com.tf.spreadsheet.doc.util.CcObj;

public final class CVXTI extends CcObj {

    /**
     * XTI Constructor
     */
    public CVXTI(int iSupbook, int iTabFirst, int iTabLast) {
        m_nIndexSupBook = iSupbook;
        // Example: new CVXTI(2, 65535, 3) stores first -1 and last 3.
        m_nIndexTabFirst = (iTabFirst == 65535)? -1: iTabFirst;
        m_nIndexTabLast = (iTabLast == 65535)? -1: iTabLast;
    }

    /**
     * A tab index of -1 (stored as 0xFFFF) marks a deleted sheet.
     **/
    public final boolean hasDeletedSheet() {
        // The cast to short makes both -1 and 65535 read as -1, so the check holds whichever form
        // was stored.
        return ((short) m_nIndexTabFirst == -1 || (short) m_nIndexTabLast == -1);
    }

    public final int getIndexSupBook() {
        return m_nIndexSupBook;
    }

    public final int getIndexTabFirst() {
        return m_nIndexTabFirst;
    }

    public final int getIndexTabLast() {
        return m_nIndexTabLast;
    }

    @Override
    public final Object clone() {

        // The values are already converted, and -1 is not 65535, so the copy keeps -1 as it is.
        CVXTI xti = new CVXTI(m_nIndexSupBook, m_nIndexTabFirst, m_nIndexTabLast);

        return xti;

    }

    @Override
    public final String toString() {
        return "[iSUPBOOK, itabFirst, itabLast ] >> " + "[" +m_nIndexSupBook + ", " + m_nIndexTabFirst + ", " + m_nIndexTabLast + "]";
    }
        
    @Override
    public final boolean equals(Object obj) {
        CVXTI xti1 = this;
        CVXTI xti2 = (CVXTI) obj;

        boolean bEqual = (xti2.m_nIndexSupBook==xti1.m_nIndexSupBook) &&
                        (xti2.m_nIndexTabFirst==xti1.m_nIndexTabFirst) &&
                        (xti2.m_nIndexTabLast==xti1.m_nIndexTabLast);

        return bEqual;
    }

    /** iSUPBOOK : index of the supporting book. */
    int m_nIndexSupBook;

    int m_nIndexTabFirst;

    int m_nIndexTabLast;
}
