/*
 * Decodes one 18-byte record from a Struct: setDate reads a DTTM date, a 16-bit flag word, two
 * signed 32-bit integers and a 32-bit flag word, and splits each flag word into single fields.
 * get_Date and toString only read what setDate stored, so setDate must run first.
 */
package com.tf.write.filter.doc.structure;

import com.tf.write.filter.xmlmodel.w.HDate;
import com.tf.write.model.struct.Struct;

/**
 * ATRDPost10
 */
public class ATRDPost10 {
    /// DTTM dttm;
    private DTTM dttm = null;
    
    /// bit
    /// BYTE fResolved: 1;
    /// BYTE unused: 1;
    private byte fResolved;
    private short unused;
    
    /// int32_t cDepth;
    private int cDepth;
    
    /// int32_t diatrdParent;
    private int diatrdParent;
    
    /// bit
    /// BYTE fOWSDiscussionItem: 1;
    /// BYTE fInkAtn: 1;
    /// int32_t unused2: 30;
    private byte fOWSDiscussionItem;
    private byte fInkAtn;
    private int unused2;
    
    public ATRDPost10() {
    }
    
    /**
     * Offsets from start: DTTM at 0 (the code advances 4 bytes past it), first flag word at 4,
     * cDepth at 6, diatrdParent at 10, second flag word at 14.
     */
    public void setDate(Struct data, int start) {
        int offset = 0;
        
        dttm = new DTTM();
        dttm.setData(data, start);
        offset += 4;
        
        int temp = data.getUINT16At(start + offset);
        // Only bits 0 and 1 are kept: a word of 0x0003 gives fResolved 1 and unused 1.
        fResolved = (byte)(temp & 0x1);
        unused = (short)((temp & 0x2) >> 1);
        offset += 2;
        
        cDepth = (int)data.getINT32At(start + offset);
        offset += 4;
        
        diatrdParent = (int)data.getINT32At(start + offset);
        offset += 4;
        
        temp = (int)data.getUINT32At(start + offset);
        fOWSDiscussionItem = (byte)(temp & 0x1);
        fInkAtn = (byte)((temp & 0x2) >> 1);
        // Only bits 2 to 15 reach unused2: a word of 0x0000000D gives fOWSDiscussionItem 1,
        // fInkAtn 0 and unused2 3.
        unused2 = (temp & 0xfffc) >> 2;
    }
    
    @Override
    public String toString(){
        StringBuffer buf = new StringBuffer();
        
        buf.append("ATRDPost10");
        // dttm is created only in setDate.
        buf.append("\n dttm: "+ dttm.getHDate().toString());
        buf.append("\n fResolved: "+fResolved);    
        buf.append("\n unused: "+unused);
        buf.append("\n cDepth: "+cDepth);
        buf.append("\n diatrdParent: "+diatrdParent);
        buf.append("\n fOWSDiscussionItem: "+fOWSDiscussionItem);
        buf.append("\n fInkAtn: "+fInkAtn);
        buf.append("\n unused2: "+unused2);
        
        return buf.toString();
    }
    
    /** Returns the date held by the DTTM, or null if none was read. */
    public HDate get_Date(){
        return (dttm != null ? dttm.getHDate(): null);
    }
    
}
