/*
 * Decodes a fixed 30-byte record: a character string of at most nine characters in a 20-byte slot,
 * a signed 16-bit index, a 16-bit word split into a 2-bit value and 14 other bits, another 16-bit
 * value and a signed 32-bit value. Accessors expose the string, the index and the 32-bit value,
 * and dump prints every field.
 */
package com.tf.write.filter.doc.structure;

import com.tf.write.filter.JDebug;
import com.tf.write.model.struct.Struct;

/**
 * annotation reference description 명세<br>
 */
public class ATRD 
{
    /**
     * Holds only the characters actually read, at most 9, not the full 20-byte slot.
     */
    private char[] _xstUsrInitl; //20

    private int _ibst; //2
    private byte _ak; //2
    private short _unused22_2; //2
    private int _grfbmc; //2
    private int _lTagBkmk; //4

    public ATRD() {}

    public void setData(Struct struct, int offset)
    {
        // xstUsrInitl: 길이(2 byte) + 최대 9 문자(18 byte)
        int length = Math.min(struct.getUINT16At(offset), 18 / 2);
        offset += 2;

        _xstUsrInitl = new char[length];
        for (int i=0; i<length; i++) {
            _xstUsrInitl[i] = (char) struct.getUINT16At(offset+i*2);
        }

        // The offset always moves past the full 18-byte character area, whatever the length, so
        // the fields that follow stay at fixed positions.
        offset += 18;
        _ibst = struct.getINT16At(offset);
        offset += 2;

        int temp = struct.getUINT16At(offset);
        offset += 2;

        // The low two bits give ak, and the other 14 bits are shifted down into _unused22_2.
        _ak = (byte) (temp & 0x0003);
        _unused22_2 = (short) (((temp)&0xfffc)>>2);
        _grfbmc = struct.getUINT16At(offset);
        offset += 2;

        _lTagBkmk = (int) struct.getINT32At(offset);
    }

    /**
     * setData must run first; before it the character array is null and building the String
     * throws.
     */
    public String get_xctUsrInitl()
    {
        return new String(_xstUsrInitl);
    }

    public int get_ibst()
    {
        return _ibst;
    }

    public int get_lTagBkmk()
    {
        return _lTagBkmk;
    }

    public void dump(int index)
    {
        if (JDebug.DUMP)
        {
            JDebug.dump_println(0, "ATRD:  " + index);

            JDebug.dump_println(1, "xstUsrInitl: ");
            for (int i=0; i<_xstUsrInitl.length; i++) {
                JDebug.dump_print(0, "  " + _xstUsrInitl[i]);
            }
            JDebug.dump_println(0, "");
            JDebug.dump_println(1, "ibst: " + _ibst);
            JDebug.dump_println(1, "ak: " + _ak);
            JDebug.dump_println(1, "unused22_2: " + _unused22_2);
            JDebug.dump_println(1, "grfbmc: " + _grfbmc);

            // The 32-bit value is printed in hexadecimal.
            JDebug.dump_println(1, "lTagBkmk: " + Integer.toHexString(_lTagBkmk));
        }
    }
}
