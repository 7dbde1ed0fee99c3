/*
 * Holds one external name, tied to the CVSupBook given at construction. The constructor sets only
 * the reader and that book. Every other field keeps its default until assigned, and toString
 * prints the flags and the name as a bracketed block.
 */
package com.tf.spreadsheet.filter.biff;

import com.tf.spreadsheet.doc.CVSupBook;

public final class ExternNameRecord extends Record {

	public CVSupBook supBook;
    public boolean m_bBuiltin;
    public boolean m_bWantAdvise;
    public boolean m_bWantPict;
    public boolean m_bOle;
    public boolean m_bOleLink;    
    public byte[] m_bNameFormula;
    public String m_strExternalName;
    
    /**
     * Starts null. toString prints neither this field nor m_bNameFormula.
     */
    public String m_oleId = null;

    public ExternNameRecord(IBiffRecordReader reader, CVSupBook supBook) {
        super(reader);
        this.supBook = supBook;
    }

    /**
     * Each flag appears as true or false on its own indented line. A name never assigned prints as
     * "null".
     */
    public final String toString() {
        StringBuffer buf = new StringBuffer();
        
        buf.append("[EXTERNNAME]\n");
        buf.append("    Builtin = ").append(m_bBuiltin).append('\n');
        buf.append("    WantAdvise = ").append(m_bWantAdvise).append('\n');
        buf.append("    WantPict = ").append(m_bWantPict).append('\n');
        buf.append("    Ole = ").append(m_bOle).append('\n');
        buf.append("    OleLink = ").append(m_bOleLink).append('\n');
        buf.append("    External Name = ").append(m_strExternalName).append('\n');        
        buf.append("[/EXTERNNAME]\n");
        
        return buf.toString();
    }

}
