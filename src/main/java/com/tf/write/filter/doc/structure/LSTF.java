package com.tf.write.filter.doc.structure;

import com.tf.write.filter.JDebug;
import com.tf.write.model.struct.Struct;

/**
 * List data (LSTF, 28 bytes): the list id, the template code, the style of each of the nine
 * levels and the list kind flags. The levels (LVLF) follow all the LSTFs in the list table.
 */
public class LSTF {

    /** The istd of a level that has no style. */
    public static final int ISTD_NIL = 0xfff;

    /**
     * pos is the start of the LSTF; 4 + 4 + 18 + 1 + 1 = 28 bytes are read from it.
     */
    public void setData(Struct struct, int pos) {
        _lsid = (int) struct.getINT32At(pos);
        pos += 4;
        _tplc = (int) struct.getINT32At(pos);
        pos += 4;

        // There are always nine levels, even for a single-level list.
        for (int i = 0; i < 9; ++i) {
            _rgistd[i] = struct.getUINT16At(pos);
            pos += 2;
        }

        // fSimpleList in bit 0, fAutoNum in bit 2, fHybrid in bit 4
        int flags = struct.getUINT8At(pos++);
        // Each flag is shifted down to 0 or 1, so isSimpleList can compare with 1; a flags byte of
        // 0x15 sets all three.
        _fSimpleList = (short) (flags & 0x01);
        _fAutoNum = (short) ((flags & 0x04) >> 2);
        _fHybrid = (short) ((flags & 0x10) >> 4);

        // The byte after the flags holds grfhic; nothing more of the struct is read.
        _grfhic = (short) struct.getUINT8At(pos);
    }

    /**
     * A list with an id: a zeroed entry holds no list.
     */
    public boolean isValid() {
        return _lsid != 0;
    }

    /** The unique list id. */
    public int get_lsid() {
        return _lsid;
    }

    /** The template code. */
    public int get_tplc() {
        return _tplc;
    }

    /** The istd of the style of each level; {@link #ISTD_NIL} for none. */
    public int[] get_rgistd() {
        return _rgistd;
    }

    /** A list of one level instead of nine. */
    public boolean isSimpleList() {
        return _fSimpleList == 1;
    }

    /**
     * The kind of list as WordprocessingML names it.
     */
    public String get_plt() {
        if (isSimpleList()) {
            return "SingleLevel";
        }
        // A simple list takes precedence over fHybrid: with both set, the kind is SingleLevel.
        return _fHybrid == 1 ? "HybridMultilevel" : "Multilevel";
    }

    public void dump(int count) {
        if (JDebug.DUMP) {
            JDebug.dump_println(0, "----LSTF" + " ( " + count + " )");
            JDebug.dump_println(1, "lsid : " + _lsid);
            JDebug.dump_println(1, "tplc : " + _tplc);
            JDebug.dump_println(1, "fSimpleList : " + _fSimpleList);
            JDebug.dump_println(1, "fAutoNum : " + _fAutoNum);
            JDebug.dump_println(1, "fHybrid : " + _fHybrid);
            JDebug.dump_println(1, "grfhic : " + _grfhic);
        }
    }

    private int _lsid;
    private int _tplc;
    private int[] _rgistd = new int[9];
    private short _fSimpleList;
    private short _fAutoNum;
    private short _fHybrid;
    private short _grfhic;
}
