/*
 * Holds one fixed-layout record of byte values, bit flags packed into shared bytes, 16-bit values
 * and a 32-entry character array. It is filled either by copying another instance field by field
 * or by decoding bytes from a Struct at a given offset.
 */
package com.tf.write.filter.doc.structure;

import com.tf.write.model.struct.Struct;

/**
 * ANLD 구조체
 */
class ANLD 
{
    /**
     * The trailing numbers give each value's size in bytes in the record; the flags from fPrev
     * through fStrike and the kul/ico pair share bytes instead of taking one each.
     */
    int nfc; //1
    int cxchTextBefore; //1
    int cxchTextAfter; //1
    int jc; //1
    int fPrev; //1
    int fHang; //1
    int fSetBold; //1
    int fSetItalic; //1
    int fSetSmallCaps; //1
    int fSetCaps; //1
    int fSetStrike; //1
    int fSetKul; //1
    int fPrevSpace; //1
    int fBold; //1
    int fItalic; //1
    int fSmallCaps; //1
    int fCaps; //1
    int fStrike; //1
    int kul; //1
    int ico; //1
    int ftc; //2
    int hps; //2
    int iStartAt; //2
    int dxaIndent; //2
    int dxaSpace; //2
    int fNumber1; //1
    int fNumberAcross; //1
    int fRestartHdn; //1
    int fSpareX; //1
    /**
     * The 32 16-bit entries take 64 bytes, so one decoded record spans 84 bytes: 6 bytes for the
     * counts and flag bytes, 10 for the five 16-bit values, 4 single bytes, then the array.
     */
    int[] rgxch = new int[32]; //64

    public ANLD() {}

    /** copy the data from an other list */
    void setData(ANLD anld)
    {
        nfc = anld.nfc;
        cxchTextBefore = anld.cxchTextBefore;
        cxchTextAfter = anld.cxchTextAfter;
        jc = anld.jc;
        fPrev = anld.fPrev;
        fHang = anld.fHang;
        fSetBold = anld.fSetBold;
        fSetItalic = anld.fSetItalic;
        fSetSmallCaps = anld.fSetSmallCaps;
        fSetCaps = anld.fSetCaps;
        fSetStrike = anld.fSetStrike;
        fSetKul = anld.fSetKul;
        fPrevSpace = anld.fPrevSpace;
        fBold = anld.fBold;
        fItalic = anld.fItalic;
        fSmallCaps = anld.fSmallCaps;
        fCaps = anld.fCaps;
        fStrike = anld.fStrike;
        kul = anld.kul;
        ico = anld.ico;
        ftc = anld.ftc;
        hps = anld.hps;
        iStartAt = anld.iStartAt;
        dxaIndent = anld.dxaIndent;
        dxaSpace = anld.dxaSpace;
        fNumber1 = anld.fNumber1;
        fNumberAcross = anld.fNumberAcross;
        fRestartHdn = anld.fRestartHdn;
        fSpareX = anld.fSpareX;
        // Copies the entries one by one into this instance's own array, so the two instances do
        // not share it; the source array needs at least 32 entries.
        for (int i=0; i<32; i++)
            rgxch[i] = anld.rgxch[i];
    }

    /** read the ANLD data */
    void setData(Struct struct, int offset)
    {
        nfc = struct.getUINT8At(offset);
        offset += 1;    
        cxchTextBefore = struct.getUINT8At(offset);
        offset += 1;  
        cxchTextAfter = struct.getUINT8At(offset);
        offset += 1;  
        
        // The low two bits give jc and each higher bit one flag; for example 0x15 gives jc 1,
        // fPrev 1, fHang 0 and fSetBold 1, with the rest 0.
        int i8 = struct.getUINT8At(offset);
        offset += 1;
        jc = (i8 &0x03);
        fPrev = (i8 &0x04)>>2;
        fHang = (i8 &0x08)>>3;
        fSetBold = (i8 &0x10)>>4;
        fSetItalic = (i8 &0x20)>>5;
        fSetSmallCaps = (i8 &0x40)>>6;
        fSetCaps = (i8 &0x80)>>7;
        
        i8 = struct.getUINT8At(offset);
        offset += 1;
        fSetStrike = (i8 &0x01);
        fSetKul = (i8 &0x02)>>1;
        fPrevSpace = (i8 &0x04)>>2;
        fBold = (i8 &0x08)>>3;
        fItalic = (i8 &0x10)>>4;
        fSmallCaps = (i8 &0x20)>>5;
        fCaps = (i8 &0x40)>>6;
        fStrike = (i8 &0x80)>>7;
        
        i8 = struct.getUINT8At(offset);
        offset += 1;
        // The low three bits give kul and the upper five give ico; for example 0x1B gives kul 3
        // and ico 3.
        kul = (i8 &0x07);
        ico = (i8 &0xf8)>>3;

        // ftc is read as a signed 16-bit value, while the four 16-bit values after it are
        // unsigned.
        ftc = struct.getINT16At(offset);
        offset += 2;
        hps = struct.getUINT16At(offset);
        offset += 2;
        iStartAt = struct.getUINT16At(offset);
        offset += 2;
        dxaIndent = struct.getUINT16At(offset);
        offset += 2;
        dxaSpace = struct.getUINT16At(offset);
        offset += 2;
        fNumber1 = struct.getUINT8At(offset);
        offset += 1;
        fNumberAcross = struct.getUINT8At(offset);
        offset += 1;
        fRestartHdn = struct.getUINT8At(offset);
        offset += 1;
        fSpareX = struct.getUINT8At(offset);
        offset += 1;
        
        // Reads 32 unsigned 16-bit values, moving 2 bytes each time, 64 bytes in total.
        for (int i=0; i<32; i++) {
            rgxch[i] = struct.getUINT16At(offset);
            offset += 2;
        }
    }
}
