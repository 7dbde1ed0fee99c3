package com.tf.write.filter.doc.structure;

import com.tf.write.filter.JDebug;
import com.tf.write.filter.doc.Util;
import com.tf.write.model.struct.Struct;

/**
 * The BKF data structure specifies the information that corresponds to a break.
 * Break is page break, column break and so on.
 */
public class BKF {
    private int _ibkl;
    private byte _itcFirst;
    private byte _fPub;
    private byte _itcLim;
    private byte _fCol;

    
    /**
     * Reads a signed 16-bit ibkl followed by a 16-bit word that holds two 7-bit indexes, each with
     * a flag bit above it.
     */
    public void setData(Struct data, int start) {
        int pos = start;
        
        _ibkl = data.getINT16At(pos);
        pos = pos + 2;
        
        int temp = data.getUINT16At(pos);
        _itcFirst = (byte)(temp & 0x007f);
        _fPub = (byte)((temp & 0x80) >> 7);
        // For example, the word 0x0502 gives itcFirst 2 and itcLim 5, so get_col_last returns 4.
        _itcLim = (byte)((temp & 0x7f00) >> 8);
        _fCol = (byte)((temp & 0x8000) >> 15);
    }

    /**
     * Returns if fCol is on, this break is column break.
     * Otherwise row break.
     */
    public boolean isCol() {
        return Util.isONOrOFF(_fCol);
    }
    /**
     * Returns if this break is column break, column index.
     * if this break is row break, first row index of the same position.
     */
    public int get_col_first() {
        return _itcFirst;
    }
    
    /**
     * Returns if this break is column break, last column index.
     * if this break is row break, lastval - 1 is last row index of the same position.
     */
    public int get_col_last() {
        // itcLim is an exclusive limit, so an itcLim of 0 gives -1.
        return _itcLim - 1;
    }

    /**
     * If multiple BKF data is for layout closure, first index of BKL data.
     * If only one is, index of located BKL data.
     */
    public boolean isEqualIndexBKL(int iBKL) {
        return _ibkl == iBKL;
    }
    
    /**
     * index of BKL data
     */
    public int get_ibkl()
    {
        return _ibkl;
    }
    
    public void dump(int index){
        if(JDebug.DUMP){
            JDebug.dump_println(0, "BKF: "+ index) ;
            JDebug.dump_println(1, "ibkl: "+_ibkl);
            JDebug.dump_println(1, "itcFirst: "+_itcFirst);
            JDebug.dump_println(1, "fPub: "+_fPub);
            JDebug.dump_println(1, "itcLim: "+_itcLim);
            JDebug.dump_println(1, "fCol: "+_fCol);
        }
    }
}
