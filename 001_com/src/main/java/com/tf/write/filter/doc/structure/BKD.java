package com.tf.write.filter.doc.structure;

import com.tf.write.model.struct.Struct;

/**
 * The BKD data structure specifies the information that corresponds to a break.
 */
public class BKD {
    /// int16 dcpDepend, depend->break
    /// dcpDepend shows containing position number
    private short _dcpDepend;
    /// If text does not fit in frame, dcpDepend as new frame's text start position.
    private short _ipgd;

    /// if break is table break fTableBreak is 1 otherwise 0
    private byte _fTableBreak;
    private byte _fColumnBreak;
    private byte _fMarked;
    private byte _fUnk;
    private byte _fTextOverflow;
    private short _icol;

    private short _itxbxs;
    
    
    /**
     * If break is table break, in case of all cell is empty, dcpDepend is larger than 1.
     * In case of all text is in frame break is column break and ipgd contains frame index.
     * if break is frame break and fTextOverflow == 0 dcp shows dummy character position,
     * otherwise shows text start position of next frame.
     */
    public void setData(Struct data, int start) {
        int pos = start;
        
        _ipgd = (short)data.getINT16At(pos);
        pos = pos+2;
        
        _itxbxs = (short)data.getINT16At(pos);
        pos = pos+2;
        
        _dcpDepend = (short)data.getINT16At(pos);
        pos = pos+2;
        
        int temp = data.getUINT16At(pos);
        // The low byte gives the column index, 0 to 255.
        _icol = (short)(temp & 0xff);
        
        _fTableBreak = (byte)((temp & 0x100) >> 8);
        _fColumnBreak = (byte)((temp & 0x200) >> 9);
        _fMarked = (byte)((temp & 0x400) >> 10);
        _fUnk = (byte)((temp & 0x800) >> 11);
        // Bits 13 to 15 of the flag word are not read.
        _fTextOverflow = (byte)((temp & 0x1000) >> 12);
    }
}
