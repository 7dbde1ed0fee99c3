/*
 * Decodes one list-level override entry from a Struct and returns the position just past it, so
 * entries can be read back to back. An 8-byte fixed part is always consumed. An LVLF follows only
 * when the formatting flag is set, and LVLF.setData's returned position then becomes this method's
 * result.
 */
package com.tf.write.filter.doc.structure;

import com.tf.write.filter.JDebug;
import com.tf.write.filter.doc.Util;
import com.tf.write.model.struct.Struct;

public class LFOLVL {

    public int setData(Struct struct, int pos) {
        //data
        _iStartAt = (int) struct.getINT32At(pos);
        pos += 4;

        // The single flag byte packs ilvl in bits 0 to 3, fStartAt in bit 4, fFormatting in bit 5
        // and two reserved bits; e.g. 0x32 gives ilvl 2, fStartAt 1 and fFormatting 1.
        short flags = (short) struct.getUINT8At(pos++);

        _ilvl = (short) (flags & 0x000F);
        _fStartAt = (short) ((flags & 0x0010) >> 4);
        _fFormatting = (short) ((flags & 0x0020) >> 5);

        //reserved1 - not used
        _reserved1 = (short) ((flags & 0x00C0) >> 6);

        for (int i = 0; i < 3; ++i) {
            _reserved2[i] = (byte) struct.getUINT8At(pos++);
        }

        if (_fFormatting == 1) {
            // The next 32-bit value is only peeked: if it is -1, no LVLF is built, pos stays 8
            // past the start and _oLVLF stays null, so callers of get_oLVLF must handle null.
            if (struct.getINT32At(pos) != -1) {
                _oLVLF = new LVLF();
                pos = _oLVLF.setData(struct, pos);
            }
        }

        return pos;
    }

    /**
     * Get oLVLF.
     */
    public LVLF get_oLVLF() {
        return _oLVLF;
    }

    /**
     * Get fStartAt.
     */
    public boolean isStartAt() {
        return Util.isONOrOFF(_fStartAt);
    }

    /**
     * Get ilvl.
     */
    public short get_ilvl() {
        return _ilvl;
    }

    /**
     * Get iStartAt.
     */
    public int get_iStartAt() {
        return _iStartAt;
    }

    public void dump(int count) {

        if (JDebug.DUMP) {
            JDebug.dump_println(0, "----LFOLVL" + " ( " + count + " )");
            JDebug.dump_println(1, "iStartAt : " + _iStartAt);
            JDebug.dump_println(1, "ilvl : " + _ilvl);
            JDebug.dump_println(1, "fStartAt : " + _fStartAt);
            JDebug.dump_println(1, "fFormatting : " + _fFormatting);
            JDebug.dump_println(1, "reserved1 : " + _reserved1);
            JDebug.dump_println(1, "reserved2 : ");

            for (int i = 0; i < 3; i++) {
                JDebug.dump_print(0, _reserved2[i] + "   ");
            }
            JDebug.dump_println(1, ""); //배열을 찍고서 줄바꿈
            JDebug.dump_println(1, "");
        }
    }

    private int _iStartAt;
    private short _ilvl;
    private short _fStartAt;
    private short _fFormatting;
    private short _reserved1;
    private byte[] _reserved2 = new byte[3];

    LVLF _oLVLF = null;
}
