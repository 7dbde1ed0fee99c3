/*
 * Stores a string with an option word and formatting runs; only the text can change after
 * construction, through setText. The three constructors chain, so a shorter constructor leaves
 * grbit 0 and runs null.
 */
package com.tf.spreadsheet.doc;

import com.tf.spreadsheet.doc.text.Strun;
import com.tf.spreadsheet.doc.util.CcObj;

public class CVUnicodeString extends CcObj {
    String m_strText;

    private short m_sGrbit;
    private Strun[] m_ayRuns;
    
    /**
     * UnicodeString Constructor
     * @param strText
     */
    public CVUnicodeString(String strText) {
        m_strText = strText;
    }

    /**
     * UnicodeString Constructor
     * @param strText
     */
    public CVUnicodeString(String strText, Strun[] ayRuns) {
        this(strText);
        m_ayRuns = ayRuns;
    }

    public CVUnicodeString(String strText, short grbit, Strun[] ayRuns) {
        this(strText, ayRuns);
        m_sGrbit = grbit;
    }

    public final short getGrbit() {
        return m_sGrbit;
    }

    public final String getText() {
        return m_strText;
    }
    
    public final void setText(String strText) {
        this.m_strText = strText;
    }
    
    public final Strun[] getStruns() {
        return m_ayRuns;
    }

    @Override
    public boolean equals(Object obj) {
        CVUnicodeString ustr1 = this;
        // The argument is cast to CVUnicodeString; equality needs the same text (two nulls count
        // as equal), the same grbit, and runs that are both null or equal element by element.
        CVUnicodeString ustr2 = (CVUnicodeString) obj;

        boolean bText = (ustr1.m_strText==null && ustr2.m_strText==null)
                        || (ustr1.m_strText!=null && ustr1.m_strText.equals(ustr2.m_strText));
        boolean bGbit = (ustr1.m_sGrbit==ustr2.m_sGrbit);
        boolean bRuns = true;

        Strun[] sts1 = ustr1.m_ayRuns;
        Strun[] sts2 = ustr2.m_ayRuns;
        if(sts1!=null && sts2!=null && sts1.length==sts2.length) {
            bRuns = true;
            // The loop keeps going after a mismatch, but any single mismatch leaves bRuns false.
            for(int i=0; i<sts1.length; i++) {
                if(!sts1[i].equals(sts2[i])) {
                    bRuns = false;
                }
            }
        } else if(sts1==null && sts2==null) {
            bRuns = true;
        } else {
            bRuns = false;
        }

        if(!bText || !bGbit || !bRuns) {
            return false;
        }

        return true;
    }

    @Override
    public final Object clone() {
        // The copy shares the runs array with the original.
        return new CVUnicodeString(m_strText, m_sGrbit, m_ayRuns);
    }

    /**
     * Test Routine
     **/
    @Override
    public String toString() {
        // Lists each run as [start, font index] after the text; a null text prints as "null".
        String strUnicode = m_strText + " >> ";
        
        if (m_ayRuns != null) {
            for (int i=0; i<m_ayRuns.length; i++) {
                strUnicode += "[" + m_ayRuns[i].m_sRunStart + ", " + m_ayRuns[i].m_sFontIndex + "]  ";
            }
        }

        return strUnicode;
    }

}
