/*
 * Holds a 16-bit border descriptor split into line width, spacing and shadow fields. setData
 * decodes them from a Struct, and clone copies all three through the getters and setters into a
 * new instance.
 */
package com.tf.write.filter.doc.structure;

import com.tf.write.filter.doc.Util;
import com.tf.write.model.struct.Struct;

/**
 * sprmXXXBrc10Xxx
 */
public class BRC10 {

    private short _dxpLine1Width;
    private short _dxpSpace;
    private short _fShadow;

    /**
     * Bits 6-8 give the width (0-7), bits 9-13 the spacing (0-31) and bit 14 the shadow flag;
     * 0x4A40 gives 1, 5 and 1. The short cast can make temp negative, but no mask reaches bit 15,
     * so results stay non-negative.
     */
    public void setData(Struct data, int start) {
        short temp = (short)data.getUINT16At(start);
        _dxpLine1Width = (short)((temp & 0x01c0) >> 6);
        _dxpSpace = (short)((temp & 0x3e00) >> 9);
        _fShadow = (short)((temp & 0x4000) >> 14);

    }

    /**
     * Returns if border is shadow.
     * @return boolean
     */
    public boolean isShadow() {
        return Util.isONOrOFF(_fShadow);
    }
    
    public double get_sz() {
        // Fixed value, the same whatever setData decoded.
        return 0.25; 
    }
    
    public short get_dxpLine1Width(){
        return _dxpLine1Width;
    }

    public short get_dxpSpace(){
        return _dxpSpace;
    }
    
    public short get_fShadow() {
        return _fShadow;
    } 
    
    public void set_fShadow(short fShadow) {
        _fShadow = fShadow;
    }

    public void set_dxpLine1Width( short dxpLine1Width ) {
        _dxpLine1Width = dxpLine1Width;
    }

    public void set_dxpSpace( short dxpSpace ) {
        _dxpSpace = dxpSpace;
    }

    @Override
    public BRC10 clone(){
        BRC10 brc10 = new BRC10();
        brc10.set_dxpLine1Width(this.get_dxpLine1Width());
        brc10.set_dxpSpace(this.get_dxpSpace());
        brc10.set_fShadow(this.get_fShadow());
        return brc10;
    }

}
