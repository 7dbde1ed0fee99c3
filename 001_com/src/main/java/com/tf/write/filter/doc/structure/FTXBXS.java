/*
 * Decodes a fixed 22-byte text-box record from a Struct into six fields, read in order from a
 * local copy of pos so the caller's position is left untouched. setData must come before get_lid,
 * the only accessor, and dump prints every field when JDebug.DUMP is on.
 */
package com.tf.write.filter.doc.structure;

import com.tf.write.filter.JDebug;
import com.tf.write.model.struct.Struct;

public class FTXBXS {

    // 	data
    private int _cTxbx;
    private int _cReusable;
    private short _fReusable;
    private int _reserved;
    private int _lid;
    private int _txidUndo;

    public void setData(Struct struct, int pos) {
        _cTxbx = (int) struct.getINT32At(pos);
        pos += 4;
        _cReusable = (int) struct.getINT32At(pos);
        pos += 4;
        // This field is only two bytes wide, so the next three 32-bit fields start at offsets 10,
        // 14 and 18.
        _fReusable = (short) struct.getINT16At(pos);
        pos += 2;
        _reserved = (int) struct.getINT32At(pos);
        pos += 4;
        _lid = (int) struct.getINT32At(pos);
        pos += 4;
        _txidUndo = (int) struct.getINT32At(pos);
    }

    public int get_lid() {
        return _lid;
    }

    public void dump(int count) {

        if (JDebug.DUMP) {

            JDebug.dump_println(0, "FTXBXS : " + count);

            JDebug.dump_println(1, "cTxbx : " + _cTxbx);
            JDebug.dump_println(1, "cReusable : " + _cReusable);
            JDebug.dump_println(1, "fReusable : " + _fReusable);
            JDebug.dump_println(1, "reserved : " + _reserved);
            JDebug.dump_println(1, "lid : " + _lid);
            JDebug.dump_println(1, "txidUndo : " + _txidUndo);
            JDebug.dump_println(1, "");
        }
    }
}
