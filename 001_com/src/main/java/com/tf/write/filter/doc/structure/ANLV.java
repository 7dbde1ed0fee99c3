/*
 * Decodes the same leading 16 bytes as ANLD into narrower private fields: three byte counts, two
 * bytes of packed flags, a byte split into kul and ico, then one signed and four unsigned 16-bit
 * values. initData returns every field to zero.
 */
package com.tf.write.filter.doc.structure;

import com.tf.write.model.struct.Struct;

class ANLV 
{
    private short _nfc; //1
    private short _cxchTextBefore; //1
    private short _cxchTextAfter; //1
    private byte _jc; //1
    private byte _fPrev; //1
    private byte _fHang; //1
    private byte _fSetBold; //1
    private byte _fSetItalic; //1
    private byte _fSetSmallCaps; //1
    private byte _fSetCaps; //1
    private byte _fSetStrike; //1
    private byte _fSetKul; //1
    private byte _fPrevSpace; //1
    private byte _fBold; //1
    private byte _fItalic; //1
    private byte _fSmallCaps; //1
    private byte _fCpas; //1
    private byte _fStrike; //1
    private byte _kul; //1
    private byte _ico; //1
    private short _ftc; //2
    private int _hps; //2
    private int _iStartAt; //2
    private int _dxaIndent; //2
    private int _dxaSpace; //2

    public ANLV() {}

    /**
     * Clears every field so an instance can be reset before it is filled again.
     */
    public void initData()
    {
        _nfc = 0;
        _cxchTextBefore = 0;
        _cxchTextAfter = 0;
        _jc = 0;
        _fPrev = 0;
        _fHang = 0;
        _fSetBold = 0;
        _fSetItalic = 0;
        _fSetSmallCaps = 0;
        _fSetCaps = 0;
        _fSetStrike = 0;
        _fSetKul = 0;
        _fPrevSpace = 0;
        _fBold = 0;
        _fItalic = 0;
        _fSmallCaps = 0;
        _fCpas = 0;
        _fStrike = 0;
        _kul = 0;
        _ico = 0;
        _ftc = 0;
        _hps = 0;
        _iStartAt = 0;
        _dxaIndent = 0;
        _dxaSpace = 0;
    }

    public void setData(Struct struct, int offset)
    {
        _nfc = (short) (struct.getUINT8At(offset));
        offset += 1;
        _cxchTextBefore = (short) struct.getUINT8At(offset);
        offset += 1;
        _cxchTextAfter = (short) struct.getUINT8At(offset);
        offset += 1;

        // The bit layout matches ANLD: the low two bits give jc and each higher bit one flag.
        short i8 = (short) struct.getUINT8At(offset);
        offset += 1;
        _jc = (byte) (i8 &0x03);
        _fPrev = (byte) ((i8 &0x04)>>2);
        _fHang = (byte) ((i8 &0x08)>>3);
        _fSetBold = (byte) ((i8 &0x10)>>4);
        _fSetItalic = (byte) ((i8 &0x20)>>5);
        _fSetSmallCaps = (byte) ((i8 &0x40)>>6);
        _fSetCaps = (byte) ((i8 &0x80)>>7);

        i8 = (byte) struct.getUINT8At(offset);
        offset += 1;
        _fSetStrike = (byte) (i8 &0x01);
        _fSetKul = (byte) ((i8 &0x02)>>1);
        _fPrevSpace = (byte) ((i8 &0x04)>>2);
        _fBold = (byte) ((i8 &0x08)>>3);
        _fItalic = (byte) ((i8 &0x10)>>4);
        _fSmallCaps = (byte) ((i8 &0x20)>>5);
        _fCpas = (byte) ((i8 &0x40)>>6);
        _fStrike = (byte) ((i8 &0x80)>>7);

        i8 = (byte) struct.getUINT8At(offset);
        offset += 1;
        _kul = (byte) (i8 &0x07);
        // The mask keeps only the five high bits, so ico stays between 0 and 31 whatever the sign
        // of i8.
        _ico = (byte) ((i8 &0xf8)>>3);
        // The remaining reads follow ANLD: one signed 16-bit value, then four unsigned ones, two
        // bytes apart.
        _ftc = (short) struct.getINT16At(offset);
        offset += 2;
        _hps = struct.getUINT16At(offset);
        offset += 2;
        _iStartAt = struct.getUINT16At(offset);
        offset += 2;
        _dxaIndent = struct.getUINT16At(offset);
        offset += 2;
        _dxaSpace = struct.getUINT16At(offset);
    }
}
