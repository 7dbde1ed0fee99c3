/*
 * Holds one font's size, family, charset and name, along with its index and a map from integers to
 * CellFont shared with the caller. toString puts the index in the opening tag.
 */
package com.tf.spreadsheet.filter.biff;

import com.tf.spreadsheet.doc.format.CellFont;

import java.util.HashMap;

public final class FontRecord extends Record 
{
    public int m_nSize;
    public int m_nFamily;
    public int m_nCharset;
    public String m_strName;
    
    public int m_nIndex;
    
    public HashMap<Integer, CellFont> map;

    public FontRecord(IBiffRecordReader reader, HashMap<Integer, CellFont> map, int index) {
        super(reader);
        this.map = map;
        this.m_nIndex = index;
    }

    public final String toString() {
        StringBuffer buf = new StringBuffer();

        // For index 3 the block opens with "[3 FONT]" and closes with the plain "[/FONT]".
        buf.append("[" + m_nIndex + " FONT]\n");
        buf.append("    Name = ").append(m_strName).append('\n');
        buf.append("    Size = ").append(m_nSize).append('\n');
        buf.append("    Family = ").append(m_nFamily).append('\n');
        buf.append("    Charset = ").append(m_nCharset).append('\n');
        buf.append("[/FONT]\n");

        return buf.toString();
    }
}
