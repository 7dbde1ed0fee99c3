/*
 * Decodes a 4-byte record from a Struct: a 16-bit _itl value, then a 16-bit flag word whose low
 * nine bits are split into separate 0/1 byte fields, with the whole word also kept in _tblLook.
 * setData returns nothing, so the caller must advance its own offset past the 4 bytes. dump prints
 * each decoded field only when JDebug.DUMP is on.
 */
package com.tf.write.filter.doc.structure;

import com.tf.write.filter.JDebug;
import com.tf.write.model.struct.Struct;

// Table LooK Properties
public class TLP
{
    private int _itl;  // int
    
    private byte _fBorders;  // bit0
    private byte _fShading;  // bit1
    private byte _fFont;     // bit2
    private byte _fColor;    // bit3
    private byte _fBestFit;  // bit4
    private byte _fHdrRows;  // bit5
    private byte _fLastRow;  // bit6
    private byte _fHdrCols;  // bit7
    private byte _fLastCol;  // bit8
    /**
     * Holds the flag word exactly as read, including any bits above bit 8 that the nine single-bit
     * fields drop.
     */
    public int _tblLook;  // bit0-8
    
    void setData(Struct word, int offset)
    {
        _itl = word.getINT16At(offset);
        offset += 2;
        
        // Each mask-and-shift below yields 0 or 1; for example 0x0125 sets bits 0, 2, 5 and 8,
        // giving fBorders, fFont, fHdrRows and fLastCol the value 1 and the rest 0.
        int bitmask = word.getINT16At(offset);
        _fBorders = (byte) (bitmask & 0x01);
        _fShading = (byte) ((bitmask & 0x02) >> 1);
        _fFont    = (byte) ((bitmask & 0x04) >> 2);
        _fColor   = (byte) ((bitmask & 0x08) >> 3);
        _fBestFit = (byte) ((bitmask & 0x10) >> 4);
        _fHdrRows = (byte) ((bitmask & 0x20) >> 5);
        _fLastRow = (byte) ((bitmask & 0x40) >> 6);
        _fHdrCols = (byte) ((bitmask & 0x80) >> 7);
        _fLastCol = (byte) ((bitmask & 0x100) >> 8);
        _tblLook = bitmask;
    }
    
    /**
     * Dumps.
     */
    public void dump()
    {
        if (JDebug.DUMP)
        {
            JDebug.dump_println(1, "TLP : ");
            JDebug.dump_println(2, "itl : " + _itl);
            JDebug.dump_println(2, "fBorders : " + _fBorders);
            JDebug.dump_println(2, "fShading : " + _fShading);
            JDebug.dump_println(2, "fFont : " + _fFont);
            JDebug.dump_println(2, "fColor : " + _fColor);
            JDebug.dump_println(2, "fBestFit : " + _fBestFit);
            JDebug.dump_println(2, "fHdrRows : " + _fHdrRows);
            JDebug.dump_println(2, "fLastRow : " + _fLastRow);
            JDebug.dump_println(2, "fHdrCols : " + _fHdrCols);
            JDebug.dump_println(2, "fLastCol : " + _fLastCol);
        }
    }
}
