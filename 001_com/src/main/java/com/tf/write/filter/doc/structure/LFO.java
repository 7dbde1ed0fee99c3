/*
 * Decodes a 16-byte list-override record from a Struct: an unsigned 32-bit lsid, two 32-bit
 * reserved values, a one-byte clfolvl and three trailing reserved bytes. setData reads from a
 * local offset and returns nothing, so the caller must advance past the 16 bytes itself. The
 * getters and dump read the stored values.
 */
package com.tf.write.filter.doc.structure;

import com.tf.write.filter.JDebug;
import com.tf.write.model.struct.Struct;

public class LFO {

    public void setData(Struct struct, int pos) {
        //data
        _lsid = (int) struct.getUINT32At(pos);
        pos += 4;
        _reserved1 = (int) struct.getINT32At(pos);
        pos += 4;
        _reserved2 = (int) struct.getINT32At(pos);
        pos += 4;
        _clfolvl = (short) struct.getUINT8At(pos++);

        for (int i = 0; i < 3; ++i) {
            _reserved3[i] = (byte) struct.getUINT8At(pos++);
        }
    }

    /**
     * Get clfolvl.
     */
    public short get_clfolvl() {
        return _clfolvl;
    }

    /**
     * Get lsid.
     */
    public int get_lsid() {
        return _lsid;
    }

    public void dump(int count) {

        if (JDebug.DUMP) {
            JDebug.dump_println(0, "----LFO" + " ( " + count + " )");
            JDebug.dump_println(1, "lsid : " + Integer.toHexString(_lsid));
            JDebug.dump_println(1, "reserved1 : " + _reserved1);
            JDebug.dump_println(1, "reserved2 : " + _reserved2);
            JDebug.dump_println(1, "clfolvl : " + _clfolvl);
            JDebug.dump_println(1, "reserved3 : ");

            for (int i = 0; i < 3; i++) {
                JDebug.dump_print(0, _reserved3[i] + "   ");
            }
            JDebug.dump_println(1, ""); //배열을 찍고서 줄바꿈
            JDebug.dump_println(1, "");
        }
    }

    private int _lsid;
    private int _reserved1;
    private int _reserved2;
    private short _clfolvl;
    private byte[] _reserved3 = new byte[3];
}
