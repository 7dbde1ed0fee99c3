package com.tf.spreadsheet.filter.biff;

/**
 * NAME record
 */
public final class NameRecord extends Record {

    public NameRecord(IBiffRecordReader reader) {
        super(reader);
    }

    /** buffer of binary data NameText + FormulaText + comment_text */
    public  byte[] bufs;
    /** the position index next name record */
    public  int eofPlus;
    /** the length of NAME record */
    public  int length;
    
    /** Option flags */
    public  int m_nGrbit;
    
    /** Keyboard shortcut */
    public  int m_nChKey = 0;
    
    /** Length of name shorter than 0xFF */
    public  int m_nCch = 0;
    
    /** Definition binary data shorter than 0xFFFF */
    public  int m_nCce = 0;
    
    /** One-based index to an EXTERNSHEET record */
    public  int m_nIxals = 0;
    
    /** Iff = 0: global scope record, Iff>0:one-based index to an EXTERNSHEET record */
    public  int m_nItab = 0;
    
    /** Length of custom menu shorter than 0xFF */
    public  int m_nCchCustMenu = 0;
    
    /** Length of description text shorter than 0xFF */
    public  int m_nCchDescription = 0;
    
    /** Length of help topic text shorter than 0xFF */
    public  int m_nCchHelptopic = 0;
    
    /** Length of status bar text shorter than 0xFF */
    public  int m_nCchStatustext = 0;
    
    /** Name Text */
    public  String m_strNameText;
    
    /** Name Formula Text */
    public  byte[] m_bNameFormula;
    
    /** Length of record */
    public int recordLength;
    
    public final String toString() {
        final StringBuffer buff = new StringBuffer();
        buff.append("[NAME]\n");

        buff.append("    Name = ").append(m_strNameText).append('\n');
        buff.append("    grbit = ").append(m_nGrbit).append('\n');
        buff.append("    chKey = ").append(m_nChKey).append('\n');
        buff.append("    cch = ").append(m_nCch).append('\n');
        buff.append("    cce = ").append(m_nCce).append('\n');
        buff.append("    ixals = ").append(m_nIxals).append('\n');
        buff.append("    itab = ").append(m_nItab).append('\n');
        buff.append("    cchCustMenu = ").append(m_nCchCustMenu).append('\n');
        buff.append("    cchDescription = ").append(m_nCchDescription).append('\n');
        buff.append("    cchHelptopic = ").append(m_nCchHelptopic).append('\n');
        buff.append("    cchStatustext = ").append(m_nCchStatustext).append('\n');
        buff.append("    rgch = ").append(m_strNameText).append('\n');
        // This appends the array's identity string, not its bytes.
        buff.append("    rgce = ").append(m_bNameFormula).append('\n');

        buff.append("[/NAME]\n");
        return buff.toString();
    }
}
